package com.torrerio.services.components.commontypes;

/**
 * 查询结果内容选项。
 */
public enum QueryOption {
    /** 只返回几何对象 */
    GEOMETRY,
    /** 返回属性与几何对象 */
    ATTRIBUTEANDGEOMETRY
}
