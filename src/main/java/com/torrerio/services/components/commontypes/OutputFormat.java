package com.torrerio.services.components.commontypes;

/**
 *  地图输出格式枚举
 *
 */
public enum OutputFormat {
    /**
     * 默认输出
     */
    DEFAULT,
    /**
     * PNG：便携网络图形格式
     */
    PNG,
    /**
     * JPG：联合照片专家组格式
     */
    JPG,
    /**
     * JPGPNG：联合照片专家组格式和便携网络图形格式
     */
    JPG_PNG,
    /**
     * BMP：位图格式
     */
    BMP,
    /**
     * 图形交换格式
     */
    GIF,
    /**
     * EPS 封装的后记格式
     */
    EPS,
    /**
     * EMF 增强型元文件格式
     */
    EMF,
    /**
     * PDF 可移植文档格式
     */
    PDF,
    /**
     * BINARY
     */
    BINARY

}
