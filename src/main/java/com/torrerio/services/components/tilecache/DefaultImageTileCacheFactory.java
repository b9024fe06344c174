/*
 * Builds image tile caches bound to one tile source description, rejecting null with
 * IllegalArgumentException.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

public class DefaultImageTileCacheFactory<T extends TileSourceInfo> implements
        ImageTileCacheFactory<T> {
    @Override
    public ImageTileCache<T> newInstance(T tileSourceInfo) {
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException();
        }
        DefaultImageTileCache<T> imageTileCache = new DefaultImageTileCache<T>();
        // The boolean from init is not checked, so the cache is returned even if its tile source
        // failed to open.
        imageTileCache.init(tileSourceInfo);
        return imageTileCache;
    }
}
