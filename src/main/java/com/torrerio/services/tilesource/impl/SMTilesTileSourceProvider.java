package com.torrerio.services.tilesource.impl;

import com.torrerio.services.tilesource.ImageMetaData;
import com.torrerio.services.tilesource.ImageTileInfo;
import com.torrerio.services.tilesource.ImageTileset;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.SMTilesTileSourceInfo;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.util.TileTool;

import java.io.File;

/**
 * SMTiles 瓦片数据源：图片瓦片，每个瓦片存为一个图片文件。
 */
public class SMTilesTileSourceProvider extends FileTileSourceProvider<SMTilesTileSourceInfo> {

    public SMTilesTileSourceProvider() {
        super(ImageMetaData.class);
    }

    @Override
    protected String getOutputPath(SMTilesTileSourceInfo tileSourceInfo) {
        return tileSourceInfo.getOutputPath();
    }

    @Override
    protected FileTileset<?, ?> newTileset(File dir, MetaData metaData) {
        return new ImageFileTileset(dir, (ImageMetaData) metaData);
    }

    static class ImageFileTileset extends FileTileset<ImageMetaData, ImageTileInfo> implements ImageTileset {

        ImageFileTileset(File dir, ImageMetaData metaData) {
            super(dir, metaData, "." + TileTool.getImageFilePostfix(metaData.tileFormat));
        }

        @Override
        protected byte[] toBytes(ImageTileInfo tileInfo) {
            return tileInfo.tileData;
        }

        @Override
        protected ImageTileInfo newTileInfo(Tile tile, byte[] data) {
            return new ImageTileInfo(tile, data);
        }
    }
}
