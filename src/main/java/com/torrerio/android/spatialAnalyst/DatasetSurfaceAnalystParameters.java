package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.QueryParameter;

/**
 * 此类表示对数据集进行表面分析的参数信息。
 *
 */
public class DatasetSurfaceAnalystParameters extends SurfaceAnalystParameters {

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = -3093532466829405046L;

	public String dataset; // 待分析的数据集名字，如 "SamplesP@Interpolation"

	public QueryParameter filterQueryParameter; // 对数据集中点的过滤条件

	public String zValueFieldName; // 用于提取的 z 值字段名
}
