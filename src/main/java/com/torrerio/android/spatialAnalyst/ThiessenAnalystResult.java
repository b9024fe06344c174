/*
 * Thiessen polygon analysis result, adding the returned region data and the dataset and datasource
 * names under which it is stored.
 */
package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Point2D;

/**
 * 此类表示分析得到的泰森多边形信息
 *
 */

public class ThiessenAnalystResult extends SpatialAnalystResult{

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = -7669412278156830201L;
	
	public Point2D[] regions;	// 分析得到的面对象的信息
	
	public String datasetName;		// 保存结果数据集的名字
	public String datasourceName;	// 保存结果数据集的数据源名字
}
