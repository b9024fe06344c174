/*
 * Serializable set of public fields for one chart feature query: three booleans choosing point,
 * line and region features, an attribute filter string, and an int feature spec code. Nothing is
 * checked, so unset fields keep Java defaults of false, null and 0.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

/**
 * 海图要素查询的参数。<br>
 */
@DocForService(detail = "")
public class ChartQueryParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否查询点要素
	 */
	@DocForService(detail = "")
	public boolean isQueryPoint;

	/**
	 * 是否查询线要素
	 */
	@DocForService(detail = "")
	public boolean isQueryLine;

	/**
	 * 是否查询面要素
	 */
	@DocForService(detail = "")
	public boolean isQueryRegion;

	// 信息 extend Feature
	/**
	 * 属性过滤条件
	 */
	@DocForService(detail = "")
	public String attributeFilter;

	// 信息 extend FeatureSpec
	/**
	 * 海图要素规范类型编码
	 */
	@DocForService(detail = "")
	public int chartFeatureInfoSpecCode;
}
