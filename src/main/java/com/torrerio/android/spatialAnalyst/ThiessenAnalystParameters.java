/*
 * Holds the settings for a Thiessen polygon analysis: an optional clip region, the name and
 * datasource for a result dataset, and whether to create that dataset or return result regions.
 */
package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Geometry;

import java.io.Serializable;

/**
 * 此类表示泰森多边形算子参数信息。
 *
 */

public class ThiessenAnalystParameters implements Serializable{

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = 9093645665117740158L;

	public Geometry clipRegion;
	
	public String resultDatasetName; // 结果面数据集的名字
	public String resultDatasourceName; // 结果面数据集所在数据源的名字
	
	/**
	 * 是否创建结果分析面数据集，默认为false
	 */
	public boolean createResultDataset = false;
	
	/**
	 * 是否返回结果面，默认值为true
	 */
	public boolean returnResultRegion = true;
	
}
