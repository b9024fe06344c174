package com.torrerio.services.tilesource;

/**
 * UTFGrid 切片集接口。
 */
public interface UTFGridTileset extends
		Tileset<UTFGridMetaData, UTFGridTileInfo> {

}
