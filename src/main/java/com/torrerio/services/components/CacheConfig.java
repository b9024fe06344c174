/*
 * Pairs a map name with a list of scales and gives them value equality: two configs are equal when
 * the names match and the scale arrays hold the same values in the same order.
 */
package com.torrerio.services.components;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 缓存配置信息类
 */
public class CacheConfig implements Serializable {
	public String mapName;
	public double[] scales;

	public CacheConfig() {
	}

	public CacheConfig(String givenMapName, double... givenScales) {
		this.mapName = givenMapName;
		// The varargs array is stored rather than copied, so an array the caller passes in stays
		// shared with the caller.
		this.scales = givenScales;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(1212161513, 1212161515).append(mapName)
				.append(scales).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof CacheConfig)) {
			return false;
		}

		CacheConfig objCacheConfig = (CacheConfig) obj;
		return new EqualsBuilder().append(mapName, objCacheConfig.mapName)
				.append(scales, objCacheConfig.scales).isEquals();
	}
}
