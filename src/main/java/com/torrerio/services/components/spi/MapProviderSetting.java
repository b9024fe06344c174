/*
 * Serializable bean with a map provider's name, tile cache mode and version, output path and
 * output site. Setters store values as given, except outputPath, which is passed through
 * Tool.getOutputPath first. getCacheVersion substitutes a fixed default while no version is set.
 * The two output getters carry Property annotations naming them outputPath and outputSite.
 */
package com.torrerio.services.components.spi;

import com.torrerio.services.util.Tool;

import java.io.Serializable;

/**
 * 地图提供者配置信息。
 */
public class MapProviderSetting implements Serializable {
    /**
     * Fixed so that serialized instances stay readable as long as the fields are compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returned by getCacheVersion while cacheVersion is null.
     */
    private static final String DEFAULT_CACHE_VERSION = "4.0";

    private String name;
    private String cacheMode;
    private String outputPath;
    private String outputSite;
    private String cacheVersion;

    /**
     * 设置名称
     * 
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 返回设置的内容
     * 
     * @return 设置的内容
     */
    public String getName() {
        return name;
    }

    /**
     * 设置地图切图缓存模式
     * 
     * @param cacheMode 缓存模式
     */
    public void setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * 获取地图切图缓存模式
     * 
     * @return 缓存模式
     */
    public String getCacheMode() {
        return cacheMode;
    }
    
    /**
     * 设置切图缓存版本
     * 
     * @param cacheVersion 缓存版本
     */
    public void setCacheVersion(String cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    /**
     * 获取切图缓存版本
     * 
     * @return 缓存版本
     */
    public String getCacheVersion() {
        // Only null triggers the default, so setting null restores it and any other set value is
        // returned unchanged.
        if (cacheVersion == null) {
            return DEFAULT_CACHE_VERSION;
        }
        return cacheVersion;
    }    

    /**
     * @param outputPath 设置到MapProvider.outputPath
     */
    public void setOutputPath(String outputPath) {
        // The stored value is whatever Tool.getOutputPath returns, so getOutputPath may not echo
        // the argument.
        this.outputPath = Tool.getOutputPath(outputPath);
    }

    /**
     * @return 返回MapProvider.outputPath
     */
    @Property(propertyName = "outputPath")
    public String getOutputPath() {
        return this.outputPath;
    }

    /**
     * 设置输出的站点
     * 
     * @param outputSite
     */
    public void setOutputSite(String outputSite) {
        this.outputSite = outputSite;
    }

    /**
     * 获取输出的站点
     * 
     */
    @Property(propertyName = "outputSite")
    public String getOutputSite() {
        return outputSite;
    }

}
