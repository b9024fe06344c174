package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Point2D;

/**
 * 此类表示对几何点进行表面分析的参数信息。
 *
 */
public class GeometrySurfaceAnalystParameters extends SurfaceAnalystParameters {

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = 4311476393458513405L;

	public Point2D[] points; // 待分析的点

	public double[] zValues; // 与点一一对应的 z 值
}
