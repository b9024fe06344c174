/*
 * Declares the operations a map service offers. These cover reading and setting map parameters,
 * querying features by keywords, SQL, bounds, distance, geometry or nearness, rendering and
 * panning map images, measuring, chart queries, vector tiles, UTF grids and clearing caches. Most
 * calls name the target map by a string, and the rendering calls take a MapParameter for the view
 * plus an ImageOutputOption for the output. Every operation except getMapNames and support
 * declares the checked MapException, so callers must catch it or pass it on.
 */
package com.torrerio.services.components;

import com.torrerio.services.components.commontypes.ChartFeatureInfoSpec;
import com.torrerio.services.components.commontypes.ChartQueryParameterSet;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.KeywordsQueryParameterSet;
import com.torrerio.services.components.commontypes.MapCapability;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureParameter;
import com.torrerio.services.components.commontypes.MeasureResult;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.ResourceParameter;
import com.torrerio.services.components.commontypes.SpatialQueryMode;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;

import java.util.List;

public interface Map {

	public MapParameter getMapParameter(String mapName) throws MapException;

	public QueryResult queryByKeywords(String mapName,
			KeywordsQueryParameterSet param) throws MapException;

	public QueryResult queryBySQL(String mapName, QueryParameterSet param)
			throws MapException;

	public QueryResult queryByBounds(String mapName, Rectangle2D bounds,
			QueryParameterSet param) throws MapException;

	/**
	 * The radius is a plain double measured from the center geometry; this interface does not fix
	 * its unit.
	 */
	public QueryResult queryByDistance(String mapName, Geometry center,
			double radius, QueryParameterSet param) throws MapException;

	public QueryResult queryByGeometry(String mapName, Geometry geometry,
			SpatialQueryMode mode, QueryParameterSet queryParam)
			throws MapException;

	public List<String> getMapNames();

	/**
	 * Unlike the other queries, findNearest takes the map name as its last argument, so check the
	 * argument order when moving calls between these methods.
	 */
	public QueryResult findNearest(Geometry geometry, double maxRadius,
			QueryParameterSet pars, String mapName) throws MapException;

	/**
	 * Declares no exception and returns a plain flag, so callers can test a capability before
	 * invoking an operation that might not be supported.
	 */
	public boolean support(String mapName, MapCapability capability);

	public MapImage viewEntire(String mapName, MapParameter par,
			ImageOutputOption option) throws MapException;

	/**
	 * This overload has no map name argument, so any choice of map must travel inside par.
	 */
	public MapImage viewEntire(MapParameter par, ImageOutputOption option)
			throws MapException;

	public MapImage viewByScale(Point2D viewCenter, double scale,
			MapParameter par, ImageOutputOption option) throws MapException;

	/**
	 * The view is given by a rectangle here, while viewByScale fixes the view by a center point
	 * and a scale instead.
	 */
	public MapImage viewByBounds(Rectangle2D viewRect, MapParameter par,
			ImageOutputOption option) throws MapException;

	public MapImage getTrackingLayerImage(MapParameter par,
			ImageOutputOption option) throws MapException;

	public MapImage getMapImage(MapParameter par, ImageOutputOption option)
			throws MapException;

	/**
	 * Pan moves the current view by the offsets dx and dy and returns the newly rendered image.
	 */
	public MapImage pan(double dx, double dy, MapParameter par,
			ImageOutputOption option) throws MapException;

	/**
	 * Zoom works around the given center point by the factor ratio and renders the result.
	 */
	public MapImage zoom(Point2D center, double ratio, MapParameter par,
			ImageOutputOption option) throws MapException;

	public List<PrjCoordSys> getDynamicPrjCoordsyses(String mapName)
			throws MapException;

	public Overview getOverview(MapParameter mapParameter,
			ImageOutputOption option) throws MapException;

	public MeasureResult measureDistance(String mapName, Point2D[] points,
			MeasureParameter par) throws MapException;

	public MeasureResult measureArea(String mapName, Point2D[] points,
			MeasureParameter par) throws MapException;

	public List<ChartFeatureInfoSpec> getChartFeatureInfoSpecs(String mapName)
			throws MapException;

	public String getResource(ResourceParameter par) throws MapException;

	public QueryResult queryChart(String mapName,
			String[] chartFeatureInfoSpecNames, ChartQueryParameterSet parameter)
			throws MapException;

	/**
	 * Same as the previous queryChart but with an extra bounds rectangle that restricts the query
	 * area.
	 */
	public QueryResult queryChart(String mapName,
			String[] chartFeatureInfoSpecNames, ChartQueryParameterSet parameter,
			Rectangle2D bounds) throws MapException;

	public MapParameter getDefaultMapParameter(String mapName)
			throws MapException;

	/**
	 * The setter returns a MapParameter rather than void, so a caller receives a parameter object
	 * back from the change.
	 */
	public MapParameter setDefaultMapParameter(MapParameter par)
			throws MapException;

	public void clearCache(Rectangle2D bounds) throws MapException;

	/**
	 * This overload adds the view parameters and output option to the bounds, while the
	 * one-argument form takes only the rectangle.
	 */
	public void clearCache(Rectangle2D bounds, MapParameter mapParameter,
			ImageOutputOption option) throws MapException;

	public VectorTileData getVectorTile(VectorTileParameter par)
			throws MapException;

	/**
	 * Both the vector tile and UTF grid requests take a single parameter object and return a
	 * dedicated result type.
	 */
	public UTFGridResult getUTFGrid(UTFGridParameter par) throws MapException;
}
