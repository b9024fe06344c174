package com.torrerio.services.components.commontypes;

/**
 * 需查询的资源类型。
 */
public enum ResourceType {
    /**
     * 点符号资源
     */
    SYMBOLMARKER,
    /**
     * 线符号资源
     */
    SYMBOLLINE,
    /**
     * 面符号资源
     */
    SYMBOLFILL,
    /**
     * 三维点符号资源
     */
    SYMBOLMARKER3D,
    /**
     * 三维线符号资源
     */
    SYMBOLLINE3D,
    /**
     * 外部文件
     */
    EXTERNALFILE,
    /**
     * 三维面符号资源
     */
    SYMBOLFILL3D;
}
