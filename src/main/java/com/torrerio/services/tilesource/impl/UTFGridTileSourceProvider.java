package com.torrerio.services.tilesource.impl;

import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.UTFGridMetaData;
import com.torrerio.services.tilesource.UTFGridTileInfo;
import com.torrerio.services.tilesource.UTFGridTileSourceInfo;
import com.torrerio.services.tilesource.UTFGridTileset;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * UTFGrid 瓦片数据源：每个瓦片存为一个 JSON 文件。
 */
public class UTFGridTileSourceProvider extends FileTileSourceProvider<UTFGridTileSourceInfo> {

    public UTFGridTileSourceProvider() {
        super(UTFGridMetaData.class);
    }

    @Override
    protected String getOutputPath(UTFGridTileSourceInfo tileSourceInfo) {
        return tileSourceInfo.getOutputPath();
    }

    @Override
    protected FileTileset<?, ?> newTileset(File dir, MetaData metaData) {
        return new UTFGridFileTileset(dir, (UTFGridMetaData) metaData);
    }

    static class UTFGridFileTileset extends FileTileset<UTFGridMetaData, UTFGridTileInfo> implements UTFGridTileset {

        UTFGridFileTileset(File dir, UTFGridMetaData metaData) {
            super(dir, metaData, ".json");
        }

        @Override
        protected byte[] toBytes(UTFGridTileInfo tileInfo) {
            return JsonConverter.toJson(tileInfo.tileData).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected UTFGridTileInfo newTileInfo(Tile tile, byte[] data) throws JSONException {
            return new UTFGridTileInfo(tile, JsonConverter.parseJson(new String(data, StandardCharsets.UTF_8), UTFGridResult.class));
        }
    }
}
