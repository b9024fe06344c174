/*
 * Creates an image tile cache bound to the given tile source description.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

public interface ImageTileCacheFactory<T extends TileSourceInfo> {
    public ImageTileCache<T> newInstance(T tilesourceInfo);
}
