package com.torrerio.services.components.spi;

/**
 * 可销毁组件的接口
 */
public interface Disposable {
    /**
     * 对象可在该方法内实现自身的资源销毁等操作
     */
    void dispose();
}
