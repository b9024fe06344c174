package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.KeywordsQueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;

/**
 * 根据关键字查询
 *
 */
public interface KeywordsQueryable {
    /**
     * 根据关键字查询结果集
     *
     * @param name 地图名称
     * @param queryParams 要素查询过滤条件参数
     * @return 查询结果集
     */
    QueryResult queryByKeywords(String name, KeywordsQueryParameterSet queryParams);
}
