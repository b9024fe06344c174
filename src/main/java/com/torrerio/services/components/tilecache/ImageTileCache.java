package com.torrerio.services.components.tilecache;

import com.torrerio.services.components.MapException;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.tilesource.ImageTileInfo;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TilesetInfo;

/**
 * Image output cache keyed by map parameter and image format.
 */
public interface ImageTileCache<T extends TileSourceInfo> {
    /**
     * 添加制定缓存
     * 
     * @param parameter
     *            缓存标识
     * @param format
     *            图片输出选项
     * @param image
     *            缓存
     */
    void cacheImage(MapParameter parameter, ImageOutputOption format, byte[] image)
            throws MapException;

    /**
     * 获取指定缓存
     * 
     * @param parameter
     *            缓存标识
     * @param format
     *            图片输出选项
     * @return 该缓存对应的瓦片信息，可能为空
     */
    ImageTileInfo getImageCache(MapParameter parameter, ImageOutputOption format)
            throws MapException;

    /**
     * 主动清除缓存
     * 
     * @param mapName
     *            地图名称
     * @param scope
     *            需要清除的范围
     */
    void clear(String mapName, Rectangle2D scope) throws MapException;

    /**
     * 释放持有对象
     */
    void dispose();

    /**
     * 获取出图缓存（某地图下的所有配图缓存）
     */
    TilesetInfo[] getTilesetInfos(String mapName);
}
