package com.torrerio.services.components.commontypes;

/**
 * 空间查询模式
 *
 */
public enum SpatialQueryMode {
    /**
     * Order matters if anything stores ordinal(): new modes belong at the end.
     */
    NONE,           //空间查询模式：无
    IDENTITY,       //空间查询模式：相等
    DISJOINT,       //空间查询模式：相离
    INTERSECT,      //空间查询模式：相交
    TOUCH,          //空间查询模式：相接
    OVERLAP,        //空间查询模式：重叠
    CROSS,          //空间查询模式：交叉
    WITHIN,         //空间查询模式：被包含
    CONTAIN         //空间查询模式：包含
}
