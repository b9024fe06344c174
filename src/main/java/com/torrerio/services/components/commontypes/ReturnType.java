/*
 * Enumerates how a client receives generated output: as a binary stream, a server file path, a URL
 * or a BufferedImage, plus DEFAULT.
 */
package com.torrerio.services.components.commontypes;

public enum ReturnType {
    DEFAULT,
    /**
     * 客户端获取数据的方式为：取得所生成文件的二进制流
     */
    BINARY,
    /**
     * 客户端获取数据的方式为：取得所生成文件在服务器上的文件路径
     */
    FILEURI,
    /**
     * 客户端获取数据的方式为：取得所生成文件的访问URL
     */
    URL,
    /**
     * 对于获取图像数据类服务，支持返回java.awt.image.BufferedImage类型
     */
    BUFFEREDIMAGE;
}
