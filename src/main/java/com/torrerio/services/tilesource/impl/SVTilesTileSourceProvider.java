package com.torrerio.services.tilesource.impl;

import com.torrerio.services.components.commontypes.KeywordsQueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.tilesource.MetaData;
import com.torrerio.services.tilesource.SVTilesTileSourceInfo;
import com.torrerio.services.tilesource.Tile;
import com.torrerio.services.tilesource.VectorMetaData;
import com.torrerio.services.tilesource.VectorTileInfo;
import com.torrerio.services.tilesource.VectorTileset;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * SVTiles 瓦片数据源：矢量瓦片，每个瓦片存为一个 JSON 文件。
 */
public class SVTilesTileSourceProvider extends FileTileSourceProvider<SVTilesTileSourceInfo> {

    public SVTilesTileSourceProvider() {
        super(VectorMetaData.class);
    }

    @Override
    protected String getOutputPath(SVTilesTileSourceInfo tileSourceInfo) {
        return tileSourceInfo.getOutputPath();
    }

    @Override
    protected FileTileset<?, ?> newTileset(File dir, MetaData metaData) {
        return new VectorFileTileset(dir, (VectorMetaData) metaData);
    }

    static class VectorFileTileset extends FileTileset<VectorMetaData, VectorTileInfo> implements VectorTileset {

        VectorFileTileset(File dir, VectorMetaData metaData) {
            super(dir, metaData, ".json");
        }

        @Override
        protected byte[] toBytes(VectorTileInfo tileInfo) {
            return JsonConverter.toJson(tileInfo.tileData).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected VectorTileInfo newTileInfo(Tile tile, byte[] data) throws JSONException {
            return new VectorTileInfo(tile, JsonConverter.parseJson(new String(data, StandardCharsets.UTF_8), VectorTileData.class));
        }

        /**
         * 查询参数不带关键字，查询结果为空。
         */
        @Override
        public QueryResult queryByKeywords(KeywordsQueryParameterSet parameter) {
            return new QueryResult();
        }
    }
}
