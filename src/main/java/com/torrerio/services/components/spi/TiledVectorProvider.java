/*
 * Provider contract that returns vector tile data for a VectorTileParameter, on top of the keyword
 * query it inherits.
 */
package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;

/**
 * 矢量切片服务实现接口
 *
 *
 */
public interface TiledVectorProvider extends KeywordsQueryable{
    VectorTileData getVectorTile(VectorTileParameter vectorTileParameter);
}
