/*
 * Serves map requests by passing each one to a map provider chosen by map name. Imaging, querying,
 * measuring, resources and chart queries all go this way. Providers and configuration come from a
 * component context once one is set, and otherwise from a MapContext given to the constructor.
 * Setting the component context reads the configuration and creates up to three tile caches:
 * image, vector and UTF grid. Later requests that match a map's default state are served from
 * those caches, and everything else goes straight to a provider. Image requests served from tiles
 * use the inner TileOperator, which fetches every covered tile from the cache or a provider,
 * stitches the tiles together and cuts out the viewport.
 */
package com.torrerio.services.components.impl;

import com.torrerio.services.components.CacheConfig;
import com.torrerio.services.components.Component;
import com.torrerio.services.components.ComponentContext;
import com.torrerio.services.components.ComponentContextAware;
import com.torrerio.services.components.Map;
import com.torrerio.services.components.MapConfig;
import com.torrerio.services.components.MapContext;
import com.torrerio.services.components.MapException;
import com.torrerio.services.components.Tileable;
import com.torrerio.services.components.commontypes.ChartFeatureInfoSpec;
import com.torrerio.services.components.commontypes.ChartQueryParameterSet;
import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.KeywordsQueryParameterSet;
import com.torrerio.services.components.commontypes.MapCapability;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureParameter;
import com.torrerio.services.components.commontypes.MeasureResult;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.QueryParameter;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.ResourceParameter;
import com.torrerio.services.components.commontypes.ReturnType;
import com.torrerio.services.components.commontypes.SpatialQueryMode;
import com.torrerio.services.components.commontypes.UTFGridParameter;
import com.torrerio.services.components.commontypes.UTFGridResult;
import com.torrerio.services.components.commontypes.VectorTileData;
import com.torrerio.services.components.commontypes.VectorTileParameter;
import com.torrerio.services.components.spi.ChartMapProvider;
import com.torrerio.services.components.spi.Disposable;
import com.torrerio.services.components.spi.DynamicProjectionable;
import com.torrerio.services.components.spi.KeywordsQueryable;
import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.NotSupportedException;
import com.torrerio.services.components.tilecache.DefaultImageTileCacheFactory;
import com.torrerio.services.components.tilecache.DefaultUTFGridTileCacheFactory;
import com.torrerio.services.components.tilecache.DefaultVectorTileCacheFactory;
import com.torrerio.services.components.tilecache.ImageTileCache;
import com.torrerio.services.components.tilecache.ImageTileCacheFactory;
import com.torrerio.services.components.tilecache.UTFGridTileCache;
import com.torrerio.services.components.tilecache.UTFGridTileCacheFactory;
import com.torrerio.services.components.tilecache.VectorTileCache;
import com.torrerio.services.components.tilecache.VectorTileCacheFactory;
import com.torrerio.services.components.vectortile.VectorTileGenerator;
import com.torrerio.services.tilesource.ImageTileInfo;
import com.torrerio.services.tilesource.SMTilesTileSourceInfo;
import com.torrerio.services.tilesource.SVTilesTileSourceInfo;
import com.torrerio.services.tilesource.TileSourceInfo;
import com.torrerio.services.tilesource.TilesetInfo;
import com.torrerio.services.tilesource.UTFGridTileInfo;
import com.torrerio.services.tilesource.UTFGridTileSourceInfo;
import com.torrerio.services.tilesource.VectorTileInfo;
import com.torrerio.services.util.GeometryClipper;
import com.torrerio.services.util.GridShop;
import com.torrerio.services.util.IterableUtil;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.TileTool;
import com.torrerio.services.util.Tool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.cal10n.LocLogger;

/**
 * The annotation registers this class as the "Map" component, fed by MapProvider instances, with
 * its own name and digest mappings.
 */
@Component(type = "Map", providerTypes = MapProvider.class, optional = false, nameMapping = MapNameMapping.class, digestMapping = MapDigestMapping.class)
public class MapImpl implements ComponentContextAware, Map, Tileable, Disposable {

    protected static final String PROVIDER_FACTORY = "MapProviderFactory";

    /**
     * Every exception message and log text below is looked up by key in this resource bundle, and
     * the logger uses the same bundle.
     */
    private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.components.components");
    private static LocLogger logger = LogUtil.getLocLogger(MapImpl.class, resourceManager);
    /**
     * When set, this context supplies the providers, the MapConfig and provider selection, and the
     * providers list and mapContext are no longer consulted for those.
     */
    private ComponentContext componentContext;
    /**
     * The values of these fields are message keys or parameter names passed to checkParameter and
     * to resourceManager.getMessage.
     */
    private String queryParameterSetKey = "queryParameterSet";
    private String queryParamsKey = "queryParameterSet.queryParams";
    private String queryParamsNullKey = "MapImpl.parameter.queryParameters.queryParams.null";
    private String mapProviderNullKey = "MapImpl.getmapProvider.null";
    private String mapParameterKey = "mapParameter";
    private String outputOptionKey = "outputOption";
    /**
     * Holds generators keyed by map name, rebuilt from the cache configs in setComponentContext.
     * When a map has one, it produces that map's default parameter instead of asking the provider.
     */
    private ConcurrentHashMap<String, DefaultMapParameterGenerator> defaultParamGenerators = new ConcurrentHashMap<String, DefaultMapParameterGenerator>();
    /**
     * The three caches stay null unless the matching MapConfig flag was on when
     * setComponentContext ran. Each cached path throws IllegalStateException if its cache is
     * missing.
     */
    private ImageTileCache<TileSourceInfo> imageTileCache;

    private VectorTileCache<TileSourceInfo> vectorTileCache;

    private UTFGridTileCache<TileSourceInfo> utfGridTileCache;

    /**
     * Filled by loadProviders when built from a MapContext. Used for provider lookup only while no
     * component context is set.
     */
    private List<MapProvider> providers = new ArrayList<MapProvider>();
    /**
     * Read from the MapContext property "clustering". When true, loadProviders leaves both
     * providers and mapNames empty.
     */
    private boolean clustering = false;
    /**
     * Names that clearCache walks. They come from loadProviders or from the latest getMapNames
     * call under a component context.
     */
    private List<String> mapNames = new ArrayList<String>();
    /**
     * Cache expiry copied from MapConfig in setComponentContext. Without a component context it
     * stays 0, so cached tiles never count as expired.
     */
    private long expired = 0;
    /**
     * Off by default, so each getDefaultMapParameter call asks a generator or the provider again.
     */
    private boolean useDefaultMapParamCache;
    /**
     * Stores the default parameter per map name. It is read and written only while
     * useDefaultMapParamCache is on.
     */
    private ConcurrentHashMap<String, MapParameter> cachedDefaultMapParams = new ConcurrentHashMap<String, MapParameter>();

    private MapContext mapContext;

    /**
     * With no MapContext, providers and configuration come only from a component context set
     * later. Until then getMapConfig returns a default config with every cache turned off.
     */
    public MapImpl() {

    }

    /**
     * A null context is rejected before anything else, because loadProviders reads its properties
     * and providers.
     */
    public MapImpl(MapContext mapContext) {
        if (mapContext == null) {
            throw new IllegalArgumentException(resourceManager.getMessage("MapImpl.create.argument.mapContext.null"));
        }
        this.mapContext = mapContext;
        this.loadProviders();
    }

    /**
     * Turning this off does not empty cachedDefaultMapParams. It only stops getDefaultMapParameter
     * from reading and writing it, so turning it back on can bring back entries stored earlier.
     */
    public void useCachedDefaultMapParams(boolean use) {
        this.useDefaultMapParamCache = use;
    }

    /**
     * For each known map name, clears that map's image tiles inside bounds, then asks every
     * provider that serves the name to clear its own cache. If mapNames is empty, nothing is
     * cleared.
     */
    @Override
    public void clearCache(Rectangle2D bounds) throws MapException {
        if (mapNames.size() > 0) {
            List<MapProvider> providers = null;
            // Providers are taken from the component context when it is set, matching how
            // getProvider picks them, so the clearing reaches the same providers that serve
            // requests.
            if (this.componentContext != null) {
                providers = this.componentContext.getProviders(MapProvider.class);
            } else {
                providers = this.providers;
            }
            for (String mapName : mapNames) {
                // Failures in the component cache are logged and not thrown, so the provider
                // caches below are still cleared.
                this.clearComponentCache(mapName, bounds);
                MapProvider provider = null;
                for (Iterator<MapProvider> itrProvider = this.getProvidersByName(providers, mapName).iterator(); itrProvider.hasNext();) {
                    provider = itrProvider.next();
                    provider.clearCache(mapName, bounds);
                }
            }
        }
    }

