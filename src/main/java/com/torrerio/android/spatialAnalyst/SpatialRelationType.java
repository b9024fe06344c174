package com.torrerio.android.spatialAnalyst;

/**
 * 该枚举类定义基于指定范围获取对象时的空间关系。
 * <ul>
 * <li> {@link #CONTAIN} 空间关系为包含：包含于范围内的对象（该对象整个位于范围内，但与范围的边界没有交点）。
 * </li>
 * <li> {@link #INTERSECT} 空间关系为相交：与范围相交的对象或包含于范围内的对象。</li>
 * <li> {@link #WITHIN} 空间关系为相离：与范围不相交的对象，即相离于范围的对象。</li>
 * </ul>
 *
 */
public enum SpatialRelationType {
    /**
     * 空间关系为包含：包含于范围内的对象（该对象整个位于范围内，但与范围的边界没有交点）
     */
    CONTAIN,
    /**
     * 空间关系为相交：与范围相交的对象或包含于范围内的对象
     */
    INTERSECT,
    /**
     * 空间关系为相离：与范围不相交的对象，即相离于范围的对象。
     */
    WITHIN
}
