/*
 * Surface analysis result parsed from the service's JSON reply, adding a result dataset name and a
 * recordset.
 */
package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Recordset;

/**
 * 此类表示表面分析结果信息
 *
 */

public class SurfaceAnalystResult extends SpatialAnalystResult{

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = 6164767482720501053L;
	
	public String dataset;		// 保存结果数据集的名字
	
	public Recordset recordset;

}
