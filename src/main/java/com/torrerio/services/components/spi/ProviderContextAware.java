package com.torrerio.services.components.spi;

/**
 * 感应服务对象提供者上下文环境的接口
 */
public interface ProviderContextAware {
    /**
     * 设置服务对象提供者上下文环境的方法
     *
     * @param providerContext 服务对象提供者上下文环境
     */
    void setProviderContext(ProviderContext providerContext);
}
