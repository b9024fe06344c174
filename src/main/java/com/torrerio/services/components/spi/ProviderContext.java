package com.torrerio.services.components.spi;

import java.util.List;

/**
 * 服务提供者上下文环境对象接口
 */
public interface ProviderContext {

    /**
     * 获取指定类名的服务组件提供者
     *
     * @param componentClass 类名称
     * @return 服务提供者对象
     */
    <T> List<T> getProviders(Class<T> componentClass);

    /**
     * 获取某服务的配置信息
     *
     * @param configClass 约定的服务配置对象信息
     * @return 服务配置对象
     */
    <T> T getConfig(Class<T> configClass);

    /**
     * 获取应用程序配置信息
     *
     * @param appProperty 应用程序属性 key
     * @return 配置的属性 value
     */
    String getProperty(String appProperty);
}
