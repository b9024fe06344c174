/*
 * Mutable holder of four integer cache limits. Its defaults are one element in memory, 2048 for
 * the disk size, and zero for both time-to-live and time-to-idle. Unlike the other classes here,
 * it is not Serializable and has no copy constructor. equals and hashCode compare all four fields,
 * so two configs with equal limits hash alike.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Rest承载服务的缓存配置选项。
 */
public class RestProviderCacheConfig {

    /**
     * 内存中可存放的最大对象数。
     */
    public int maxElementsInMemory = 1;

    /**
     * 缓存可占用磁盘大小最大值。
     */
    public int maxSizeOnDisk = 2048;

    /**
     * 对象存活时间，单位秒。
     */
    public int timeToLiveSeconds = 0;

    /**
     * 对象的闲置时间，单位秒。
     */
    public int timeToIdleSeconds = 0;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (null != obj) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof RestProviderCacheConfig) {
                RestProviderCacheConfig other = (RestProviderCacheConfig) obj;
                result = new EqualsBuilder().append(this.maxElementsInMemory, other.maxElementsInMemory)
                        .append(this.maxSizeOnDisk, other.maxSizeOnDisk)
                        .append(this.timeToLiveSeconds, other.timeToLiveSeconds)
                        .append(this.timeToIdleSeconds, other.timeToIdleSeconds).isEquals();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(10395, 10397).append(this.maxElementsInMemory).append(this.maxSizeOnDisk)
                .append(this.timeToLiveSeconds).append(this.timeToIdleSeconds).toHashCode();
    }

}
