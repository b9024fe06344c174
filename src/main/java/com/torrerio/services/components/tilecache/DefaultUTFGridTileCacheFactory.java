/*
 * Creates UTFGrid tile caches for a tile source description, returning null instead of a cache
 * when the tile source cannot be opened.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

/**
 * UTFGrid 的缓存工厂
 */
public class DefaultUTFGridTileCacheFactory<T extends TileSourceInfo> implements
        UTFGridTileCacheFactory<T> {
    @Override
    public UTFGridTileCache<T> newInstance(T tileSourceInfo) {
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException();
        }
        DefaultUTFGridTileCache<T> UTFGridTileCache = new DefaultUTFGridTileCache<T>();
        // init returns false when the container gives back no tile source, and that cache is then
        // dropped.
        boolean isSuccess = UTFGridTileCache.init(tileSourceInfo);
        if (!isSuccess) {
            return null;
        }
        return UTFGridTileCache;
    }
}
