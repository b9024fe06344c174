package com.torrerio.android.spatialAnalyst;

/**
 * 该枚举类描述点集插值的缓冲区分析查找方式。
 * <ul>
 *		<li>  {@link #KDTREE_FIXED_COUNT}  依据固定点数的方法进行缓冲区查找。</li>
 *		<li>  {@link #KDTREE_FIXED_RADIUS}  依据固定半径的方法进行缓冲区查找。</li>
 *		<li>  {@link #NONE}  不进行缓冲区查找。</li>
 *		<li>  {@link #QUADTREE}  依据指定方向查找指定点的个数来进行缓冲区查找。</li>
 * </ul>
 *
 */
public enum SearchMode {
	/**
	 * 依据固定点数的方法进行缓冲区查找
	 */
	KDTREE_FIXED_COUNT,
	/**
	 * 依据固定半径的方法进行缓冲区查找
	 */
	KDTREE_FIXED_RADIUS,
	/**
	 * 不进行缓冲区查找
	 */
	NONE,
	/**
	 * 依据指定方向查找指定点的个数来进行缓冲区查找
	 */
	QUADTREE
}
