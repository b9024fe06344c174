package com.torrerio.android.spatialAnalyst;

/**
 * 该枚举类定义了是否使用光滑处理以及光滑方式。
 * <ul>
 *		<li>  {@link #BSPLINE}  使用 B 样条曲线法对线进行光滑处理。</li>
 *		<li>  {@link #NONE}  不进行光滑处理。</li>
 *		<li>  {@link #POLISH}  使用抛物线内插法对线进行光滑处理。</li>
 * </ul>
 *
 */
public enum SmoothMethod {
	/**
	 * 使用B样条曲线法对线进行光滑处理
	 */
	BSPLINE,
	/**
	 * 不进行光滑处理
	 */
	NONE,
	/**
	 * 使用抛物线内插法对线进行光滑处理
	 */
	POLISH
}
