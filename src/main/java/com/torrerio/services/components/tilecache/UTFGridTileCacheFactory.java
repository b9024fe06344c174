/*
 * Creates a UTFGrid tile cache for the given tile source description.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

/**
 * UTFGrid 缓存的建造工厂
 */
public interface UTFGridTileCacheFactory<T extends TileSourceInfo> {
    public UTFGridTileCache<T> newInstance(T tilesourceInfo);
}
