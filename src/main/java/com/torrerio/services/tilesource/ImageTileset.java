package com.torrerio.services.tilesource;

/**
 * 图片类型瓦片集合。
 * <p>
 * 图片类型瓦片集合是用于存储图片类型的瓦片。
 * </p>
 */
public interface ImageTileset extends Tileset<ImageMetaData, ImageTileInfo> {

}
