/*
 * Declares the operations of a vector tile cache: write, read, clear, release, and list tilesets
 * by map.
 */
package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.MapException;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.tilesource.VectorTileInfo;

/**
 * VectorTileCacheFactory.newInstance returns this type for a given tile source description.
 */
public interface VectorTileCache<T extends TileSourceInfo> {
    /**
     * 添加制定Vector 矢量缓存
     * 
     * @param parameter
     *            缓存标识
     * @param vector
     *            缓存的矢量数据
     */
    void cacheVector(VectorTileParameter parameter, VectorTileData vector);

    /**
     * 获取指定Vector 矢量缓存
     * 
     * @param parameter
     *            缓存标识
     * @return 该缓存对应的矢量瓦片信息，可能为空
     */
    VectorTileInfo getVectorCache(VectorTileParameter parameter);

    /**
     * 主动清除缓存
     * 
     * @param scope
     *            需要清除的范围
     */
    void clear(String mapName, Rectangle2D scope) throws MapException;

    /**
     * 释放持有对象
     */
    void dispose();

    /**
     * DefaultVectorTileCache returns null when the tile source holds no tileset array, and
     * otherwise the possibly empty set of tilesets whose metadata names this map.
     */
    TilesetInfo[] getVectorTilesetInfos(String mapName);
}
