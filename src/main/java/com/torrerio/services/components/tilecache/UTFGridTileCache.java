package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.tilesource.UTFGridTileInfo;

/**
 * UTFGrid 缓存（Grid 属性，缓存具体内容）
 */
public interface UTFGridTileCache<T extends TileSourceInfo> {
    /**
     * 添加制定缓存
     * 
     * @param parameter
     *            缓存标识
     * @param content
     *            缓存的Grid 信息和json 信息
     */
    public void cacheUTFGrid(UTFGridParameter parameter, UTFGridResult content);

    /**
     * 获取指定缓存的UTFGrid 信息和json 信息
     * 
     * @param parameter
     *            缓存标识
     * @return UTFGridTileInfo 包含Grid 信息和json 信息
     */
    public UTFGridTileInfo getUTFGridCache(UTFGridParameter parameter);

    /**
     * 主动清除缓存
     * 
     * @param scope
     *            需要清除的范围
     */
    public void clear(String mapName, Rectangle2D scope);

    /**
     * 释放持有对象
     */
    public void dispose();

    /**
     * Returns the UTFGrid tilesets whose map name matches, or null if there are none at the
     * source.
     */
    public TilesetInfo[] getUTFGridTilesetInfos(String mapName);
}
