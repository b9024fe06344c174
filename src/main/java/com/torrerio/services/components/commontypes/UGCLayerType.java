package com.torrerio.services.components.commontypes;

/**
 * <p>
 * Title: UGC 地图图层类型。
 * </p>
 */
public enum UGCLayerType {

	/**
	 * 矢量图层
	 */
	VECTOR,

	/**
	 * 专题图层
	 */
	THEME,

	/**
	 * image
	 */
	IMAGE,

	/**
	 * grid
	 */
	GRID,

	/**
	 * WMS
	 */
	WMS,

	/**
	 * WFS
	 */
	WFS,

	/**
	 * 图表图层
	 */
	CHART,
}
