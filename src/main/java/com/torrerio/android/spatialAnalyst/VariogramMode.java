package com.torrerio.android.spatialAnalyst;

/**
 * 该枚举类描述点集插值的变量模型。
 * <ul>
 *		<li>  {@link #EXPONENTIAL}  指数模型。</li>
 *		<li>  {@link #GAUSSIAN}  高斯模型。</li>
 * 		<li>  {@link #SPHERICAL }  球模型。</li>
 * </ul>
 *
 */
public enum VariogramMode {
	/**
	 * 指数模型
	 */
	EXPONENTIAL,
	/**
	 * 高斯模型
	 */
	GAUSSIAN,
	/**
	 * 球模型 
	 */
	SPHERICAL
}
