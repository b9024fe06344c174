/*
 * Creates a vector tile cache for the given tile source description.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

public interface VectorTileCacheFactory<T extends TileSourceInfo> {
    public VectorTileCache<T> newInstance(T tilesourceInfo);
}
