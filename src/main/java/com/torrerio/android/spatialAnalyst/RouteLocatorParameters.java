package com.torrerio.android.spatialAnalyst;

import java.io.Serializable;

/**
 * 此类表示路由定位分析的参数信息。
 *
 */
public class RouteLocatorParameters implements Serializable {

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = -1516268442463498361L;

	public String endMeasure; // 定位线段的终止 M 值

	public boolean isIgnoreGap; // 是否忽略子对象之间的距离

	public String measure; // 定位点的 M 值

	public String offset; // 定位点的偏移量

	public String sourceRoute; // 路由对象（JSON）

	public String startMeasure; // 定位线段的起始 M 值

	public String type; // 定位类型：点（POINT）或线段
}
