/*
 * Holds the extraction settings that SurfaceAnalystService sends, JSON-encoded, as the
 * extractParameter entry of its request body.
 */
package com.torrerio.android.spatialAnalyst;

import com.torrerio.services.components.commontypes.Geometry;

import java.io.Serializable;

/**
 * 此类表示表面分析的提取参数信息
 *
 */
public class SurfaceAnalystParametersSetting implements Serializable {
	/**
	 * 自动生成的序列化ID
	 */
	private static final long serialVersionUID = -9038811783806514085L;
	
	public Geometry clipRegion;	// 裁剪的区域
	
	public double datumValue;
	
	/**
	 * 用预期的z值设置生成等值线或等值面
	 */
	public double[] expectedZValues; 
	
	public double interval;
	
	/**
	 * 待提取区域的平滑度
	 */
	public double smoothness;

	/**
	 * Defaults to BSPLINE, so smoothing is requested unless the caller sets another method such as
	 * NONE.
	 */
	public SmoothMethod smoothMethod = SmoothMethod.BSPLINE;
	
	/**
	 * 当平滑方式为polish（抛物线内插法），该属性表示重采样步长
	 */
	public double resampleTolerance;
}
