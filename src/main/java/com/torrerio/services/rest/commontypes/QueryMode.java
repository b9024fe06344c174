package com.torrerio.services.rest.commontypes;

/**
 * 查询模式<br>
 * 
 */
public enum QueryMode {
	/**
	 * The order of these constants fixes their ordinal values, so new modes belong at the end.
	 */
	SqlQuery, FindNearest, DistanceQuery,
	// 空间查询。
	SpatialQuery,
	// 范围查询。
	BoundsQuery,
	// 图表相关属性查询
	ChartAttributeQuery,
	// 图表相关范围查询。
	ChartBoundsQuery,
	// 关键字查询
	KeywordsQuery
}
