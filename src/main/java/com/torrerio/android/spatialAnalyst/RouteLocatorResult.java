package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Geometry;

/**
 * 此类表示路由定位分析结果信息
 *
 */
public class RouteLocatorResult extends SpatialAnalystResult {

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = -6722417355624553301L;

	public Geometry resultGeometry; // 定位得到的点或线段
}
