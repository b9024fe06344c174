/*
 * Contract for map providers that answer chart queries. They expose their chart feature
 * specifications and query chart features in a named map by id array. One overload adds a
 * rectangle that restricts the query to those bounds.
 */
package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.ChartFeatureInfoSpec;
import com.torrerio.services.components.commontypes.ChartQueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle2D;

import java.util.List;

/**
 * 支持图表查询的地图 Provider对象接口
 */
public interface ChartMapProvider {

    List<ChartFeatureInfoSpec> getChartFeatureInfoSpecs();

    QueryResult queryChart(String mapName, String[] ids, ChartQueryParameterSet queryParam);

    QueryResult queryChart(String mapName, String[] ids, ChartQueryParameterSet queryParam, Rectangle2D bounds);
}
