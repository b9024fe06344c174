/*
 * Creates vector tile caches for a tile source description; null input throws
 * IllegalArgumentException.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.tilesource.TileSourceInfo;

public class DefaultVectorTileCacheFactory<T extends TileSourceInfo> implements
        VectorTileCacheFactory<T> {
    @Override
    public VectorTileCache<T> newInstance(T tileSourceInfo) {
        if (tileSourceInfo == null) {
            throw new IllegalArgumentException();
        }
        DefaultVectorTileCache<T> vectorTileCache = new DefaultVectorTileCache<T>();
        boolean isSuccess = vectorTileCache.init(tileSourceInfo);
        // A tile source that fails to open yields null, so callers must check the result.
        if (!isSuccess) {
            return null;
        }
        return vectorTileCache;
    }
}
