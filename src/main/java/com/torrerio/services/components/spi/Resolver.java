package com.torrerio.services.components.spi;

import java.io.InputStream;

/**
 * 解析器，用于根据输入流解析指定对象
 */
public interface Resolver<T> {

    /**
     * 根据输入流解析指定类型的对象
     *
     * @param inputStream 输入流
     * @return 根据输入流解析出来的指定类型对象
     */
    T resolve(InputStream inputStream);
}
