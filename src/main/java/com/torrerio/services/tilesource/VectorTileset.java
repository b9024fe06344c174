package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.KeywordsQueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;

/**
 * 
 * vector 切片集的接口。
 */
public interface VectorTileset extends Tileset<VectorMetaData, VectorTileInfo> {
    /**
     * 依关键字查询。
     * <P>
     * 
     * @param parameter 查询参数
     * @return 查询结果
     */
    public QueryResult queryByKeywords(KeywordsQueryParameterSet parameter);
}
