package com.torrerio.services.rest.commontypes;

/**
 * 资源分类。
 */
public enum ResourceType {
    // 静态。
    StaticResource,
    // 动态。
    ArithmeticResource,
    // 动态的结果内容资源。
    ArithResultResource,
    // 动态的结果集合资源。
    ArithResultSetResource,
    // 列表资源。
    CatalogList,
    // 动态。域专题。
    DomainArithmeticResource,
    // 动态的结果内容资源。域专题。
    DomainArithResultResource;
}