    /**
     * mapParameter is only null-checked and outputOption is never read. The clearing covers every
     * known map within bounds, as in the one-argument form.
     */
    @Override
    public void clearCache(Rectangle2D bounds, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        this.checkParameter(mapParameter, mapParameterKey);
        clearCache(bounds);
    }

    @Override
    public List<String> getMapNames() {
        // Returns a fresh list, so callers cannot change the shared mapNames field through it.
        List<String> mapNames = this.collectMapNames();
        return mapNames;
    }

    @Override
    public MapParameter getMapParameter(String mapName) throws MapException {
        // A missing provider becomes a MapException carrying the map name. Most lookups below
        // repeat this pattern.
        MapProvider provider = this.getProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.getMapParameter(mapName);
        }
    }

    @Override
    public MapImage getMapImage(MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        MapImage mapImage = null;
        boolean shouldUseCache = this.shouldUseCache(mapParameter);
        // Fetched before the branch, so a map with no provider fails here with MapException even
        // when no cache would be used.
        MapParameter dmp = this.getDefaultMapParameter(mapParameter.name);
        // Tiles are used only when the config, the request's returnImage and cacheEnabled flags
        // all allow caching, and TileTool finds the request in the map's default state compared
        // with the default parameter.
        if (shouldUseCache && TileTool.isDefaultMapStatus(mapParameter, dmp)) {
            logger.debug("MapImpl: using Tile");
            TileOperator tileOp = this.createTileOperator(mapParameter);
            // Tiles are written under the configured output path. TileOperator adds a trailing "/"
            // to it when the path is not empty.
            tileOp.setOutputPath(this.getMapConfig().getOutputPath());
            // Adjusts the caller's own mapParameter against the default parameter before tiles are
            // computed, so the caller sees the adjusted values afterwards.
            TileTool.rectifyMapParameter(mapParameter, dmp);
            mapImage = tileOp.takeImage(mapParameter, outputOption);
        } else {
            mapImage = this.getMapImageFromProvider(mapParameter, outputOption);
        }
        return mapImage;
    }

    @Override
    public String getResource(ResourceParameter resourceParameter) throws MapException {
        checkParameter(resourceParameter, "resourceParameter");
        if (mapNames.size() < 0) {
            throw new MapException(resourceManager.getMessage("MapImpl.getResource.noMap.contained"));
        }
        MapProvider provider = getProvider(resourceParameter.mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, resourceParameter.mapName);
            throw new MapException(message);
        } else {
            return provider.getResource(resourceParameter.mapName, resourceParameter);
        }
    }

    @Override
    public MeasureResult measureDistance(String mapName, Point2D[] points, MeasureParameter measureParameter) throws MapException {
        checkParameter(points, "points");
        checkParameter(measureParameter, "measureParameter");
        MapProvider provider = this.getProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.measureDistance(mapName, points, measureParameter);
        }
    }

    @Override
    public MeasureResult measureArea(String mapName, Point2D[] points, MeasureParameter measureParameter) throws MapException {
        checkParameter(points, "points");
        checkParameter(measureParameter, "measureParameter");
        MapProvider provider = this.getProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.measureArea(mapName, points, measureParameter);
        }
    }

    @Override
    public QueryResult queryByDistance(String mapName, Geometry geometry, double maxDistance, QueryParameterSet param) throws MapException {
        checkParameter(param, queryParameterSetKey);
        checkParameter(param.queryParams, queryParamsKey);
        checkParameter(geometry, "geometry");
        // A distance of zero or less is rejected with IllegalArgumentException, not MapException.
        if (maxDistance <= 0) {
            String message = resourceManager.getMessage("MapImpl.parameter.maxDistance.incompetent");
            throw new IllegalArgumentException(message);
        }
        if (param.queryParams.length == 0) {
            String message = resourceManager.getMessage(this.queryParamsNullKey);
            throw new IllegalArgumentException(message);
        }
        MapProvider provider = this.getQueryProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.queryByDistance(mapName, geometry, maxDistance, param);
        }
    }

    @Override
    public QueryResult queryByGeometry(String mapName, Geometry geometry, SpatialQueryMode spatialQueryMode,
            QueryParameterSet param) throws MapException {
        checkParameter(param, queryParameterSetKey);
        checkParameter(param.queryParams, queryParamsKey);
        checkParameter(geometry, "geometry");
        checkParameter(spatialQueryMode, "spatialQueryMode");
        if (param.queryParams.length == 0) {
            String message = resourceManager.getMessage(this.queryParamsNullKey);
            throw new MapException(message);
        }
        MapProvider provider = this.getQueryProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.queryByGeometry(mapName, geometry, spatialQueryMode, param);
        }
    }

    @Override
    public QueryResult queryBySQL(String mapName, QueryParameterSet param) throws MapException {
        this.checkParameter(param, queryParameterSetKey);
        this.checkParameter(param.queryParams, queryParamsKey);
        if (param.queryParams.length == 0) {
            String message = resourceManager.getMessage(queryParamsNullKey);
            throw new IllegalArgumentException(message);
        }
        MapProvider provider = this.getQueryProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.queryBySQL(mapName, param);
        }
    }

    @Override
    public QueryResult queryByBounds(String mapName, Rectangle2D bounds, QueryParameterSet param) throws MapException {
        checkParameter(param, queryParameterSetKey);
        checkParameter(param.queryParams, queryParamsKey);
        // checkParameter already rejects a Rectangle2D with equal corners or with non-positive
        // width or height.
        checkParameter(bounds, "bounds");
        if (bounds.height() <= 0 || bounds.width() <= 0) {
            throw new IllegalArgumentException(resourceManager.getMessage("MapImpl.parameter.bounds.invalid"));
        }
        if (param.queryParams.length == 0) {
            String message = resourceManager.getMessage(queryParamsNullKey);
            throw new IllegalArgumentException(message);
        }
        MapProvider provider = this.getQueryProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.queryByBounds(mapName, bounds, param);
        }
    }

    @Override
    public MapParameter setDefaultMapParameter(MapParameter mapParameter) throws MapException {
        this.checkParameter(mapParameter, this.mapParameterKey);
        MapProvider provider = this.getProvider(mapParameter.name);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        }
        return provider.setDefaultMapParameter(mapParameter);
    }

    @Override
    public MapParameter getDefaultMapParameter(String mapName) throws MapException {
        MapParameter dmp = null;
        // The provider check runs even when a cached value exists, so a map whose provider has
        // gone away fails here and no cached value is returned.
        MapProvider mapProvider = this.getProvider(mapName);
        if (mapProvider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        }
        if (useDefaultMapParamCache && cachedDefaultMapParams.containsKey(mapName)) {
            dmp = cachedDefaultMapParams.get(mapName);
        }

        // A cache miss, or a disabled cache, leaves dmp null and triggers a fresh lookup.
        if (dmp == null) {
            dmp = getDefaultMapParameterNoCache(mapProvider, mapName);
        }

        if (dmp != null) {
            if (useDefaultMapParamCache) {
                cachedDefaultMapParams.put(mapName, dmp);
            }
            // callers get a copy so the cached instance stays untouched
            dmp = new MapParameter(dmp);
        }

        return dmp;
    }

    @Override
    public MapImage pan(double dx, double dy, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        // The shift is applied to a new MapParameter built from the argument, not to the argument
        // itself.
        MapParameter tempParam = new MapParameter(mapParameter);
        tempParam.center.x += dx;
        tempParam.center.y += dy;
        // Recentering keeps the scale because the view is rebuilt from the new center and the
        // current map scale.
        tempParam.rectifyType = RectifyType.BYCENTERANDMAPSCALE;
        if (this.getProvider(tempParam.name) == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        }
        return getMapImage(tempParam, outputOption);
    }

    @Override
    public MapImage viewByBounds(Rectangle2D bounds, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        logger.debug("enter MapImpl.viewByBounds");
        // Bounds with equal corners or with no width or height are rejected here by
        // checkParameter.
        checkParameter(bounds, "bounds");
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        if (this.getProvider(mapParameter.name) == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        } else {
            mapParameter.viewBounds = bounds;
        }
        mapParameter.rectifyType = RectifyType.BYVIEWBOUNDS;
        return getMapImage(mapParameter, outputOption);
    }

    @Override
    public MapImage viewByScale(Point2D center, double scale, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(center, "center");
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        if (scale <= 0) {
            String message = resourceManager.getMessage("MapImpl.parameter.scale.null");
            throw new IllegalArgumentException(message);
        }
        if (this.getProvider(mapParameter.name) == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        } else {
            mapParameter.scale = scale;
            mapParameter.center = center;
        }
        mapParameter.rectifyType = RectifyType.BYCENTERANDMAPSCALE;
        return getMapImage(mapParameter, outputOption);
    }

    @Override
    public MapImage zoom(Point2D center, double ratio, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(center, "center");
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        if (ratio == 0) {
            String message = resourceManager.getMessage("MapImpl.parameter.ratio.incompetent");
            throw new IllegalArgumentException(message);
        }
        // These changes are made before the provider check, so a failed lookup still leaves the
        // caller's mapParameter modified.
        mapParameter.center = center;
        mapParameter.scale = ratio * mapParameter.scale;
        mapParameter.rectifyType = RectifyType.BYCENTERANDMAPSCALE;
        if (this.getProvider(mapParameter.name) == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        }
        return getMapImage(mapParameter, outputOption);
    }

    @Override
    public MapImage viewEntire(MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        MapProvider provider = this.getProvider(mapParameter.name);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        } else {
            // The provider gets null as the map name and takes the map from mapParameter.
            return provider.viewEntire(null, mapParameter, outputOption);
        }
    }

    @Override
    public MapImage getTrackingLayerImage(MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        if (this.getProvider(mapParameter.name) == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        }
        MapParameter tempMapParameter = new MapParameter(mapParameter);
        tempMapParameter.layers = null;
        // These checks run on the new parameter after the provider lookup, so an unknown map is
        // reported before a missing tracking layer.
        this.checkParameter(tempMapParameter.trackingLayer, "tempMapParameter.trackingLayer");
        this.checkParameter(tempMapParameter.trackingLayer.highlightTargets, "tempMapParameter.trackingLayer.highlightTargets");
        this.checkParameter(tempMapParameter.viewBounds, "tempMapParameter.bounds ");
        if (tempMapParameter.trackingLayer.highlightTargets.size() == 0) {
            throw new IllegalArgumentException(resourceManager.getMessage(
                    "MapImpl.getTrackingLayerImage.trackingLayer.highlightTargets.null"));
        }
        // This goes through getMapImage, so the tile path can still serve the request if it
        // matches the default map state.
        return getMapImage(tempMapParameter, outputOption);
    }

    @Override
    public QueryResult findNearest(Geometry geometry, double maxDistance, QueryParameterSet queryParameters, String mapName) throws MapException {
        this.checkParameter(queryParameters, queryParameterSetKey);
        this.checkParameter(queryParameters.queryParams, queryParamsKey);
        this.checkParameter(geometry, "geometry");
        this.checkParameter(mapName, "mapName");
        if (maxDistance <= 0) {
            String message = resourceManager.getMessage("MapImpl.parameter.maxDistance.incompetent");
            throw new IllegalArgumentException(message);
        }
        if (queryParameters.queryParams.length == 0) {
            String message = resourceManager.getMessage(queryParamsNullKey);
            throw new IllegalArgumentException(message);
        }
        MapProvider provider = this.getProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            return provider.findNearest(mapName, geometry, maxDistance, queryParameters);
        }
    }

    @Override
    public MapImage viewEntire(String mapName, MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
        checkParameter(mapParameter, mapParameterKey);
        checkParameter(outputOption, outputOptionKey);
        MapProvider provider = this.getProvider(mapParameter.name);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        } else {
            return provider.viewEntire(mapName, mapParameter, outputOption);
        }
    }

    @Override
    public Overview getOverview(MapParameter map, ImageOutputOption option) throws MapException {
        checkParameter(map, mapParameterKey);
        checkParameter(map, outputOptionKey);
        // The provider is found by the parameter's map name, and the output option is handed to it
        // unchanged.
        MapProvider provider = this.getProvider(map.name);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, map.name);
            throw new MapException(message);
        } else {
            return provider.getOverview(map, option);
        }
    }

    @Override
    public List<PrjCoordSys> getDynamicPrjCoordsyses(String mapName) throws MapException {
        List<PrjCoordSys> coordSyses = null;
        MapProvider mapProvider = this.getProvider(mapName);
        if (mapProvider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        }
        if (mapProvider instanceof DynamicProjectionable) {
            coordSyses = ((DynamicProjectionable) mapProvider).getDynamicPrjCoordsyses(mapName);
        } else {
            coordSyses = new ArrayList<PrjCoordSys>();
            // Reads the provider's default directly, skipping the local default-parameter cache
            // and any generator.
            MapParameter mapParameter = mapProvider.getDefaultMapParameter(mapName);
            coordSyses.add(mapParameter.prjCoordSys);
        }
        return coordSyses;
    }

    @Override
    public List<ChartFeatureInfoSpec> getChartFeatureInfoSpecs(String mapName) throws MapException {
        List<ChartFeatureInfoSpec> result = null;
        MapProvider mapProvider = this.getProvider(mapName);

        if (mapProvider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        }
        if (mapProvider instanceof ChartMapProvider) {
            result = ((ChartMapProvider) mapProvider).getChartFeatureInfoSpecs();
        }
        return result;
    }

    @Override
    public QueryResult queryChart(String mapName, String[] layerNames, ChartQueryParameterSet chartQueryParameterSet) throws MapException {
        QueryResult result = null;
        MapProvider mapProvider = this.getProvider(mapName);
        if (mapProvider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        }
        if (mapProvider instanceof ChartMapProvider) {
            result = ((ChartMapProvider) mapProvider).queryChart(mapName, layerNames, chartQueryParameterSet);
        }
        return result;
    }

    @Override
    public QueryResult queryChart(String mapName, String[] layerNames, ChartQueryParameterSet chartQueryParameterSet, Rectangle2D viewBounds)
            throws MapException {
        QueryResult result = null;
        MapProvider mapProvider = this.getProvider(mapName);
        if (mapProvider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        }
        if (mapProvider instanceof ChartMapProvider) {
            result = ((ChartMapProvider) mapProvider).queryChart(mapName, layerNames, chartQueryParameterSet, viewBounds);
        }
        return result;
    }

    @Override
    public UTFGridResult getUTFGrid(UTFGridParameter utfGridParameter) throws MapException {
        this.checkParameter(utfGridParameter, "UTFGridParameter");

        UTFGridResult utfGridResult = null;
        String mapName = utfGridParameter.getMapName();
        this.checkParameter(mapName, "mapName");
        // The default parameter is fetched first because, with no query set, the grid queries the
        // first sub layer of the map's first layer.
        MapParameter defMapParam = this.getDefaultMapParameter(mapName);
        QueryParameterSet queryParameterSet = utfGridParameter.getQueryParameterSet();

        boolean useCache = false;
        boolean cacheEnabled = false;
        // Caching needs both the request flag and the UTF grid flag in the config. If either is
        // off, every call rebuilds the grid.
        cacheEnabled = utfGridParameter.isCacheEnable() && this.getMapConfig().isUseUTFGridCache();
        boolean isReadOnly = this.getMapConfig().isCacheReadOnly();

        // the cache is only used for the default query (first sub layer) or queries without attribute filter
        if (queryParameterSet == null) {
            queryParameterSet = new QueryParameterSet();
            String layerName = defMapParam.layers.get(0).subLayers.get(0).name;
            QueryParameter queryParameter = new QueryParameter();
            queryParameter.name = layerName;
            queryParameterSet.queryParams = new QueryParameter[] {queryParameter };
            // The default query set is written back into the request, so buildUTFGridResult and
            // the cache both see the same query.
            utfGridParameter.setQueryParameterSet(queryParameterSet);
            useCache = cacheEnabled;
        } else if (StringUtils.isEmpty(queryParameterSet.queryParams[0].attributeFilter)) {
            // Only the first query parameter's attribute filter is checked. An empty or null
            // filter still allows caching.
            useCache = cacheEnabled;
        }

        UTFGridTileInfo utfGridTileInfo = null;
        if (useCache) {
            // Caching was requested but no UTF grid cache was created in setComponentContext, so
            // the request fails instead of silently skipping the cache.
            if (this.utfGridTileCache == null) {
                Exception exception = new IllegalStateException("UTFGrid tile cache is not initialized");
                logger.debug("MapImpl.initUTFGridTileCache: exception", exception);
                throw (IllegalStateException) exception;
            }
            utfGridTileInfo = this.utfGridTileCache.getUTFGridCache(utfGridParameter);
            if (utfGridTileInfo != null && utfGridTileInfo.tileData != null) {
                // An expired entry is not returned here. It stays in utfGridTileInfo as a fallback
                // for when the rebuild yields null.
                if (!this.isCacheExpired(utfGridTileInfo.createTime)) {
                    utfGridResult = utfGridTileInfo.tileData;
                    return utfGridResult;
                }
            }
        }

        // Runs a geometry query through queryByGeometry, so query validation and provider lookup
        // apply here too.
        utfGridResult = this.buildUTFGridResult(utfGridParameter);

        if (useCache) {
            // When the rebuild yields null, any stale cached grid is returned instead. A null
            // result is never written to the cache.
            if (utfGridResult == null && utfGridTileInfo != null && utfGridTileInfo.tileData != null) {
                utfGridResult = utfGridTileInfo.tileData;
            } else if (utfGridResult != null && !isReadOnly) {
                this.utfGridTileCache.cacheUTFGrid(utfGridParameter, utfGridResult);
            }
        }

        return utfGridResult;
    }

    public MapParameter getDefaultMapParameterNoCache(MapProvider mapProvider, String name) throws MapException {
        // A generator registered for the name takes priority and does not need the provider passed
        // in. Otherwise the provider's default is copied, and with neither a generator nor a
        // provider this throws MapException.
        MapParameter dmp = null;

        DefaultMapParameterGenerator generator = defaultParamGenerators.get(name);
        if (generator != null) {
            dmp = generator.generator();
        } else if (mapProvider != null) {
            dmp = mapProvider.getDefaultMapParameter(name);
            if (dmp != null) {
                dmp = new MapParameter(dmp);
            }
        } else {
            String message = resourceManager.getMessage(mapProviderNullKey, name);
            throw new MapException(message);
        }

        return dmp;
    }

    @Override
    public void dispose() {
        this.dispose(false);
    }

    public void dispose(boolean disposeProviders) {
        // Each cache is disposed only if it was created. The fields keep their references after
        // disposal.
        if (this.imageTileCache != null) {
            this.imageTileCache.dispose();
        }
        if (this.vectorTileCache != null) {
            this.vectorTileCache.dispose();
        }
        if (this.utfGridTileCache != null) {
            this.utfGridTileCache.dispose();
        }
        disposeProviders(this.providers);
        // Providers from the component context are disposed only when asked for and when a context
        // exists.
        if (disposeProviders && this.componentContext != null) {
            disposeProviders(this.componentContext.getProviders(MapProvider.class));
        }
    }

    private void disposeProviders(List<MapProvider> mapProviders) {
        // Only providers that implement Disposable are closed. An exception from one is logged as
        // a warning so the rest are still disposed.
        for (MapProvider provider : mapProviders) {
            if (provider instanceof Disposable) {
                try {
                    ((Disposable) provider).dispose();
                } catch (Exception e) {
                    logger.warn(e.getMessage(), e.getCause());
                }
            }
        }
    }

    @Override
    public void setComponentContext(ComponentContext componentContext) {
        Validate.notNull(componentContext);
        this.componentContext = componentContext;
        MapConfig mapConfig = this.getMapConfig();
        this.expired = mapConfig.getExpired();

        if (mapConfig.isUseCache()) {
            initImageTileCache();
        }

        if (mapConfig.isUseUTFGridCache()) {
            initUTFGridTileCache();
        }

        if (mapConfig.isUseVectorTileCache()) {
            initVectorTileCache();
        }

        // Generators are rebuilt from scratch on each call, so a map missing from the new cache
        // configs loses its generator.
        defaultParamGenerators.clear();

        CacheConfig[] cacheConfigs = mapConfig.getCacheConfigs();
        // Generators are registered only when cache configs exist and the image tile cache was
        // created. Otherwise every default parameter comes from the provider.
        if (cacheConfigs != null && imageTileCache != null) {
            IterableUtil.iterate(cacheConfigs, new IterableUtil.Visitor<CacheConfig>() {
                @Override
                public boolean visit(CacheConfig o) {
                    // Each configured cache adds its scales to its map's default parameter,
                    // through CachedGenerator.
                    CachedGenerator generator = new CachedGenerator(o.mapName, o.scales);
                    defaultParamGenerators.put(o.mapName, generator);
                    return false;
                }
            });
        }

    }

    @Override
    public TilesetInfo[] getTilesetInfos(String mapName) {
        return this.imageTileCache == null ? new TilesetInfo[0] : this.imageTileCache.getTilesetInfos(mapName);
    }

    protected MapProvider getProvider(String mapName) {
        // Without a component context, a random local provider serving the name is picked. With
        // one, selection goes to the context through a MapNameSelector for the name.
        MapProvider provider = null;
        if (componentContext == null) {
            provider = selectRandomProvider(providers, mapName);
        } else {
            MapNameSelector selector = new MapNameSelector(mapName);
            List selectors = new ArrayList();
            selectors.add(selector);
            provider = componentContext.getProvider(MapProvider.class, selectors);
        }

        return provider;
    }

    protected MapProvider getQueryProvider(String mapName) {
        // Query methods use this lookup. It applies the same selection rule as getProvider.
        MapProvider provider = null;
        if (componentContext == null) {
            provider = selectRandomProvider(providers, mapName);
        } else {
            MapNameSelector selector = new MapNameSelector(mapName);
            List selectors = new ArrayList();
            selectors.add(selector);
            provider = componentContext.getProvider(MapProvider.class, selectors);
        }

        return provider;
    }

    private boolean shouldUseCache(MapParameter param) {
        // Caching applies only when the config enables the image cache and the request both
        // returns an image and has caching enabled.
        MapConfig mapConfig = this.getMapConfig();
        return mapConfig.isUseCache() && param.returnImage && param.cacheEnabled;
    }

    private void loadProviders() {
        // Only the exact text "true", in any letter case, turns clustering on.
        this.clustering = Boolean.valueOf("true".equalsIgnoreCase(this.mapContext.getProperty("clustering")));
        if (!clustering) {
            this.providers = this.mapContext.getProviders();
            for (int i = 0; i < this.providers.size(); i++) {
                // Names are added as providers list them, without removing duplicates, so a name
                // served by two providers appears twice and clearCache handles it twice.
                this.mapNames.addAll(this.providers.get(i).getNames());
            }
        }
    }

    private MapProvider selectRandomProvider(List<MapProvider> providers, String mapName) {
        // Picks uniformly among the providers serving the name. For example, with three candidates
        // and a random value of -7, abs gives 7 and 7 % 3 = 1, so the second candidate is chosen.
        // Returns null when none match.
        MapProvider provider = null;
        List<MapProvider> tempProviders = this.getProvidersByName(providers, mapName);
        if (tempProviders.size() > 0) {
            int index = (int) (Math.abs(Tool.getRandom()) % tempProviders.size());
            provider = tempProviders.get(index);
        }

        return provider;
    }

    private List<MapProvider> getProvidersByName(List<MapProvider> providers, String mapName) {
        // Returns providers in list order. A provider that lists the same name twice is added
        // twice, which doubles its chance in selectRandomProvider.
        List<MapProvider> tempProviders = new ArrayList<MapProvider>();
        for (int i = 0; i < providers.size(); i++) {
            MapProvider provider = providers.get(i);
            for (String nam : provider.getNames()) {
                if (nam != null && nam.equals(mapName)) {
                    tempProviders.add(provider);
                }
            }
        }
        return tempProviders;
    }

    private void clearComponentCache(String mapName, Rectangle2D bounds) {
        // Errors are logged with the exception message and swallowed, so clearing one map never
        // stops clearCache from moving on.
        try {
            if (this.imageTileCache != null) {
                this.imageTileCache.clear(mapName, bounds);
            }
        } catch (Exception e) {
            logger.error(resourceManager.getMessage("MapImpl.clearComponentCache.clearMBTiles.failed") + e.getMessage());
        }
    }

    private MapImage getMapImageFromProvider(MapParameter mapParameter, ImageOutputOption option) throws MapException {
        // The provider is looked up by the map name in mapParameter. TileOperator also calls this
        // to render single tiles that are not cached.
        MapProvider provider = this.getProvider(mapParameter.name);
        if (provider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, mapParameter.name);
            throw new MapException(message);
        } else {
            return provider.getMapImage(mapParameter, option);
        }
    }

    private void checkParameter(Object object, String name) {
        // A null argument gives IllegalArgumentException naming the parameter. Rectangle2D
        // arguments are checked further, and any other type passes once it is non-null.
        if (object == null) {
            String message = resourceManager.getMessage("MapImpl.parameter.null", name);
            throw new IllegalArgumentException(message);
        }
        if (object instanceof Rectangle2D) {
            Rectangle2D rectangle2D = (Rectangle2D) object;
            // Equal corners give the "unvalid" message. For example, leftBottom (0, 0) and
            // rightTop (10, 0) pass this test but fail the next one, because the height is 0.
            if (rectangle2D.leftBottom != null && rectangle2D.leftBottom.equals(rectangle2D.rightTop)) {
                throw new IllegalArgumentException(resourceManager.getMessage("MapImpl.parameter.bounds.unvalid", name));
            }
            if (rectangle2D.width() <= 0 || rectangle2D.height() <= 0) {
                throw new IllegalArgumentException(resourceManager.getMessage("MapImpl.parameter.bounds.invalid", name));
            }
        }
    }

    private long getExpired() {
        return this.expired;
    }

    // expiry is configured in minutes; 0 means cached entries never expire
    private boolean isCacheExpired(long createTime) {
        long expired = this.getExpired();
        if (expired != 0) {
            // For example, with expired set to 30 the limit is 30 * 60 * 1000 = 1,800,000 ms, so
            // an entry created 31 minutes ago counts as expired.
            return System.currentTimeMillis() - createTime >= expired * 60 * 1000;
        }
        return false;
    }

    private void initImageTileCache() {
        // With no tile source configured, an SMTilesTileSourceInfo is used. When that kind of
        // source has a blank output path, the default cache directory is written into the config
        // object itself.
        MapConfig mapConfig = this.getMapConfig();
        ImageTileCacheFactory factory = new DefaultImageTileCacheFactory<>();
        TileSourceInfo sourceConfig = mapConfig.getTileCacheConfig();
        if (sourceConfig == null) {
            sourceConfig = new SMTilesTileSourceInfo();
        }
        if (sourceConfig instanceof SMTilesTileSourceInfo) {
            SMTilesTileSourceInfo mbtilesSourceInfo = (SMTilesTileSourceInfo) sourceConfig;
            if (StringUtils.isBlank(mbtilesSourceInfo.getOutputPath())) {
                mbtilesSourceInfo.setOutputPath(this.getCacheOutputPath());
            }
        }
        this.imageTileCache = factory.newInstance(sourceConfig);
    }

    private void initVectorTileCache() {
        // Same steps as initImageTileCache, but the default source is an SVTilesTileSourceInfo and
        // the factory builds a vector tile cache.
        MapConfig mapConfig = this.getMapConfig();
        VectorTileCacheFactory factory = new DefaultVectorTileCacheFactory<>();
        TileSourceInfo sourceConfig = mapConfig.getVectorTileCacheConfig();
        if (sourceConfig == null) {
            sourceConfig = new SVTilesTileSourceInfo();
        }
        if (sourceConfig instanceof SVTilesTileSourceInfo) {
            SVTilesTileSourceInfo sqliteSourceInfo = (SVTilesTileSourceInfo) sourceConfig;
            if (StringUtils.isBlank(sqliteSourceInfo.getOutputPath())) {
                sqliteSourceInfo.setOutputPath(this.getCacheOutputPath());
            }
        }
        this.vectorTileCache = factory.newInstance(sourceConfig);
    }

    private void initUTFGridTileCache() {
        // Same steps as the other cache initializers, but the default source is a
        // UTFGridTileSourceInfo and the factory builds a UTF grid cache.
        MapConfig mapConfig = this.getMapConfig();
        UTFGridTileCacheFactory factory = new DefaultUTFGridTileCacheFactory<>();
        TileSourceInfo sourceConfig = mapConfig.getUtfGridCacheConfig();
        if (sourceConfig == null) {
            sourceConfig = new UTFGridTileSourceInfo();
        }
        if (sourceConfig instanceof UTFGridTileSourceInfo) {
            UTFGridTileSourceInfo fileSystemSourceInfo = (UTFGridTileSourceInfo) sourceConfig;
            if (StringUtils.isBlank(fileSystemSourceInfo.getOutputPath())) {
                fileSystemSourceInfo.setOutputPath(this.getCacheOutputPath());
            }
        }
        this.utfGridTileCache = factory.newInstance(sourceConfig);
    }

    /**
     * These package-private setters let code in the same package install caches directly,
     * bypassing setComponentContext and its config flags.
     */
    void setVectorTileCache(VectorTileCache<TileSourceInfo> vectorTileCache) {
        this.vectorTileCache = vectorTileCache;
    }

    void setImageTileCache(ImageTileCache<TileSourceInfo> imageTileCache) {
        this.imageTileCache = imageTileCache;
    }

    void setUTFGridTileCache(UTFGridTileCache<TileSourceInfo> utfGridTileCache) {
        this.utfGridTileCache = utfGridTileCache;
    }

    private String getCacheOutputPath() {
        // Appends a "sqlite/" directory to the configured output path. For example, "/data/out"
        // becomes "/data/out/sqlite/" where the separator is "/". An empty path is first replaced
        // by Tool.getOutputPath("output").
        MapConfig mapConfig = this.getMapConfig();
        String outputPath = mapConfig.getOutputPath();
        if (StringUtils.isEmpty(outputPath)) {
            outputPath = Tool.getOutputPath("output");
        }
        outputPath += File.separator + "sqlite/";
        return outputPath;
    }

    private MapConfig getMapConfig() {
        // Resolved again on every call, in this order: the component context, then the MapContext,
        // then a default. A null config from either source is also replaced by the default.
        MapConfig mapConfig = null;
        if (componentContext != null) {
            mapConfig = this.componentContext.getConfig(MapConfig.class);
        } else if (mapContext != null) {
            mapConfig = this.mapContext.getConfig();
        } else {
            mapConfig = this.createDefaultConfig();
        }
        mapConfig = mapConfig == null ? this.createDefaultConfig() : mapConfig;
        return mapConfig;
    }

    private MapConfig createDefaultConfig() {
        // In the fallback config every cache is off, so image, vector and UTF grid requests all go
        // straight to providers.
        MapConfig mapConfig = new MapConfig();
        mapConfig.setOutputPath("");
        mapConfig.setUseCache(false);
        mapConfig.setUseVectorTileCache(false);
        mapConfig.setUseUTFGridCache(false);
        return mapConfig;
    }

    private List<String> collectMapNames() {
        // With a MapContext, returns a copy of the names loaded at construction. With a component
        // context, rebuilds the shared mapNames under a lock, skipping null and duplicate names.
        // With neither, returns an empty list.
        List<String> mapNames = new ArrayList<String>();
        if (mapContext != null) {
            mapNames.addAll(this.mapNames);
        } else if (this.componentContext != null) {
            // The lock stops two concurrent calls from interleaving the clear and the refill of
            // the shared list that clearCache reads.
            synchronized (this.mapNames) {
                this.mapNames.clear();
                List<MapProvider> mapProviders = componentContext.getProviders(MapProvider.class);
                for (int i = 0; i < mapProviders.size(); i++) {
                    MapProvider mapProvider = mapProviders.get(i);
                    if (mapProvider != null) {
                        List<String> tmpmapNames = mapProvider.getNames();
                        if (tmpmapNames != null) {
                            for (String tmpmapName : tmpmapNames) {
                                if (!this.mapNames.contains(tmpmapName) && tmpmapName != null) {
                                    this.mapNames.add(tmpmapName);
                                }
                            }
                        }
                    }
                }
                mapNames.addAll(this.mapNames);
            }
        }
        return mapNames;
    }

    private TileOperator createTileOperator(MapParameter mapParameter) {
        // Picks the tile pixel size from the map's tilesets. For example, with a 512x512 viewer
        // and tilesets of 256 and 512 pixels, the 512 tileset matches. With no tilesets the size
        // stays 256x256.
        TileOperator tileOp = new TileOperator();
        TilesetInfo[] tilesetInfos = this.getTilesetInfos(mapParameter.name);
        if (!ArrayUtils.isEmpty(tilesetInfos)) {
            // prefer a tileset whose tile size matches the requested viewer, else fall back to the first one
            for (TilesetInfo info : tilesetInfos) {
                if (info.metaData != null) {
                    if (info.metaData.tileWidth == mapParameter.viewer.getWidth()
                            && info.metaData.tileHeight == mapParameter.viewer.getHeight()) {
                        tileOp.tilePixWidth = info.metaData.tileWidth;
                        tileOp.tilePixHeight = info.metaData.tileHeight;
                        return tileOp;
                    }
                }
            }
            // No tileset matched the viewer, so the first one's tile size is used. If it has no
            // metadata, the 256 defaults remain.
            TilesetInfo info = tilesetInfos[0];
            if (info.metaData != null) {
                tileOp.tilePixWidth = info.metaData.tileWidth;
                tileOp.tilePixHeight = info.metaData.tileHeight;
            }
        }
        return tileOp;
    }

    private UTFGridResult buildUTFGridResult(UTFGridParameter utfGridParameter) throws MapException {
        // Builds the grid from a geometry query clipped to the view bounds, and hands the result
        // to GridShop along with the tile index and map units per pixel.
        String mapName = utfGridParameter.getMapName();
        int width = utfGridParameter.getWidth();
        int height = utfGridParameter.getHeight();
        Rectangle2D bounds = utfGridParameter.getBounds();
        Point2D originPnt = utfGridParameter.getOrigin();
        if (originPnt == null) {
            // Without an explicit origin, the left-top corner of the request bounds serves as the
            // tile origin.
            originPnt = new Point2D(bounds.getLeft(), bounds.getTop());
        }
        Rectangle2D viewBounds = utfGridParameter.getViewBounds();
        // Map units per grid pixel. For example, view bounds 1000 units wide over a width of 250
        // gives 4.
        double unitWidth = viewBounds.width() / width;

        // Column and row indexes of this tile relative to the origin. Rows count downward from the
        // origin's y value.
        int coX = TileTool.getTileIndex(viewBounds.getLeft(), originPnt.x, viewBounds.width(), width, false);
        int coY = TileTool.getTileIndex(originPnt.y, viewBounds.getTop(), viewBounds.height(), height, false);

        Rectangle2D clipRect = viewBounds;
        Geometry clipRegion = null;
        if (utfGridParameter.getClipRegion() != null) {
            clipRegion = utfGridParameter.getClipRegion();
            // A supplied clip region is cut to the view bounds first. With no region, the view
            // rectangle itself becomes the query geometry.
            clipRegion = GeometryClipper.clip(clipRegion, clipRect).geometry;
        } else {
            clipRegion = Geometry.fromRect2D(clipRect);
        }

        UTFGridResult utfGridResult = null;

        // fewer than three points cannot form a region, so an empty grid is produced
        if (clipRegion.points.length < 3) {
            // No query is run in this case, and GridShop receives an empty feature array.
            GridShop gridShop = new GridShop(width, height, originPnt, utfGridParameter.getPixCell());
            utfGridResult = gridShop.getUTFGridResult(coX, coY, unitWidth, new Feature[0]);
        } else {
            QueryResult queryResult = this.queryByGeometry(mapName, clipRegion, SpatialQueryMode.INTERSECT,
                    utfGridParameter.getQueryParameterSet());
            if (queryResult == null) {
                // A null query result becomes a null grid, which lets getUTFGrid fall back to a
                // stale cached grid.
                utfGridResult = null;
            } else {
                // Only the first recordset's features are used. A total count of zero passes null
                // features to GridShop.
                Feature[] features = queryResult.totalCount > 0 ? queryResult.recordsets[0].features : null;
                GridShop gridShop = new GridShop(width, height, originPnt, utfGridParameter.getPixCell());
                utfGridResult = gridShop.getUTFGridResult(coX, coY, unitWidth, features);
            }
        }
        return utfGridResult;
    }

    @Override
    public VectorTileData getVectorTile(VectorTileParameter vectorTileParmm) throws MapException {
        checkParameter(vectorTileParmm, "vectorTileParameter");
        VectorTileData vector = null;
        MapProvider mapProvider = this.getProvider(vectorTileParmm.name);
        if (mapProvider == null) {
            String message = resourceManager.getMessage(mapProviderNullKey, vectorTileParmm.name);
            throw new MapException(message);
        }

        // Decided before the cache check. Deciding can itself throw MapException while it looks up
        // the default parameter.
        boolean useVectorTileCache = this.shouldUseVectorCache(vectorTileParmm);
        boolean isReadOnly = this.getMapConfig().isCacheReadOnly();
        if (useVectorTileCache) {
            if (this.vectorTileCache == null) {
                Exception exception = new IllegalStateException("vector tile cache is not initialized");
                logger.debug("MapImpl.initVectorTileCache: exception", exception);
                throw (IllegalStateException) exception;
            }
            VectorTileInfo vectorTileInfo = this.vectorTileCache.getVectorCache(vectorTileParmm);
            if (vectorTileInfo != null && vectorTileInfo.tileData != null) {
                // Expired data is kept in vector so it can be returned if generation produces
                // nothing.
                vector = vectorTileInfo.tileData;
                if (!this.isCacheExpired(vectorTileInfo.createTime)) {
                    return vector;
                }
            }
        }

        VectorTileGenerator vectorTileGenerator = new VectorTileGenerator(vectorTileParmm, mapProvider);
        VectorTileData generated = vectorTileGenerator.generate();
        // an expired cached tile is kept when nothing could be generated
        if (generated != null || vector == null) {
            if (useVectorTileCache && !isReadOnly) {
                // Only written when the cache applies and is writable. A fresh tile then replaces
                // the stale one.
                this.vectorTileCache.cacheVector(vectorTileParmm, generated);
            }
            vector = generated;
        }
        return vector;
    }

    private boolean shouldUseVectorCache(VectorTileParameter parameter) throws MapException {
        // The vector cache applies only when the request and the config both enable it, the
        // request's coordinate system equals the default's, and the request origin equals the
        // left-top corner of the default bounds.
        boolean flag = false;
        MapConfig mapConfig = this.getMapConfig();
        boolean isCachedDefaultMapStatus = false;
        if (parameter.cacheEnabled && mapConfig.isUseVectorTileCache()) {
            MapParameter defaultMapParameter = this.getDefaultMapParameter(parameter.name);
            Rectangle2D defaultMapBounds = defaultMapParameter.bounds;
            Point2D defaultMapOrigin = new Point2D(defaultMapBounds.getLeft(), defaultMapBounds.getTop());
            isCachedDefaultMapStatus = defaultMapParameter.prjCoordSys.equals(parameter.prjCoordSys);
            isCachedDefaultMapStatus = isCachedDefaultMapStatus && defaultMapOrigin.equals(parameter.originPoint);
            if (isCachedDefaultMapStatus) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean support(String mapName, MapCapability capability) {
        boolean flag = false;
        MapProvider mapProvider = this.getProvider(mapName);
        if (mapProvider == null) {
            return false;
        }
        if (MapCapability.VectorTile.equals(capability)) {
            // Vector tiles can be generated from spatial queries, so either spatial query support
            // or native support is enough.
            if (mapProvider.support(mapName, MapCapability.SpatialQuery) || mapProvider.support(mapName, capability)) {
                flag = true;
            }
        } else if (MapCapability.UTFGrid.equals(capability)) {
            // UTF grids are built only from geometry queries, so this depends only on spatial
            // query support.
            flag = mapProvider.support(mapName, MapCapability.SpatialQuery);
        } else if (MapCapability.Cache.equals(capability)) {
            // The image tile cache counts as a cache capability even when the provider has no
            // cache of its own.
            if (this.getMapConfig().isUseCache() || mapProvider.support(mapName, capability)) {
                flag = true;
            }
        } else if (MapCapability.KeywordsQuery.equals(capability)) {
            // A provider that does not implement KeywordsQueryable is reported as unsupported
            // whatever its support method would answer.
            if (mapProvider instanceof KeywordsQueryable) {
                flag = mapProvider.support(mapName, capability);
            }
        } else {
            flag = mapProvider.support(mapName, capability);
        }
        return flag;
    }

    @Override
    public QueryResult queryByKeywords(String mapName, KeywordsQueryParameterSet queryParameterSet) throws MapException {
        MapProvider provider = this.getProvider(mapName);
        if (provider == null) {
            String message = resourceManager.getMessage(this.mapProviderNullKey, mapName);
            throw new MapException(message);
        } else {
            if (provider instanceof KeywordsQueryable) {
                return ((KeywordsQueryable) provider).queryByKeywords(mapName, queryParameterSet);
            } else {
                throw new NotSupportedException();
            }
        }
    }

    /**
     * Produces a map's default parameter when called, in place of a plain provider lookup.
     */
    private interface DefaultMapParameterGenerator {
        MapParameter generator() throws MapException;
    }

    /**
     * Looks up the provider again on every call, so the provider used can change between calls,
     * and returns a copy of its default parameter.
     */
    private class DefaultGenerator implements DefaultMapParameterGenerator {
        private String mapName;

        public DefaultGenerator(String mapName) {
            this.mapName = mapName;
        }

        @Override
        public MapParameter generator() throws MapException {
            MapProvider mapProvider = MapImpl.this.getProvider(this.mapName);
            MapParameter dmp = null;
            if (mapProvider != null) {
                dmp = mapProvider.getDefaultMapParameter(this.mapName);
                if (dmp != null) {
                    dmp = new MapParameter(dmp);
                }
            } else {
                String message = resourceManager.getMessage(mapProviderNullKey, this.mapName);
                throw new MapException(message);
            }
            return dmp;
        }
    }

    /**
     * Adds the scales of a configured cache to the default parameter's visible scales.
     */
    private class CachedGenerator extends DefaultGenerator {

        private double[] scales;

        public CachedGenerator(String mapName, double[] scales) {
            super(mapName);
            // The configured scales are copied and sorted ascending once, so later changes to the
            // config array do not affect this generator.
            this.scales = Arrays.copyOf(scales, scales.length);
            Arrays.sort(this.scales);
        }

        @Override
        public MapParameter generator() throws MapException {
            MapParameter dmp = super.generator();

            // merge the configured cache scales into the map's visible scales
            if (!dmp.visibleScalesEnabled) {
                // When the map had no visible scales, the cache scales become the whole list.
                dmp.visibleScalesEnabled = true;
                dmp.visibleScales = Arrays.copyOf(this.scales, this.scales.length);
            } else {
                // The set removes duplicates before sorting. For example, visible {5000, 1000}
                // merged with cache {1000, 2000} gives {1000, 2000, 5000}.
                Set<Double> scales = new HashSet<Double>();
                for (int i = 0; dmp.visibleScales != null && i < dmp.visibleScales.length; i++) {
                    scales.add(dmp.visibleScales[i]);
                }
                for (int i = 0; i < this.scales.length; i++) {
                    scales.add(this.scales[i]);
                }
                List<Double> dscales = new ArrayList<>(scales);
                Collections.sort(dscales);
                double[] fscales = new double[dscales.size()];
                for (int i = 0; i < fscales.length; i++) {
                    fscales[i] = dscales.get(i);
                }
                dmp.visibleScales = fscales;
            }

            return dmp;
        }

    }

    /**
     * One instance serves one getMapImage request. Its tile size starts at 256x256 pixels and is
     * overwritten by createTileOperator.
     */
    class TileOperator {
        public int tilePixWidth = 256;
        public int tilePixHeight = 256;
        public int defaultDPI = 96;
        private String outputPath = "./";

        public String getOutputPath() {
            // Adds a missing trailing "/" to the stored path itself. A null or empty path is
            // returned unchanged.
            if (this.outputPath != null && this.outputPath.length() > 0) {
                if (!this.outputPath.endsWith("/")) {
                    this.outputPath += "/";
                }
            }
            return this.outputPath;
        }

        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }

        public TileOperator() {

        }

        /**
         * Column and row of a tile, counted from the left-top corner of the map bounds.
         */
        protected class TileIndex {
            public int colIndex;
            public int rowIndex;
        }

        public MapImage takeImage(MapParameter mapParameter, ImageOutputOption outputOption) throws MapException {
            // Adjusts mapParameter against the map's default, records a copy in the result and,
            // only when an image is requested, renders it from tiles.
            logger.debug("MapImpl.TileOp: enter takeImage");
            MapImage mapImage = new MapImage();
            MapParameter dmp = null;
            String mapName = mapParameter.name;

            try {
                // A failed lookup is only logged, and rectify is then called with a null default.
                dmp = MapImpl.this.getDefaultMapParameter(mapName);
            } catch (MapException exp) {
                logger.warn(exp.getMessage(), exp.getCause());
            }
            mapParameter.rectify(dmp, mapParameter.rectifyType);
            mapImage.mapParam = new MapParameter(mapParameter);

            if (mapParameter.returnImage) {
                mapImage.mapParam.returnType = ReturnType.BINARY;
                // Map units per screen pixel. For example, view bounds 2560 units wide in a
                // 256-pixel viewer give 10.
                double scale = mapParameter.viewBounds.width()
                        / mapParameter.viewer.getWidth();
                byte[] imageData = renderTiles(mapParameter, scale, outputOption);
                mapImage.imageData = imageData;
                mapImage.lastModified = System.currentTimeMillis();
                mapImage.imageUrl = null;
            }

            return mapImage;
        }

        private byte[] renderTiles(MapParameter mapParameter, double scale,
                ImageOutputOption outputOptions) throws MapException {

            // Only PNG and GIF keep transparency. For any other format the caller's outputOptions
            // is switched to opaque.
            if (!(outputOptions.format == OutputFormat.PNG || outputOptions.format == OutputFormat.GIF)) {
                outputOptions.transparent = false;
            }

            int width = mapParameter.viewer.getWidth();
            int height = mapParameter.viewer.getHeight();
            byte[] image = null;

            String mapname = mapParameter.name;
            Rectangle2D bounds = mapParameter.bounds;
            Point2D bgPoint = new Point2D(bounds.getLeft(), bounds.getTop());

            BufferedImage mergedEntireImg = null;
            BufferedImage img = null;

            // A view entirely outside the map bounds gets a blank image of viewer size, with no
            // tile lookups.
            if (mapParameter.viewBounds.getRight() < bounds.getLeft()
                    || mapParameter.viewBounds.getLeft() > bounds.getRight()
                    || mapParameter.viewBounds.getTop() < bounds.getBottom()
                    || mapParameter.viewBounds.getBottom() > bounds.getTop()) {
                img = TileTool.getBlankImage(width, height,
                        outputOptions.transparent);
            } else {
                TileIndex leftTopIndex = new TileIndex();

                TileIndex rightBottomIndex = new TileIndex();

                TileIndex boundsMinIndex = new TileIndex();

                TileIndex boundsMaxIndex = new TileIndex();

                // Map units covered by one tile width. For example, 10 units per pixel times 256
                // pixels gives 2560.
                double tileScale = scale * tilePixWidth;

                // The view spans columns from leftTop up to but not including rightBottom, and the
                // same holds for rows.
                leftTopIndex.colIndex = TileTool.getLeft(mapParameter.viewBounds.getLeft(),
                        bgPoint.x, scale, tilePixWidth);
                rightBottomIndex.colIndex = TileTool.getRight(mapParameter.viewBounds.getRight(), bgPoint.x, scale, tilePixWidth);
                leftTopIndex.rowIndex = TileTool.getTop(bgPoint.y, mapParameter.viewBounds.getTop(), scale, tilePixHeight);

                rightBottomIndex.rowIndex = TileTool.getBottom(
                        bgPoint.y, mapParameter.viewBounds.getBottom(), scale,
                        tilePixHeight);

                // The tile range covered by the map bounds. Tiles outside it are drawn blank
                // instead of being requested.
                boundsMinIndex.colIndex = TileTool.getTileIndex(
                        bounds.getLeft(), bgPoint.x, tileScale, tilePixWidth, false);
                boundsMaxIndex.colIndex = TileTool.getTileIndex(
                        bounds.getRight(), bgPoint.x, tileScale, tilePixWidth, false);
                boundsMinIndex.rowIndex = TileTool.getTileIndex(
                        bgPoint.y, bounds.getTop(), tileScale, tilePixHeight,
                        false);
                boundsMaxIndex.rowIndex = TileTool.getTileIndex(
                        bgPoint.y, bounds.getBottom(), tileScale, tilePixHeight,
                        false);

                // A zero or negative tile count in either direction produces an empty byte array,
                // not an image.
                if ((rightBottomIndex.colIndex - leftTopIndex.colIndex)
                        * (rightBottomIndex.rowIndex - leftTopIndex.rowIndex) <= 0) {
                    return new byte[0];
                }
                // A view of exactly one tile, drawn in a viewer equal to one tile at (0, 0),
                // returns that tile's bytes as they are, without decoding, stitching or
                // re-encoding.
                if (rightBottomIndex.colIndex - leftTopIndex.colIndex == 1
                        && rightBottomIndex.rowIndex - leftTopIndex.rowIndex == 1) {
                    if (mapParameter.viewer.equals(new Rectangle(0, 0,
                            tilePixWidth, tilePixHeight))) {
                        image = getTileBytes(mapname, leftTopIndex.colIndex,
                                leftTopIndex.rowIndex, scale, mapParameter,
                                outputOptions);
                        return image;
                    }
                }
                // The canvas size in whole tiles. For example, columns 3 to 5 give 2 tiles, so the
                // canvas is 512 pixels wide at 256 pixels per tile.
                int imgWidth = rightBottomIndex.colIndex - leftTopIndex.colIndex;
                int imgHeight = rightBottomIndex.rowIndex - leftTopIndex.rowIndex;

                // Transparent output uses an ARGB canvas. An opaque canvas is filled white first
                // so gaps do not show as black.
                if (outputOptions.transparent) {
                    mergedEntireImg = new BufferedImage(imgWidth * tilePixWidth,
                            imgHeight * tilePixHeight,
                            BufferedImage.TYPE_INT_ARGB);
                } else {
                    mergedEntireImg = new BufferedImage(imgWidth * tilePixWidth,
                            imgHeight * tilePixHeight,
                            BufferedImage.TYPE_INT_RGB);
                    Graphics g = mergedEntireImg.createGraphics();
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, imgWidth * tilePixWidth, imgHeight * tilePixHeight);
                }

                // tiles outside the map bounds are filled with blank images
                for (int i = leftTopIndex.colIndex, colIndex = 0; i < rightBottomIndex.colIndex; i++, colIndex++) {
                    for (int j = leftTopIndex.rowIndex, rowIndex = 0; j < rightBottomIndex.rowIndex; j++, rowIndex++) {
                        BufferedImage bufferedImage = null;
                        // Bounds indexes are inclusive on both ends, while view indexes exclude
                        // the right and bottom ends.
                        if (i < boundsMinIndex.colIndex
                                || i > boundsMaxIndex.colIndex
                                || j < boundsMinIndex.rowIndex
                                || j > boundsMaxIndex.rowIndex) {
                            bufferedImage = TileTool.getBlankImage(tilePixWidth,
                                    tilePixHeight, outputOptions.transparent);
                        } else {
                            image = getTileBytes(mapname, i, j, scale,
                                    mapParameter, outputOptions);
                            // Tile bytes that cannot be decoded, or are empty, are replaced by a
                            // blank tile so the canvas keeps its layout.
                            bufferedImage = TileTool.getBufferedImageFromBytes(image);
                            if (bufferedImage == null) {
                                bufferedImage = TileTool.getBlankImage(tilePixWidth,
                                        tilePixHeight,
                                        outputOptions.transparent);
                            }
                        }
                        // Tile (i, j) is drawn at its offset from the first visible tile. For
                        // example, column 4 with a first column of 3 lands at x = 256.
                        Graphics g = mergedEntireImg.getGraphics();
                        g.drawImage(bufferedImage, tilePixWidth * colIndex,
                                tilePixHeight * rowIndex,
                                tilePixWidth, tilePixHeight, null);
                    }
                }
                // Cuts the viewer-sized area out of the stitched canvas, using the map origin and
                // scale to place the view.
                img = TileTool.spiltImage(
                        mapParameter, scale,
                        width, height, mergedEntireImg, true,
                        outputOptions.transparent, bgPoint, tilePixWidth, tilePixHeight);
            }
            // The result is encoded in the requested output format's name.
            image = TileTool.getBytesFromBufferedImage(img, outputOptions.format.toString());
            return image;
        }

        private byte[] getTileImageFromCache(
                MapParameter param, ImageOutputOption outputOption) throws MapException {
            logger.debug("MapImpl.TileOp: enter getTileImageFromCache");
            byte[] image = null;
            // Tiles are read only through the image cache, so it must exist here.
            if (MapImpl.this.imageTileCache == null) {
                Exception exception = new IllegalStateException("tile cache is not initialized");
                logger.debug("MapImpl.TileOp: exception", exception);
                throw (IllegalStateException) exception;
            }
            ImageTileInfo tile = MapImpl.this.imageTileCache.getImageCache(param, outputOption);
            if (isCacheValid(tile)) {
                logger.debug("bounds:" + param.bounds + ",viewBounds:"
                        + param.viewBounds + ",used the cache of component.");
                image = tile.tileData;
            } else {
                logger.debug("bounds:" + param.bounds + ",viewBounds:"
                        + param.viewBounds + ",not used cache of component.");
                // Provider errors are swallowed and become null, which leads to the stale-tile
                // fallback below.
                MapImage mapImage = getMapImageSafely(param, outputOption);
                if (mapImage != null && ArrayUtils.isNotEmpty(mapImage.imageData)) {
                    image = mapImage.imageData;
                    // An image marked "blankImage" is returned without being cached, and the
                    // marker on the result is reset to empty.
                    if (mapImage.mapParam.customParams.equals("blankImage")) {
                        mapImage.mapParam.customParams = "";
                        return image;
                    }
                } else {
                    // fall back to the expired cached tile, if there is one
                    return tile != null ? tile.tileData : null;
                }

                // A read-only cache serves hits but never stores newly rendered tiles.
                if (!MapImpl.this.getMapConfig().isCacheReadOnly()) {
                    MapImpl.this.imageTileCache.cacheImage(param, outputOption, image);
                }
            }
            return image;
        }

        private boolean isCacheValid(ImageTileInfo tile) {
            // A tile is valid only when it exists, holds data and is not older than the expiry.
            if (tile == null || ArrayUtils.isEmpty(tile.tileData)) {
                return false;
            }
            if (isCacheExpired(tile.createTime)) {
                return false;
            }
            return true;
        }

        private byte[] getTileBytes(String mapName, int i, int j, double scale, MapParameter mapParameter,
                ImageOutputOption outputOption) throws MapException {
            byte[] image = new byte[0];
            MapParameter dmp = null;
            try {
                if (mapName.isEmpty()) {
                    return image;
                }
                dmp = MapImpl.this.getDefaultMapParameter(mapName);
            } catch (MapException exp) {
                logger.error(exp.getMessage(), exp);
            }
            if (dmp != null) {
                MapParameter param = createTileParameter(scale, i, j, mapParameter);
                image = getTileImageFromCache(param, outputOption);
                if (image != null) {
                    // The tile's version is copied back onto the request, so later tiles and the
                    // final image carry it.
                    mapParameter.tileversion = param.tileversion;
                }
            }
            return image;
        }

        private MapImage getMapImageSafely(MapParameter param, ImageOutputOption outputOption) {
            // Turns a provider MapException into a logged warning and a null result, so one
            // failing tile does not abort the whole image.
            MapImage mapImage = null;
            try {
                mapImage = getMapImageFromProvider(param, outputOption);
            } catch (MapException exp) {
                logger.warn(exp.getMessage(), exp.getCause());
            }
            return mapImage;
        }

        private MapParameter createTileParameter(double scale, int i, int j,
                MapParameter mapParameter) {
            MapParameter param = new MapParameter(mapParameter);
            param.viewer = new Rectangle(0, 0, tilePixWidth, tilePixHeight);
            Point2D tileLeftTop = new Point2D(mapParameter.bounds.getLeft(), mapParameter.bounds.getTop());
            Rectangle2D viewBounds = calcTileBounds(tileLeftTop, scale, i, j);
            param.viewBounds = viewBounds;
            param.rectifyType = RectifyType.BYVIEWBOUNDS;
            param.returnType = ReturnType.BINARY;
            return param;
        }

        private Rectangle2D calcTileBounds(Point2D tileLeftTop, double scale, int i, int j) {
            // Steps from the origin by one tile length per index, rightward for columns and
            // downward for rows, with rows using the width-based length. For example, origin (0,
            // 1000), scale 10 and 256 pixels give a length of 2560, so tile (2, 1) spans left 5120
            // to right 7680 and top -1560 to bottom -4120.
            double length = tilePixWidth * scale;
            Rectangle2D bounds = new Rectangle2D();
            bounds.setLeft(tileLeftTop.x + i * length);
            bounds.setRight(bounds.getLeft() + length);
            bounds.setTop(tileLeftTop.y - j * length);
            bounds.setBottom(bounds.getTop() - length);
            return bounds;
        }
    }

}
