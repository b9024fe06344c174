package com.torrerio.android.spatialAnalyst;

/**
 * 该枚举类表示表面分析的方法。
 * <ul>
 *		<li> {@link #ISOLINE} 等值线提取。</li>
 *		<li> {@link #ISOREGION} 等值面提取。</li>
 * </ul>
 * 
 *
 */

public enum SurfaceAnalystMethod {	
	/**
	 * 等值线提取
	 */
	ISOLINE,
	/**
	 * 等值面提取
	 */
	ISOREGION
}
