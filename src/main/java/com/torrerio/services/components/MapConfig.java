/*
 * Holds the cache and output settings of a map service. It covers whether the tile, UTF grid and
 * vector tile caches are used, the TileSourceInfo for each of those caches, per-map CacheConfig
 * scale lists, an expiry value, a read-only flag, and an output path and site. Most setters return
 * this so calls can be chained, but setUseVectorTileCache and setUseUTFGridCache return void.
 */
package com.torrerio.services.components;

import com.torrerio.services.components.spi.Property;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.util.Tool;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MapConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean useCache;
	private boolean useUTFGridCache;
	private boolean useVectorTileCache;
	private TileSourceInfo tileCacheConfig;
	private TileSourceInfo utfGridCacheConfig;
	private TileSourceInfo vectorTileCacheConfig;
	private CacheConfig[] cacheConfigs;
	private long expired = 0;
	@Deprecated
	private transient boolean clip;
	private boolean cacheReadOnly = false;
	private String outputPath;

	private String outputSite;
	@Deprecated
	private String logLevel;

	@Property(propertyName = "outputPath")
	public String getOutputPath() {
		return this.outputPath;
	}

	public long getExpired() {
		return this.expired;
	}

	public void setExpired(long on) {
		this.expired = on;
	}

	@Property(propertyName = "outputSite")
	public String getOutputSite() {
		return this.outputSite;
	}

	public MapConfig setOutputPath(String outputPath) {
		// The value stored is whatever Tool.getOutputPath returns for the argument, so
		// getOutputPath may not echo the exact string that was passed in.
		this.outputPath = Tool.getOutputPath(outputPath);
		return this;
	}

	public MapConfig setOutputSite(String outputSite) {
		this.outputSite = outputSite;
		return this;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public String getLogLevel() {
		return this.logLevel;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public MapConfig setLogLevel(String logLevel) {
		this.logLevel = logLevel;

		return this;
	}

	public boolean isUseCache() {
		return this.useCache;
	}

	public MapConfig setUseCache(boolean use) {
		this.useCache = use;
		return this;
	}

	public TileSourceInfo getTileCacheConfig() {
		return this.tileCacheConfig;
	}

	public MapConfig setTileCacheConfig(TileSourceInfo config) {
		this.tileCacheConfig = config;
		return this;
	}

	public TileSourceInfo getUtfGridCacheConfig() {
		return this.utfGridCacheConfig;
	}

	public MapConfig setUtfGridCacheConfig(TileSourceInfo config) {
		this.utfGridCacheConfig = config;
		return this;
	}

	public TileSourceInfo getVectorTileCacheConfig() {
		return this.vectorTileCacheConfig;
	}

	public MapConfig setVectorTileCacheConfig(TileSourceInfo config) {
		this.vectorTileCacheConfig = config;
		return this;
	}

	public CacheConfig[] getCacheConfigs() {
		return this.cacheConfigs;
	}

	public MapConfig setCacheConfigs(CacheConfig[] configs) {
		// A null argument is ignored and the earlier array is kept, so passing null cannot clear
		// the cache configs.
		if (configs == null)
			return this;

		// Copying the array means later changes to the caller's array do not reach this config.
		// The CacheConfig elements themselves are still shared, and getCacheConfigs hands out this
		// internal array directly.
		this.cacheConfigs = new CacheConfig[configs.length];
		System.arraycopy(configs, 0, this.cacheConfigs, 0, configs.length);
		return this;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public boolean isClip() {
		return this.clip;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public MapConfig setClip(boolean clip) {
		this.clip = clip;
		// Setting clip to either true or false also switches useCache on.
		setUseCache(true);
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof MapConfig)))
			return false;
		MapConfig resultBean = (MapConfig) obj;

		// Arrays are compared element by element and TileSourceInfo values through their own
		// equals. Any new field must be added both here and in hashCode to keep the two
		// consistent.
		return new EqualsBuilder()
				.append(this.cacheConfigs, resultBean.cacheConfigs)
				.append(this.tileCacheConfig, resultBean.tileCacheConfig)
				.append(this.utfGridCacheConfig, resultBean.utfGridCacheConfig)
				.append(this.vectorTileCacheConfig,
						resultBean.vectorTileCacheConfig)
				.append(this.outputPath, resultBean.outputPath)
				.append(this.outputSite, resultBean.outputSite)
				.append(this.logLevel, resultBean.logLevel)
				.append(this.useCache, resultBean.useCache)
				.append(this.useUTFGridCache, resultBean.useUTFGridCache)
				.append(this.useVectorTileCache, resultBean.useVectorTileCache)
				.append(this.expired, resultBean.expired)
				.append(this.cacheReadOnly, resultBean.cacheReadOnly).isEquals();
	}

	@Override
	public final int hashCode() {
		// Declared final, so subclasses cannot change the hash away from the field set that equals
		// compares.
		return new HashCodeBuilder(101, 103).append(this.cacheConfigs)
				.append(this.tileCacheConfig).append(this.utfGridCacheConfig)
				.append(this.vectorTileCacheConfig).append(this.outputPath)
				.append(this.outputSite).append(this.logLevel)
				.append(this.useCache).append(this.useVectorTileCache)
				.append(this.useUTFGridCache).append(this.expired)
				.append(this.cacheReadOnly).toHashCode();
	}

	public boolean isCacheReadOnly() {
		return this.cacheReadOnly;
	}

	public MapConfig setCacheReadOnly(boolean cacheReadOnly) {
		this.cacheReadOnly = cacheReadOnly;
		return this;
	}

	public boolean isUseVectorTileCache() {
		return this.useVectorTileCache;
	}

	/**
	 * Returns void rather than this, which breaks any chain of setter calls at this point.
	 */
	public void setUseVectorTileCache(boolean useVectorTileCache) {
		this.useVectorTileCache = useVectorTileCache;
	}

	public boolean isUseUTFGridCache() {
		return this.useUTFGridCache;
	}

	public void setUseUTFGridCache(boolean useUTFGridCache) {
		this.useUTFGridCache = useUTFGridCache;
	}
}
