/*
 * Contract a map back end implements to serve named maps. It lists the map names it serves and
 * reports per-map capabilities. It offers rendering, cache clearing, queries, measurement and map
 * parameter access. MapNameSelector matches providers only against names from getNames, so a map
 * must be listed there for its provider to be chosen.
 */
package com.torrerio.services.components.spi;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapCapability;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureParameter;
import com.torrerio.services.components.commontypes.MeasureResult;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.ResourceParameter;
import com.torrerio.services.components.commontypes.SpatialQueryMode;

import java.util.List;

public interface MapProvider {

    String getResource(String name, ResourceParameter resParam);

    /**
     * MapNameSelector calls contains on this list, so it must not be null.
     */
    List<String> getNames();

    /**
     * Tells whether the named map has the given capability, so callers can check before calling
     * the matching operation.
     */
    boolean support(String name, MapCapability capability);

    MapImage viewEntire(String name, MapParameter param, ImageOutputOption option);

    void clearCache(String name, Rectangle2D bounds);

    MapParameter getMapParameter(String name);

    MapParameter setDefaultMapParameter(MapParameter defaultParam);

    /**
     * The query methods share a map name and a QueryParameterSet and differ only in the spatial
     * filter: SQL only, a rectangle, a distance around a geometry, a geometry with a spatial mode,
     * or the nearest features within a distance.
     */
    QueryResult queryBySQL(String mapName, QueryParameterSet queryParam);

    QueryResult queryByBounds(String mapName, Rectangle2D bounds, QueryParameterSet queryParam);

    QueryResult queryByDistance(String mapName, Geometry geometry, double distance, QueryParameterSet queryParam);

    QueryResult queryByGeometry(String mapName, Geometry geometry, SpatialQueryMode mode, QueryParameterSet queryParam);

    QueryResult findNearest(String mapName, Geometry geometry, double distance, QueryParameterSet queryParam);

    /**
     * Distance and area are both measured over an ordered point array, with options passed in
     * MeasureParameter.
     */
    MeasureResult measureDistance(String mapName, Point2D[] points, MeasureParameter meaParam);

    MeasureResult measureArea(String mapName, Point2D[] points, MeasureParameter meaParam);

    MapImage getMapImage(MapParameter mapParam, ImageOutputOption option);

    Overview getOverview(MapParameter mapParam, ImageOutputOption outputOption);

    MapParameter getDefaultMapParameter(String name);
}
