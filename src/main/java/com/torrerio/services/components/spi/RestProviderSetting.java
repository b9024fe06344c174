package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.RestProviderCacheConfig;

/**
 * 以REST方式对外提供地图服务的相关配置
 */
public interface RestProviderSetting {

    /**
     * 获取 REST 服务的根目录
     *
     * @return REST 服务的根目录
     */
    String getRestServiceRootURL();

    /**
     * 获取访问 REST 服务的 Token 令牌
     * 
     * @return 访问 REST 服务的 Token 令牌
     */
    String getToken();

    /**
     * 获取访问 REST 服务的 HTTP Referer
     * 
     * @return 访问 REST 服务的 HTTP Referer
     */
    String getHTTPReferer();


    /**
     * 是否采用分块缓存
     *
     * @return true 采用; 否则不采用
     */
    boolean getUseCache();


    /**
     * 返回分块缓存的配置
     * 
     * @return 分块缓存的配置
     */
    RestProviderCacheConfig getCacheConfig();
}
