package com.torrerio.services.components.commontypes;

/**
 * 地图服务被访问可能的功能类型
 */
public enum MapCapability {
	/**
	 * 返回图片
	 */
	MapImage,
	/**
	 * 返回地图图块
	 */
	UTFGrid,
	/**
	 * 返回矢量地图瓦片
	 */
	VectorTile,
	/**
	 * 返回地图区域
	 */
	Area,
	/**
	 * 通过位置查询返回地图要素信息
	 */
	CharFeatureInfoSpecs,
	/**
	 * 返回缓存信息
	 */
	Cache,
	/**
	 * 返回距离
	 */
	Distance,
	/**
	 * 返回高亮图片
	 */
	HighlightImage,

	/**
	 * 返回要素属性查询信息
	 */
	BoundsQuery,
	/**
	 * 返回专题图属性查询信息
	 */
	ChartAttributeQuery,
	/**
	 * 距离查询
	 */
	DistanceQuery,
	/**
	 * 最邻近查询
	 */
	FindNearest,
	/**
	 * 空间查询
	 */
	SpatialQuery,
	/**
	 * 返回sql查询
	 */
	SqlQuery,
	/**
	 * 返回点，线，面，文本样式信息
	 */
	Symbol,
	/**
	 * 支持临时图层
	 */
	TempLayer,
	/**
	 * 支持追踪图层
	 */
	TrackingLayer,
	/**
	 * 关键字属性查询
	 */
	KeywordsQuery
}
