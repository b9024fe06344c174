/*
 * Adapts a remote REST map service to the MapProvider, ChartMapProvider and DynamicProjectionable
 * interfaces. Most operations build a URL under the trimmed service root, send a GET or POST
 * through the request helpers inherited from RestProviderBase, and decode the reply into map
 * images, query or measurement results, overviews, symbol files or projection lists. A setting
 * must be applied first, through the constructor or setProviderContext; getNames and the
 * map-parameter and image methods check this through getClient. Map names, the default
 * MapParameter of each map and its dynamic projections are fetched once and kept in instance
 * caches. Image URLs are then built by comparing the requested parameter with those defaults, so
 * only changed values are sent.
 */
package com.torrerio.services.providers;

import com.torrerio.services.components.commontypes.ChartFeatureInfoSpec;
import com.torrerio.services.components.commontypes.ChartQueryParameterSet;
import com.torrerio.services.components.commontypes.Color;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.Layer;
import com.torrerio.services.components.commontypes.LayerCollection;
import com.torrerio.services.components.commontypes.MapCapability;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureParameter;
import com.torrerio.services.components.commontypes.MeasureResult;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.ResourceParameter;
import com.torrerio.services.components.commontypes.ResourceType;
import com.torrerio.services.components.commontypes.ReturnType;
import com.torrerio.services.components.commontypes.SpatialQueryMode;
import com.torrerio.services.components.commontypes.Style;
import com.torrerio.services.components.commontypes.UGCLayer;
import com.torrerio.services.components.spi.ChartMapProvider;
import com.torrerio.services.components.spi.DynamicProjectionable;
import com.torrerio.services.components.spi.MapProvider;
import com.torrerio.services.components.spi.ProviderContext;
import com.torrerio.services.components.spi.ProviderContextAware;
import com.torrerio.services.components.spi.RestProviderSetting;
import com.torrerio.services.components.spi.ServiceRuntimeException;
import com.torrerio.services.providers.resource.RMPResource;
import com.torrerio.services.rest.commontypes.ChildResourceInfo;
import com.torrerio.services.rest.commontypes.MapContent;
import com.torrerio.services.rest.commontypes.QueryMode;
import com.torrerio.services.rest.encoders.JsonEncoder;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.rest.util.MapRestUtil;
import com.torrerio.services.util.CoordinateConversionTool;
import com.torrerio.services.util.LogUtil;
import com.torrerio.services.util.ResourceManager;
import com.torrerio.services.util.TileTool;
import com.torrerio.services.util.Tool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.Request;
import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.slf4j.cal10n.LocLogger;

public class RestMapProvider extends RestProviderBase
        implements ChartMapProvider, DynamicProjectionable, MapProvider, ProviderContextAware {
    /**
     * Path fragments and JSON keys used to assemble service URLs and query bodies; MAPS_PATH and
     * MAPS_PREFIX differ only by the trailing slash.
     */
    private static final String MAPS_PATH = "/maps";
    private static final String LAYERS_PATH = "/layers";
    private static final String QUERY_START = "?";
    private static final String ENCODING = "UTF-8";
    private static final String MAP_NAME_KEY = "mapName";
    private static final String MAPS_PREFIX = "/maps/";
    private static final String GEOMETRY_KEY = "geometry";
    private static final String QUERY_MODE_KEY = "queryMode";
    private static final String QUERY_PARAMETER_SET_KEY = "queryParameterSet";
    private static final String QUERY_RESULTS_PATH = "/queryResults";
    private static final String TRUE_VALUE = "=true";
    private static final String QUERY_PARAMETERS_KEY = "queryParameters";
    private static final String RESOURCES_DIR = "resources";
    /**
     * Shared encoder that renders symbol styles and point arrays as JSON text before they are
     * URL-encoded into symbol and measurement requests.
     */
    private static final JsonEncoder JSON_ENCODER = new JsonEncoder();
    private static final Method GET_METHOD = Method.GET;
    /**
     * Resolves the localized messages used in log entries and exception texts; LOGGER is built on
     * the same resource manager.
     */
    private static ResourceManager RESOURCE_MANAGER =
            new ResourceManager("com.torrerio.services.providers.RMPResource");
    private static LocLogger LOGGER =
            LogUtil.getLocLogger(com.torrerio.services.providers.RestMapProvider.class, RESOURCE_MANAGER);

    /**
     * Root URL of the REST service, with surrounding whitespace and all trailing slashes removed
     * by applySetting; it stays null when the configured root is empty or made only of slashes.
     */
    private String serviceUrl;
    /**
     * Setting passed to applySetting most recently; getResource takes the output directory and
     * output site from it, and getRestProviderSetting hands it to the base class.
     */
    private RestMapProviderSetting providerSetting2;
    /**
     * Set only when applySetting accepts a non-empty service URL; getClient throws
     * IllegalStateException while it is false.
     */
    private boolean initialized =false;
    /**
     * Last MapParameter used per map name, stored as copies by getMapImage and getMapParameter;
     * getMapParameter hands out the stored object itself on a hit.
     */
    private Map<String, MapParameter> mapParameterCache = new HashMap<>();
    /**
     * Default parameter per map, built from the server's map description and layer list or set
     * through setDefaultMapParameter; setDefaultMapParameter and getDefaultMapParameter
     * synchronize on this map while reading or writing it.
     */
    private Map<String, MapParameter> defaultMapParameters = new HashMap<>();
    /**
     * Names of the maps the service lists; getNames loads them on first use and tries again on
     * each call while the list is still empty.
     */
    private List<String> mapNames = new ArrayList<>();
    /**
     * Projection lists per map, read from the dynamicPrjCoordSyses entry of the map description
     * the first time getDefaultMapParameter fetches that map.
     */
    private Map<String, List<PrjCoordSys>> dynamicPrjCoordSysCache = new HashMap<>();



    /**
     * Leaves the provider uninitialized; setProviderContext must supply a RestMapProviderSetting
     * before the map operations can run.
     */
    public RestMapProvider() {
    }

    /**
     * Applies the setting at once, so the provider is ready for use if the setting holds a usable
     * service URL.
     */
    public RestMapProvider(RestMapProviderSetting setting) {
        applySetting(setting);
    }
    /**
     * Throws IllegalArgumentException with the localized null-parameter message naming the
     * parameter; the query and measurement methods call it before building any request.
     */
    protected static void checkParameterNull(Object parameter, String parameterName) {
        if (parameter == null) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.PARAM_NULL.toString(),
                    parameterName));
        }
    }

    /**
     * Accepts the context's configuration only when it is a RestMapProviderSetting; any other type
     * is logged as an error and nothing is applied, which leaves the provider uninitialized if no
     * setting came before.
     */
    @Override
    public void setProviderContext(ProviderContext context) {
        Object config = context.getConfig(Object.class);
        if (config instanceof RestMapProviderSetting) {
            applySetting((RestMapProviderSetting) config);
        } else {
            LOGGER.error(RESOURCE_MANAGER.getMessage(RMPResource.INVALID_CONFIG_TYPE.toString()));
        }
    }

    /**
     * Returns the cached list itself, not a copy. getToken also returns an empty list when its
     * request fails, so an empty result is not kept and the next call asks the service again.
     */
    @Override
    public List<String> getNames() {
        getClient();
        if(mapNames.size()==0){
            mapNames = getToken();
        }
        return mapNames;
    }

    /**
     * Returns null for an unknown map name. On a cache miss the default parameter is fetched and a
     * copy is cached, so the first call returns an object separate from the cache while later
     * calls return the cached instance.
     */
    @Override
    public MapParameter getMapParameter(String mapName) {
        getClient();
        if (!getNames().contains(mapName)) {
            return null;
        }
        MapParameter result = mapParameterCache.get(mapName);
        if (result == null) {
            result = getDefaultMapParameter(mapName);
            mapParameterCache.put(mapName, new MapParameter(result));
        }
        return result;
    }

    /**
     * Ignores the map name and rectangle and clears the cache held by the base class;
     * mapParameterCache, defaultMapParameters and the projection cache keep their entries.
     */
    @Override
    public void clearCache(String mapName, Rectangle2D rectangle2D) {
        super.clearCache();
    }

    /**
     * 获取地图图片
     *
     */
    @Override
    public MapImage getMapImage(MapParameter mapParameter, ImageOutputOption outputOption) {
        getClient();
        // Validates the parameter (non-null, known map, valid viewer), fills a missing layer list
        // from the service and works on a copy, so the caller's object is changed only by that
        // layer fill.
        MapParameter preparedParameter = prepareMapParameter(mapParameter);
        // Copies the option, giving it a white background when none is set and PNG when the format
        // is null or DEFAULT.
        ImageOutputOption preparedOption = normalizeOutputOption(outputOption);
        // Passes the copy and the map's default parameter to TileTool.rectifyMapParameter before
        // any URL is built, so the URL reflects whatever that call sets on the copy.
        TileTool.rectifyMapParameter(preparedParameter, getDefaultMapParameter(preparedParameter.name));
        MapImage result;
        // When no image is wanted, the prepared parameter is returned inside a MapImage without
        // contacting the image resource, and mapParameterCache is not updated.
        if (!mapParameter.returnImage) {
            result = new MapImage(preparedParameter);
        } else {
            // Highlight targets switch to the tracking-layer flow, which receives the caller's
            // original parameter rather than the prepared copy.
            if (null != mapParameter.trackingLayer &&
                    mapParameter.trackingLayer.highlightTargets.size() > 0) {
                result = getHighlightImage(mapParameter);
            } else {
                String urlString = buildMapImageUrl(preparedParameter, preparedOption);
                result = new MapImage();
                result.mapParam = preparedParameter;
                // BINARY downloads the bytes now, BUFFEREDIMAGE downloads and decodes them into an
                // image, and any other return type, including null, only hands the URL back for
                // the client to load.
                if (mapParameter.returnType != null && mapParameter.returnType.equals(ReturnType.BINARY)) {
                    if (result.imageData == null) {
                        // fetchBytes yields an empty array when the request fails, so a failed
                        // download shows up as zero-length data instead of an exception.
                        result.imageData = fetchBytes(urlString);
                    }
                    result.lastModified = System.currentTimeMillis();
                    result.imageUrl = null;
                } else if (mapParameter.returnType != null && mapParameter.returnType.equals(ReturnType.BUFFEREDIMAGE)) {
                    if (result.image == null) {
                        result.image = getFileExtension(urlString);
                    }
                    result.lastModified = System.currentTimeMillis();
                    result.imageUrl = null;
                } else {
                    result.imageUrl = urlString;
                }
            }
            // Remembers a copy of the parameter actually used, keyed by its map name, so
            // getMapParameter later returns the last view that was requested.
            mapParameterCache.put(result.mapParam.name, new MapParameter(result.mapParam));
        }
        return result;
    }
    /**
     * Downloads the bytes at the URL through fetchBytes and decodes them into a BufferedImage with
     * TileTool.
     */
    private  BufferedImage getFileExtension(String urlString) {
       return TileTool.getBufferedImageFromBytes(fetchBytes(urlString));
    }
    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the prefix
     * test; adding the separator keeps a sibling such as /out/resources2/x.png from matching the
     * directory /out/resources. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * 获取符号或图例
     *
     * @param mapName    地图名称
     * @param resourceParameter 资源参数，包括了所需要获取的图片的所有信息
     * @return 返回图片保存到输出目录后的访问地址
     */
    @Override
    public String getResource(String mapName, ResourceParameter resourceParameter) {
        // The relative name has the form resources/<map>/<type>/_<hash>.<ext>, so the same style,
        // size and format map to the same file, which is replaced on every call.
        String filePath = buildResourceFileName(mapName, resourceParameter);
        String path = providerSetting2.getOutputPath() + "/" + filePath;
        File file = new File(path);
        File resourcesDir = new File(providerSetting2.getOutputPath() + "/" + RESOURCES_DIR);
        // Rejects names that resolve outside the resources folder under the output path, for
        // instance a map name that contains '..' segments.
        if (!isInsideDirectory(resourcesDir, file)) {
            throw new IllegalArgumentException(String.format("invalid resource path(%s)", filePath));
        }
        // The service first answers with the URL of the rendered symbol, which is then downloaded;
        // a failed download gives an empty array that is still written to the file.
        byte[] imageBytes = fetchBytes(requestResourceImageUrl(mapName, resourceParameter));
        File tempFile = new File(file.getParent());
        // An existing file is deleted first; a failed delete is only logged, and the write below
        // replaces the content anyway.
        if (file.exists()) {
            if (!file.delete()) {
                LOGGER.warn(String.format("delete file(%s) failed", file.getAbsolutePath()));
            }
        }
        // Creates the map and type folders when missing; a failure is logged and the write is
        // still attempted.
        if (!tempFile.exists()) {
            Boolean hold = tempFile.mkdirs();
            if (!hold) {
                LOGGER.error(String.format("Create dir(%s) failed", tempFile.getAbsolutePath()));
            }
        }
        try {
            // Write errors are only logged; the public URL is returned either way.
            FileUtils.writeByteArrayToFile(file, imageBytes);
        } catch (IOException e) {
            LOGGER.error(e.getMessage());
        }
        // Turns the relative file name into a URL under the configured output site.
        return getOutputUrl(filePath);
    }

    /**
     * 测量距离
     *
     * @param mapName    地图名称
     * @param point2Ds   要测量的点对象
     */
    @Override
    public MeasureResult measureDistance (String mapName, Point2D[] point2Ds, MeasureParameter measureParam) {
        // Uses the map's distance resource; measure builds the point list, unit and request.
        return measure(mapName, point2Ds, measureParam, "distance");
    }

    /**
     * 测量某个区域的面积
     *
     * @param mapName    地图名称
     * @param point2Ds      要测量的点对象
     */
    @Override
    public MeasureResult measureArea(String mapName, Point2D[] point2Ds, MeasureParameter measureParam) {
        // Uses the map's area resource with the same request layout as measureDistance.
        return measure(mapName, point2Ds, measureParam, "area");
    }

    /**
     * 通过距离查询
     *
     * @param mapName            地图名称
     * @param queryGeometry      查询的范围,该参数为query结果集的参照对象
     * @param distance              查询距离
     * @param queryParameter1 查询参数
     */
    @Override
    public QueryResult queryByDistance(String mapName, Geometry queryGeometry, double distance, QueryParameterSet queryParameter1) {
        // The null mode makes queryInternal send a DistanceQuery carrying this distance.
        return queryInternal(mapName, queryGeometry, null, distance, queryParameter1);
    }

    /**
     * 通过GEO对象查询
     *
     * @param mapName            地图名称
     * @param queryGeometry      查询的范围
     * @param spatialQueryMode   空间查询模式
     * @param queryParameter1 查询参数
     */
    @Override
    public QueryResult queryByGeometry (String mapName, Geometry queryGeometry, SpatialQueryMode spatialQueryMode, QueryParameterSet queryParameter1) {
        // A non-null mode selects SpatialQuery and the -1 distance is not sent; if the caller
        // passes a null mode, queryInternal takes the distance branch and sends -1 as the
        // distance.
        return queryInternal(mapName, queryGeometry, spatialQueryMode, -1, queryParameter1);
    }

    /**
     * 通过矩形区域查询
     *
     * @param mapName              地图名称
     * @param queryBounds          查询范围
     * @param queryParameterSet 查询参数
     */
    @Override
    public QueryResult queryByBounds(String mapName, Rectangle2D queryBounds, QueryParameterSet queryParameterSet) {
        checkParameterNull(mapName, "mapName");
        checkParameterNull(queryBounds, "bounds");
        checkParameterNull(queryParameterSet, "queryParameterSet");
        // The query methods post to the map's queryResults resource with returnContent=true, so
        // the reply carries the result itself and is decoded straight into QueryResult; the map
        // name is not URL-encoded here.
        String url = serviceUrl + MAPS_PATH + "/" + mapName + QUERY_RESULTS_PATH + ".java?returnContent=true";
        QueryResult queryResult;
        Request request = new Request(Method.POST, url);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds queryMode, bounds and queryParameters, the last two converted by
            // jsonConverter; a JSONException is logged and gives null before any request is sent.
            jsonObject.put(QUERY_MODE_KEY, QueryMode.BoundsQuery);
            jsonObject.put("bounds", jsonConverter.toFormatedObject(queryBounds));
            jsonObject.put(QUERY_PARAMETERS_KEY, jsonConverter.toFormatedObject(queryParameterSet));
        } catch (JSONException e) {
            LOGGER.error(e.getMessage());
            return null;
        }
        request.setEntity(new JsonRepresentation(jsonObject));
        try {
            queryResult = executeRequest(request, QueryResult.class);
        } catch (RestRequestException e) {
            // Error code 1001 is only logged and gives null; other request errors go to
            // handleExeption, and null is returned if that call does not throw.
            if (e.code == 1001) {
                LOGGER.error(e.getMessage());
                return null;
            } else {
                handleExeption(e);
                return null;
            }
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return queryResult;
    }

    /**
     * 通过SQL语句查询
     *
     * @param mapName             地图名称
     * @param queryParameterSet 查询参数
     */
    @Override
    public QueryResult queryBySQL(String mapName, QueryParameterSet queryParameterSet) {
        checkParameterNull(mapName, "mapName");
        checkParameterNull(queryParameterSet, "queryParameterSet");

        String url = serviceUrl + MAPS_PATH + "/" + mapName + QUERY_RESULTS_PATH + ".java?returnContent=true";
        QueryResult queryResult;
        Request request = new Request(Method.POST, url);
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the mode and the parameter set are sent; the body carries no geometry or
            // bounds.
            jsonObject.put(QUERY_MODE_KEY, QueryMode.SqlQuery);
            jsonObject.put(QUERY_PARAMETERS_KEY, jsonConverter.toFormatedObject(queryParameterSet));
        } catch (JSONException e) {
            LOGGER.warn(e.getMessage());
           return null;
        }
        request.setEntity(new JsonRepresentation(jsonObject));
        try {
            queryResult = executeRequest(request, QueryResult.class);
        } catch (RestRequestException e) {
            // Unlike the bounds and geometry queries, error code 1001 gets no separate handling
            // here and goes to handleExeption as well.
            handleExeption(e);
            return null;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return queryResult;
    }

    /**
     * 设置默认地图参数
     */
    @Override
    public MapParameter setDefaultMapParameter(MapParameter mapParameter) {
        getClient();
        // Under the lock the parameter is rendered through getMapImage, so the stored default is
        // the validated and rectified copy, not the caller's object; getMapImage calls
        // getDefaultMapParameter, which reenters this monitor on the same thread.
        synchronized (defaultMapParameters) {
            MapImage mapImage = getMapImage(mapParameter, new ImageOutputOption());
            MapParameter defaultParameter = mapImage.mapParam;
            // Keyed by the name held in the returned parameter; the copy handed back keeps callers
            // from editing the stored default.
            defaultMapParameters.put(defaultParameter.name, defaultParameter);
            return new MapParameter(defaultParameter);
        }
    }

    @Override
    public MapParameter getDefaultMapParameter(String mapName) {
        getClient();
        if (!getNames().contains(mapName)) {
            return null;
        }

        // The lookup takes the lock, but two threads may both miss and both fetch. The
        // second fetch only overwrites the entry with equal content. The map is a plain HashMap,
        // so concurrent access relies on this lock alone.
        MapParameter mapParameter;
        synchronized (defaultMapParameters) {
            mapParameter = defaultMapParameters.get(mapName);
        }
        if (mapParameter == null) {
            synchronized (defaultMapParameters) {
                // Fetches the map description as JSON with CacheModel.WHENDISCONNECTED, the same
                // cache mode used for the layer list and the name list.
                StringBuilder urlString = new StringBuilder(serviceUrl);
                urlString.append(MAPS_PATH).append("/").append(mapName).append(".json");
                Request request = new Request(GET_METHOD, urlString.toString());
                try {
                    MapContent mapContent =
                            executeRequest(request, MapContent.class, CacheModel.WHENDISCONNECTED);
                    // The same request object is executed again as text to read the dynamic
                    // projections; this happens only on the first fetch for the map, later fetches
                    // keep the cached list.
                    if (!dynamicPrjCoordSysCache.containsKey(mapName)) {
                        dynamicPrjCoordSysCache.put(mapName, encodeResourceRef(request));
                    }
                    // A default is built only when both the description and the layer list decode;
                    // otherwise nothing is stored and null is returned.
                    List<Layer> layerCollection = getLayers(mapName);
                    if (mapContent != null && layerCollection != null) {
                        List<Layer> layerList = new ArrayList<>();
                        // The decoded layers are copied into a new ArrayList before MapRestUtil
                        // combines them with the description.
                        layerList.addAll(layerCollection);
                        mapParameter = MapRestUtil.getMapParameter(mapContent, layerList);
                    }
                    if (mapParameter != null) {
                        defaultMapParameters.put(mapParameter.name, mapParameter);
                    }
                } catch (RestRequestException e) {
                    handleExeption(e);
                } finally {
                    if (request != null) {
                        request.release();
                    }
                }
            }
        }
        // Returns a copy so that callers cannot change the cached default, null when the fetch
        // failed.
        return mapParameter == null ? null : new MapParameter(mapParameter);
    }

    /**
     * 全幅显示指定图层，图层名为空时显示整幅地图
     */
    @Override
    public MapImage viewEntire(String layerName, MapParameter mapParameter, ImageOutputOption outputOption) {
        getClient();
        // Precondition: the map name must resolve to a default parameter, because its layers list
        // is read on the next line.
        MapParameter defaultMapParameter = getDefaultMapParameter(mapParameter.name);
        List<Layer> layers = defaultMapParameter.layers;
        // Starts from an inverted rectangle so the first layer's bounds replace every edge when
        // the union is taken.
        Rectangle2D bounds = new Rectangle2D(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        // Layers before the named one are folded into the union; on reaching the named layer its
        // own bounds replace the union and the loop stops. Without a match the result is the union
        // of all default layers, for example A(0,0,10,10) and B(5,5,20,20) give (0,0,20,20).
        for (Layer layer : layers) {
            if (layer.name.equals(layerName)) {
                bounds = new Rectangle2D(layer.bounds);
                break;
            }
            Rectangle2D layerBounds = layer.bounds;
            if (bounds.leftBottom.x > layerBounds.leftBottom.x) {
                bounds.leftBottom.x = layerBounds.leftBottom.x;
            }
            if (bounds.leftBottom.y > layerBounds.leftBottom.y) {
                bounds.leftBottom.y = layerBounds.leftBottom.y;
            }
            if (bounds.rightTop.x < layerBounds.rightTop.x) {
                bounds.rightTop.x = layerBounds.rightTop.x;
            }
            if (bounds.rightTop.y < layerBounds.rightTop.y) {
                bounds.rightTop.y = layerBounds.rightTop.y;
            }

        }
        // The caller's parameter is copied, so the new view bounds and rectify type do not leak
        // back to the caller.
        mapParameter = new MapParameter(mapParameter);
        mapParameter.viewBounds = bounds;
        // A null layer name means the whole map, so the parameter's own bounds replace the
        // computed extent.
        if (layerName == null) {
            mapParameter.viewBounds = new Rectangle2D(mapParameter.bounds);
        }
        // Layer bounds are in the map's default projection, so under dynamic projection they are
        // converted into the requested projection.
        if (mapParameter.dynamicProjection) {
            mapParameter.viewBounds = CoordinateConversionTool.convert(mapParameter.viewBounds, getDefaultMapParameter(mapParameter.name).prjCoordSys, mapParameter.prjCoordSys);
        }
        // Forces rectification by view bounds, so the image URL carries viewBounds instead of
        // center and scale.
        mapParameter.rectifyType = RectifyType.BYVIEWBOUNDS;
        return getMapImage(mapParameter, outputOption);
    }

    @Override
    public Overview getOverview(MapParameter mapParam, ImageOutputOption option) {
        // The parameter is validated and copied as in getMapImage, but it is not rectified against
        // the default before the key-value part is built.
        MapParameter mapParameter = prepareMapParameter(mapParam);
        option = normalizeOutputOption(option);
        String kvpPart = createMapParamKVPPart(mapParameter, option.format, option.transparent);
        StringBuilder urlString = buildOverviewUrl(mapParam.name);
        urlString.append(".json").append(kvpPart);

        // Returns null when the request fails, since fetchOverview only logs errors.
        return fetchOverview(urlString.toString());
    }

    @Override
    public QueryResult findNearest(String mapName, Geometry queryGeometry, double tolerance, QueryParameterSet queryParameter){
        checkParameterNull(mapName, "mapName");
        checkParameterNull(queryGeometry, "geometry");
        checkParameterNull(queryParameter, "queryParameterSet");

        String url = serviceUrl + MAPS_PATH + "/" + mapName + QUERY_RESULTS_PATH + ".java?returnContent=true";
        QueryResult queryResult;
        Request request = new Request(Method.POST, url);
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends FindNearest with the tolerance under the distance key, together with the
            // geometry and the parameter set converted by jsonConverter.
            jsonObject.put("distance", tolerance).put(QUERY_MODE_KEY, QueryMode.FindNearest).
                    put(GEOMETRY_KEY, jsonConverter.toFormatedObject(queryGeometry)).
                    put(QUERY_PARAMETERS_KEY, jsonConverter.toFormatedObject(queryParameter));
        } catch (JSONException e) {
            LOGGER.warn(e.getMessage());
            return null;
        }
        request.setEntity(new JsonRepresentation(jsonObject));
        try {
            queryResult = executeRequest(request, QueryResult.class);
        } catch (RestRequestException e) {
            handleExeption(e);
            return null;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return queryResult;
    }

    @Override
    protected RestProviderSetting getRestProviderSetting() {
        // Null until a setting has been applied.
        return providerSetting2;
    }

    @Override
    public List<PrjCoordSys> getDynamicPrjCoordsyses(String mapName) {
        List<PrjCoordSys> list = new ArrayList<>();
        // Returns the cached list itself when the map description has already been fetched;
        // otherwise falls back to a one-element list with the default projection, and that lookup
        // fills the cache for the next call.
        if (dynamicPrjCoordSysCache.containsKey(mapName)) {
            list = dynamicPrjCoordSysCache.get(mapName);
        } else {
            MapParameter defaultMapParameter = getDefaultMapParameter(mapName);
            list.add(defaultMapParameter.prjCoordSys);
        }
        return list;
    }

    @Override
    public List<ChartFeatureInfoSpec> getChartFeatureInfoSpecs() {
        String mapServiceUrl = serviceUrl;
        // Always uses the first known map. The call throws when getNames cannot load any
        // names.
        String mapName = getNames().get(0);
        StringBuilder sb = new StringBuilder(mapServiceUrl).append(MAPS_PATH).append("/")
                .append(mapName).append("/chartFeatureInfoSpecs")
                .append(".json").append(QUERY_START);
        Request request = new Request(GET_METHOD, sb.toString());
        ChartFeatureInfoSpec[] result = null;
        List<ChartFeatureInfoSpec> ls = null;
        try {
            // A null reply gives an empty list; a request error gives null once handleExeption
            // returns.
            result = executeRequest(request, ChartFeatureInfoSpec[].class, true);
            ls = new ArrayList<>();
            if (result == null) {
                return ls;
            }
            Collections.addAll(ls, result);
        } catch (RestRequestException e) {
            handleExeption(e);
            return null;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return ls;
    }

    @Override
    public QueryResult queryChart(String mapName, String[] layerNames, ChartQueryParameterSet parameter) {
        return null;
    }

    @Override
    public QueryResult queryChart(String mapName, String[] layerNames, ChartQueryParameterSet parameter, Rectangle2D bounds) {
        return null;
    }

    /**
     * Reads the map's layers resource as a list of Layer; on a request error the error is logged
     * and null is returned, which prepareMapParameter then stores as the layer list.
     */
    protected List<Layer> getLayers(String mapName) {
        StringBuilder builder = new StringBuilder(serviceUrl).append(MAPS_PATH).append("/")
                .append(mapName).append(LAYERS_PATH).append(".java");
        Request request = new Request(GET_METHOD, builder.toString());
        List<Layer> result = null;
        try {
            result = executeRequestForList(request, Layer.class, CacheModel.WHENDISCONNECTED);
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());
            return result;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return result;
    }

    /**
     * Starts the builder with '?' so appendKVP adds the first pair without '&'. For a parameter
     * that equals its default in every checked field, uses neither rectify type, keeps the default
     * layers and asks for PNG, the result is '?imageFormat=PNG&noLayers=true&transparent=false'.
     */
    protected String createMapParamKVPPart(MapParameter mapParam, OutputFormat format, boolean transparent) {
        StringBuilder result = new StringBuilder(QUERY_START);
        appendMapParamKVP(result, mapParam, format, transparent);
        return result.toString();
    }

    /**
     * Only checks the initialized flag and throws IllegalStateException with the not-initialized
     * message; no client object is created or returned.
     */
    private void getClient() {
        if (!initialized) {
            throw new IllegalStateException(RESOURCE_MANAGER.getMessage(RMPResource.NOT_INITED.toString()));
        }
    }
    /**
     * Stores the setting and initializes the base class before the URL is checked, so a rejected
     * URL still leaves the setting in place while initialized stays unchanged.
     */
    private void applySetting(RestMapProviderSetting setting) {
        providerSetting2 = setting;
        super.init(providerSetting2);
        if (StringUtils.isEmpty(setting.restServiceRootURL)) {
            LOGGER.error(message.getMessage(RMPResource.INVALID_SERVICE_URL.toString(),
                    setting.restServiceRootURL));
        } else {
            String trimedServiceUrl = setting.restServiceRootURL.trim();
            // Strips every trailing slash so paths can be appended with a leading '/'; a root made
            // only of slashes ends up empty and is rejected below.
            while (trimedServiceUrl.endsWith("/")) {
                trimedServiceUrl = trimedServiceUrl.substring(0, trimedServiceUrl.length() - 1);
            }
            if (trimedServiceUrl.length() == 0) {
                LOGGER.error(RESOURCE_MANAGER.getMessage(RMPResource.INVALID_SERVICE_URL.toString(),
                        setting.restServiceRootURL));
            } else {
                serviceUrl = trimedServiceUrl;
                // Registers with jsonDecoder that MapParameter's layers field is a List whose
                // elements are Layer, so decoded parameters get typed layer entries.
                JsonConverter.FieldInfo listInfo = new JsonConverter.FieldInfo();
                listInfo.type = List.class;
                listInfo.elementTypes = new Class[]{Layer.class};
                jsonDecoder.addTypeRestrict(MapParameter.class, "layers", listInfo);
                initialized = true;
            }
        }
    }
    /**
     * Executes the map description request again as text and decodes each entry of its
     * dynamicPrjCoordSyses array into a PrjCoordSys; a missing key gives an empty list. Malformed
     * JSON raises ServiceRuntimeException naming the request URL, while request errors go to
     * handleExeption and the list gathered so far is returned.
     */
    private List<PrjCoordSys> encodeResourceRef(Request request) {
        List<PrjCoordSys> list = new ArrayList<>();

        try {
            String result = executeRequestForText(request, CacheModel.WHENDISCONNECTED);
            final String SPLIT_STRINGS = "dynamicPrjCoordSyses";
            JSONObject allResource = new JSONObject(result);

            if (allResource.has(SPLIT_STRINGS)) {
                String resource = allResource.get(SPLIT_STRINGS).toString();
                JSONArray arr = new JSONArray(resource);
                for (int i = 0; i < arr.length(); i++) {
                    String coordString = arr.get(i).toString();
                    PrjCoordSys c = jsonDecoder.toObject(coordString, PrjCoordSys.class);
                    list.add(c);
                }
            }

        } catch (JSONException e) {
            throw new ServiceRuntimeException(
                    RESOURCE_MANAGER.getMessage(RMPResource.DECODE_RESULT_EXCEPTION.toString(), request.getResourceRef().toString()), e);
        } catch (RestRequestException e) {
            handleExeption(e);
        }

        return list;
    }
    /**
     * Builds <root>/maps/<encoded name>/image.<format in lower case> followed by the key-value
     * part from createMapParamKVPPart.
     */
    private String buildMapImageUrl(MapParameter mapParam, ImageOutputOption option) {
        StringBuilder urlString = buildImageUrlPrefix(mapParam.name);
        String kvpPart = createMapParamKVPPart(mapParam, option.format, option.transparent);
        return urlString.append(".").append(option.format.toString().toLowerCase()).append(kvpPart).toString();
    }
    private MapImage getHighlightImage(MapParameter mapParameter) {

        // Rectifies the caller's parameter in place against the default, since this flow receives
        // the original object rather than the prepared copy.
        mapParameter.rectify(getDefaultMapParameter(mapParameter.name), mapParameter.rectifyType);
        String trackingLayerResourceID = null;
        StringBuilder imageUrl = buildMapResourceUrl(mapParameter.name, "highlightImage");
        imageUrl.append(".json");
        StringBuilder trackingLayerUrl =
                buildMapResourceUrl(mapParameter.name, "trackingLayer");
        trackingLayerUrl.append(".json");

        // Posts the highlight targets as JSON to the trackingLayer resource, whose reply names a
        // temporary resource holding them.
        String requestBody = encodeToJson(mapParameter.trackingLayer.highlightTargets);
        Request newRequest = new Request(Method.POST, trackingLayerUrl.toString(),
                new StringRepresentation(requestBody));
        String result = null;
        try {
            result = executeRequestForText(newRequest);
        } catch (RestRequestException e) {
            handleExeption(e);
        } finally {
            if (newRequest != null) {
                newRequest.release();
            }
        }

        // A reply whose succeed flag is false becomes an IllegalArgumentException carrying the
        // server's errorMsg; unparsable JSON is rethrown as IllegalArgumentException as well.
        try {
            JSONObject resultJson = new JSONObject(result);
            if (!resultJson.getBoolean("succeed")) {
                JSONObject error = (JSONObject) resultJson.get("error");
                String message = error.getString("errorMsg");
                throw new IllegalArgumentException(message);
            }
            trackingLayerResourceID = resultJson.getString("newResourceID");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        // The image request names the temporary set and gives the view as center, scale and viewer
        // size; Locale.ROOT keeps a dot as the decimal separator inside the center JSON.
        imageUrl.append("?&").append("highlightTargetSetID=").append(trackingLayerResourceID);
        imageUrl.append("&center=");
        imageUrl.append(String.format(Locale.ROOT, "{\"x\":%f ,\"y\":%f}", mapParameter.viewBounds.center().x,
                mapParameter.viewBounds.center().y));
        imageUrl.append("&scale=").append(mapParameter.scale);
        imageUrl.append("&width=").append(mapParameter.viewer.getWidth());
        imageUrl.append("&height=").append(mapParameter.viewer.getHeight());
        // The projection is sent only when it has a positive EPSG code.
        if (mapParameter.prjCoordSys.epsgCode > 0) {
            imageUrl.append("&prjCoordSys=").append(String.format("{\"epsgCode\":%d}", mapParameter.prjCoordSys.epsgCode));
        }
        // The temporary tracking-layer resource is deleted after the image is fetched; a failed
        // delete is only logged and the image is still returned.
        MapImage res = requestMapImage(imageUrl.toString(), mapParameter);
        //删除trackingLayer
        StringBuilder deleteResourceUrl = buildMapResourceUrl(mapParameter.name,
                "trackingLayer");
        deleteResourceUrl.append(String.format("/%s", trackingLayerResourceID))
                .append("?_method=DELETE");
        Request deleteRequest = new Request(Method.DELETE, deleteResourceUrl.toString());
        try {
            executeRequestForText(deleteRequest);
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());
        } finally {
            if (deleteRequest != null) {
                deleteRequest.release();
            }
        }
        return res;
    }
    /**
     * Decodes the JSON reply into a MapImage. An empty reply yields a MapImage carrying the
     * request URL and parameter, and a request error one carrying only the parameter, so the
     * method never returns null.
     */
    private MapImage requestMapImage(String url, MapParameter mapParameter) {
        Request request = new Request(GET_METHOD, url);
        MapImage image = null;
        try {
            image = executeRequest(request, MapImage.class, true);
            if (image != null) {
                return image;
            }
            image = new MapImage();
            image.imageUrl = url;
            image.mapParam = mapParameter;
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());
            image = new MapImage();
            image.mapParam = mapParameter;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return image;
    }
    /**
     * Downloads raw bytes with a GET; request errors are logged and an empty array is returned
     * instead of null.
     */
    private byte[] fetchBytes(String url) {
        Request request = null;
        try {
            request = new Request(Method.GET, url);
            return executeRequestForByteArray(request, true);
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return new byte[0];
    }
    /**
     * Rectangles are written as an object holding only their two corner points; every other value
     * goes through jsonConverter. Null input or blank output gives null, which appendMapParamKVP
     * treats as a reason to skip the field. Any conversion error becomes a ServiceRuntimeException
     * naming the value.
     */
    private String encodeToJson(Object object) {
        String result = null;
        if (object != null) {
            try {
                Object obj = null;
                if (object instanceof Rectangle2D) {
                    Rectangle2D rect2D = (Rectangle2D) object;
                    JSONObject bounds = new JSONObject();
                    JSONObject leftBottom = (JSONObject) jsonConverter.toFormatedObject(rect2D.leftBottom);
                    JSONObject rightTop = (JSONObject) jsonConverter.toFormatedObject(rect2D.rightTop);
                    bounds.put("leftBottom", leftBottom);
                    bounds.put("rightTop", rightTop);
                    obj = bounds;
                } else if (object instanceof Rectangle) {
                    Rectangle rectangle = (Rectangle) object;
                    JSONObject rect = new JSONObject();
                    JSONObject leftTop = (JSONObject) jsonConverter.toFormatedObject(rectangle.leftTop);
                    JSONObject rightBottom = (JSONObject) jsonConverter.toFormatedObject(rectangle.rightBottom);
                    rect.put("leftTop", leftTop);
                    rect.put("rightBottom", rightBottom);
                    obj = rect;
                } else {
                    obj = jsonConverter.toFormatedObject(object);
                }
                result = obj.toString();
                if (result == null || result != null && result.trim().length() == 0) {
                    result = null;
                }
            } catch (Exception e) {
                throw new ServiceRuntimeException(
                        RESOURCE_MANAGER.getMessage(RMPResource.ENCODE_EXCEPTION.toString(), object.toString()), e);
            }
        }
        return result;
    }
    private void appendMapParamKVP(StringBuilder url, MapParameter mapParam, OutputFormat format, boolean transparent) {

        // Only public fields of MapParameter are visited, by reflection; getFields also returns
        // inherited public fields.
        Field[] declaredFields = MapParameter.class.getFields();
        // Names of the fields that may be sent; a listed field is appended only when its value is
        // non-null and differs from the map's default.
        String queryKVPRuleTemp =
                "viewer;customParams;rectifyType;clipRegion;customEntireBounds;colorMode;cacheEnabled;clipRegionEnabled;customEntireBoundsEnabled;"
                        + "angle;antialias;markerAngleFixed;dynamicProjection;maxVisibleTextSize;maxVisibleVertex;minVisibleTextSize;"
                        + "overlapDisplayed;paintBackground;textAngleFixed;textOrientationFixed";
        String[] queryKVPKeys = queryKVPRuleTemp.split(";");
        MapParameter defaultMapParam = getDefaultMapParameter(mapParam.name);
        List<String> queryKVPRules = Arrays.asList(queryKVPKeys);
        for (Field field : declaredFields) {
            String fieldName = field.getName();
            if (queryKVPRules.contains(fieldName)) {
                Class<?> fieldType = field.getType();
                String jsonValue;
                try {
                    Object value = field.get(mapParam);
                    Object defaultValue = field.get(defaultMapParam);
                    if (value == null) {
                        continue;
                    }
                    if (!value.equals(defaultValue)) {
                        // Primitive values are sent as plain text, for example an angle of 30.0 as
                        // '30.0'; object values are sent as JSON.
                        if (fieldType.isPrimitive()) {
                            jsonValue = value.toString();
                        } else {
                            jsonValue = encodeToJson(value);
                            if (jsonValue == null) {
                                continue;
                            }
                        }
                        appendKVP(url, fieldName, jsonValue);
                    }
                } catch (IllegalArgumentException e) {
                    continue;
                } catch (IllegalAccessException e) {
                    continue;
                }
            }
        }
        //backgroundStyle
        String mapName = mapParam.name;
        if (defaultMapParam == null) {
            throw new ServiceRuntimeException(RESOURCE_MANAGER.getMessage(RMPResource.MAP_NAME_NOT_EXIST.toString(), mapName));
        }
        // The background style is sent only when set and different from the default. After it come
        // the projection whenever dynamic projection is on, then the view as viewBounds or as
        // center plus scale depending on the rectify type, with neither for other types.
        if (mapParam.backgroundStyle != null && !defaultMapParam.backgroundStyle.equals(mapParam.backgroundStyle)) {
            appendKVP(url, "backgroundStyle", encodeToJson(mapParam.backgroundStyle));
        }
        //prjCoordSys
        if (mapParam.dynamicProjection)
            appendKVP(url, "prjCoordSys", encodeToJson(mapParam.prjCoordSys));
        //view part
        if (RectifyType.BYVIEWBOUNDS.equals(mapParam.rectifyType)) {
            //viewBounds;
            appendKVP(url, "viewBounds", encodeToJson(mapParam.viewBounds));
        } else if (RectifyType.BYCENTERANDMAPSCALE.equals(mapParam.rectifyType)) {
            //center
            appendKVP(url, "center", encodeToJson(mapParam.center));
            //scale
            appendKVP(url, "scale", encodeToJson(mapParam.scale));
        }
        //layersID
        if (!isDefaultLayers(mapParam.layers, mapParam.name)) {
            // layersID is sent only when the layer list differs from the default; it lists
            // positions in the default list, as built by buildLayersIdParam.
            String layersID = buildLayersIdParam(mapParam);
            appendKVP(url, "layersID", layersID);
        }
        // BINARY and DEFAULT add no imageFormat pair; any other format is sent by its enum name.
        if (format != null && !format.equals(OutputFormat.BINARY)) {
            if (!format.equals(OutputFormat.DEFAULT)) {
                appendKVP(url, "imageFormat", format.name());
            }
        }
        // noLayers=true and the transparent flag are always appended, and always as the last two
        // pairs.
        appendKVP(url, "noLayers", "true");
        appendKVP(url, "transparent", String.valueOf(transparent));
    }

    /**
     * Compares the layer lists position by position with Layer.equals, so a different size or
     * order counts as not default, and a null entry matches only a null entry. A null current list
     * or an unknown map raises ServiceRuntimeException.
     */
    private boolean isDefaultLayers(List<Layer> curLayers, String mapName) {
        if (curLayers == null) {
            throw new ServiceRuntimeException(RESOURCE_MANAGER.getMessage(RMPResource.LAYERSNULL.toString()));
        }
        MapParameter mapParameter = defaultMapParameters.get(mapName);
        if (mapParameter == null) {
            mapParameter = getDefaultMapParameter(mapName);
            if (mapParameter == null) {
                throw new ServiceRuntimeException(RESOURCE_MANAGER.getMessage(RMPResource.MAP_NOTEXIST.toString(),
                        "mapName"));
            }
        }
        List<Layer> defaultLayers = mapParameter.layers;
        if (defaultLayers.size() == curLayers.size()) {
            for (int i = 0; i < defaultLayers.size(); i++) {
                Layer defaultLayer = defaultLayers.get(i);
                Layer curLayer = curLayers.get(i);
                if (defaultLayer != null || curLayer != null) {
                    if (defaultLayer != null && curLayer != null) {
                        if (!defaultLayer.equals(curLayer)) {
                            return false;
                        }
                        continue;
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Builds '[i:j,k,...]', where i is the position of each requested layer in the default list,
     * matched by name, followed by the positions of its visible sublayers in that default layer's
     * sublayers. Layers not found are left out, and a layer without sublayers gives just 'i:'.
     * Example: default layer 2 with sublayers 0 and 3 visible gives '[2:0,3]'.
     */
    private String buildLayersIdParam(MapParameter mapParam) {
        String result = "";
        if (mapParam.layers == null) {
            return result;
        }
        MapParameter defaultMapParam = getDefaultMapParameter(mapParam.name);
        StringBuilder layersIdBuilder = new StringBuilder();
        for (Layer layer : mapParam.layers) {
            int layerIndex = indexOfLayer(layer, defaultMapParam.layers);
            if (layerIndex >= 0) {
                if (layersIdBuilder.length() != 0) {
                    layersIdBuilder.append(",");
                }
                layersIdBuilder.append(layerIndex).append(":");
                if (layer.subLayers != null) {
                    StringBuilder subLayerBuilder = new StringBuilder();
                    for (int i = 0; i < layer.subLayers.size(); i++) {
                        if (layer.subLayers.get(i).visible) {
                            int subLayerIndex = indexOfLayerInCollection(layer.subLayers.get(i), defaultMapParam.layers.get(layerIndex).subLayers);
                            if (subLayerIndex >= 0) {
                                if (subLayerBuilder.length() != 0) {
                                    subLayerBuilder.append(",");
                                }
                                subLayerBuilder.append(subLayerIndex);
                            }
                        }
                    }
                    layersIdBuilder.append(subLayerBuilder.toString());
                }
            }
        }
        return "[" + layersIdBuilder.toString() + "]";
    }
    /**
     * Linear search by name returning the first match, or -1 for a null layer, a null list or no
     * match.
     */
    private int indexOfLayer(Layer layer1, List<Layer> layers) {
        if (layer1 == null || layers == null) {
            return -1;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).name.equals(layer1.name)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Matches by name first; for a pair of UGCLayer objects it also accepts one that equals the
     * candidate apart from its name, and then renames the requested layer to the candidate's name,
     * changing the caller's sublayer object.
     */
    private int indexOfLayerInCollection(Layer layer, LayerCollection layers) {
        if (layer == null || layers == null) {
            return -1;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).name.equals(layer.name)) {
                return i;
            } else {
                if (layer instanceof UGCLayer && layers.get(i) instanceof UGCLayer) {
                    UGCLayer layer2 = new UGCLayer((UGCLayer) layers.get(i));
                    layer2.name = layer.name;
                    if (layer2.equals(layer)) {
                        layer.name = layers.get(i).name;
                        return i;
                    }
                }
            }
        }
        return -1;
    }
    /**
     * Adds '?' to an empty builder and '&' unless the builder already ends in '?', then the
     * URL-encoded key and value; the raw text would be used only if UTF-8 were unsupported.
     * Example: key scale and value 0.001 after '?x=1' give '?x=1&scale=0.001'.
     */
    private StringBuilder appendKVP(StringBuilder url, String key, String value) {
        if (url.length() == 0) {
            url.append(QUERY_START.charAt(0));
        } else //如果之前已经加入了参数 ,需要添加“&”
            if (url.charAt(url.length() - 1) != QUERY_START.charAt(0)) {
                url.append("&");
            }
        try {
            url.append(URLEncoder.encode(key, ENCODING));
        } catch (UnsupportedEncodingException e) {
            url.append(key);
        }
        url.append("=");
        try {
            url.append(URLEncoder.encode(value, ENCODING));
        } catch (UnsupportedEncodingException e) {
            url.append(value);
        }

        return url;
    }
    private StringBuilder buildImageUrlPrefix(String mapName) {
        return buildMapResourceUrl(mapName, "image");
    }
    /**
     * Only the map name is URL-encoded, for instance a space becomes '+', while the resource name
     * is appended as given, producing <root>/maps/<name>/<resource>.
     */
    private StringBuilder buildMapResourceUrl(String mapName, String resourcesName) {
        try {
            mapName = URLEncoder.encode(mapName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.warn("encoding utf-8 is not supported");
        }
        return new StringBuilder(serviceUrl).append(MAPS_PREFIX).append(mapName).append('/')
                .append(resourcesName);
    }
    /**
     * A null option throws with the null-map-parameter message. The copy gets a white background
     * when none is set, and PNG replaces a null or DEFAULT format; other formats are kept.
     */
    private ImageOutputOption normalizeOutputOption(ImageOutputOption outputOption) {
        if (outputOption == null) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.NULL_MAPPARAMETER.toString()));
        }
        ImageOutputOption rs = new ImageOutputOption(outputOption);
        if (rs.backColor == null) {
            rs.backColor = new Color(255, 255, 255);
        }
        if (outputOption.format == null || OutputFormat.DEFAULT.equals(outputOption.format)) {
            rs.format = OutputFormat.PNG;
        }
        return rs;
    }
    /**
     * Throws IllegalArgumentException for a null parameter, an unknown map or a missing or invalid
     * viewer, the viewer case reusing the map-not-exist message. A null layer list is filled from
     * the service on the caller's object before the copy is made.
     */
    private MapParameter prepareMapParameter(MapParameter mapParameter) {
        if (mapParameter == null) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.NULL_MAPPARAMETER.toString()));
        }
        if (!getNames().contains(mapParameter.name)) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.MAP_NAME_NOT_EXIST.toString(),
                    mapParameter.name));
        }
        if (mapParameter.viewer == null || !mapParameter.viewer.isValid()) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.MAP_NAME_NOT_EXIST.toString(),
                    mapParameter.name));
        }
        if (mapParameter.layers == null) {
            mapParameter.layers = getLayers(mapParameter.name);
        }

        return new MapParameter(mapParameter);
    }
    /**
     * GETs the overview JSON and decodes it into an Overview; request errors are logged and give
     * null.
     */
    private Overview fetchOverview(String url) {
        Request request = new Request(GET_METHOD, url);
        Overview overview = null;

        try {
            overview = executeRequest(request, Overview.class, true);
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());

        } finally {
            if (request != null) {
                request.release();
            }
        }

        return overview;
    }
    /**
     * Unlike buildMapResourceUrl, the map name is appended without URL encoding.
     */
    private StringBuilder buildOverviewUrl(String mapName) {
        StringBuilder urlString = new StringBuilder(serviceUrl).append(MAPS_PATH).append('/')
                .append(mapName).append('/').append("overview");
        return urlString;
    }
    /**
     * Lists the child resources of the maps resource and keeps their names in the order received;
     * a null list or a request error gives an empty list, which getNames does not keep.
     */
    private List<String> getToken() {
        List<String> names = new ArrayList<String>();
        StringBuilder builder = new StringBuilder(serviceUrl).append(MAPS_PATH).append(".json");
        Request request = new Request(GET_METHOD, builder.toString());
        List<ChildResourceInfo> resourceInfos = null;
        try {
            resourceInfos = executeRequestForList(request, ChildResourceInfo.class, CacheModel.WHENDISCONNECTED);
            if (resourceInfos == null) {
                return names;
            }
            for (ChildResourceInfo resourceInfo : resourceInfos) {
                String name = resourceInfo.name;
                names.add(name);
            }
        } catch (RestRequestException e) {
            LOGGER.error(e.getMessage());
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return names;
    }
    /**
     * Joins the output site and the relative path with exactly one slash, turning backslashes into
     * slashes first so names built with a backslash separator still form a URL path; example:
     * 'resources\<map>\<type>\_5.png' becomes 'resources/<map>/<type>/_5.png' before encoding.
     */
    private String getOutputUrl(String path) {
        String outputPath = providerSetting2.getOutputSite();
        if (!outputPath.endsWith("/")) {
            outputPath = outputPath + "/";
        }
        path = path.replaceAll("\\\\", "/");
        return outputPath + Tool.encodeURLWithUTF8(path);
    }
    /**
     * A non-blank mapName inside the parameter overrides the method argument for the folder name
     * only; the request URL still uses the argument.
     */
    private String buildResourceFileName(String mapName, ResourceParameter resourceParameter) {
        Style style = resourceParameter.style;
        int picWidth = resourceParameter.width;
        int picHeight = resourceParameter.height;
        ResourceType resourceType = resourceParameter.type;
        String picType = resourceParameter.outputOption.format.name();
        StringBuilder name = new StringBuilder();
        name.append(RESOURCES_DIR);
        name.append(File.separator);
        if (StringUtils.isNotBlank(resourceParameter.mapName)) {
            name.append(resourceParameter.mapName);
        } else {
            name.append(mapName);
        }
        name.append(File.separator);
        name.append(resourceType.name());
        name.append(File.separator);
        // Adds the style's hashCode to the hashCode of ',width,height', for example ',16,16' for a
        // 16 by 16 symbol; the sum can be negative and different inputs may share a file name.
        int resourceHashCode = style.hashCode() + ("," + picWidth + "," + picHeight).hashCode();
        name.append("_");
        name.append(resourceHashCode);
        name.append(".");
        name.append(picType.toLowerCase());
        return name.toString();
    }
    private String requestResourceImageUrl(String mapName, ResourceParameter resourceParameter) {
        StringBuilder imageBuilder = new StringBuilder();
        imageBuilder.append(serviceUrl);
        imageBuilder.append("/maps/");
        imageBuilder.append(mapName);
        imageBuilder.append("/symbol.json?");
        // The resource type and the style's JSON are URL-encoded; width, height and transparency
        // are appended as plain values.
        imageBuilder.append("resourceType=").append(urlEncode(resourceParameter.type.toString()));
        Representation format = JSON_ENCODER.toRepresentation(MediaType.APPLICATION_JSON,
                resourceParameter.style);
        try {
            // If the style's text cannot be read, the style pair is left out and only a warning is
            // logged.
            imageBuilder.append("&style=").append(urlEncode(format.getText()));
        } catch (IOException e1) {
            LOGGER.warn(RESOURCE_MANAGER.getMessage("RestMapProvider.IOException"), e1);
        }
        imageBuilder.append("&picWidth=").append(resourceParameter.width);
        imageBuilder.append("&&picHeight=").append(resourceParameter.height);
        imageBuilder.append("&transparent=").append(resourceParameter.outputOption.transparent);

        Request request = new Request(GET_METHOD, imageBuilder.toString());
        String result = null;
        String str = null;

        try {
            result = executeRequestForText(request);
            JSONObject obj = new JSONObject(result);
            // An error reply is recognised by a "success" key or a false "succeed" flag. Any
            // other reply must carry "resourceImageUrl".
            if (obj.has("success") || !obj.optBoolean("succeed", true)) {
                JSONObject error = (JSONObject) obj.get("error");
                String message = error.getString("errorMsg");
                throw new IllegalArgumentException(message);
            } else {

                str = obj.getString("resourceImageUrl");
            }
        } catch (RestRequestException e) {
            // Request errors go to handleExeption; if that call returns, null is returned as the
            // URL.
            handleExeption(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return str;
    }
    /**
     * Returns the input unchanged if UTF-8 is unsupported.
     */
    private String urlEncode(String str) {
        try {
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LOGGER.warn("encoding utf-8 is not supported");
        }
        return str;
    }
    private MeasureResult measure(String mapName, Point2D[] point2Ds, MeasureParameter measureParam, String type) {
        checkParameterNull(mapName, "mapName");
        // measureParam is checked separately but reports the same null-parameter message as
        // checkParameterNull.
        if (measureParam == null) {
            throw new IllegalArgumentException(RESOURCE_MANAGER.getMessage(RMPResource.PARAM_NULL, "measureParam"));
        }
        // With null or no points, the point2Ds value is sent empty.
        String strPoint = "";
        if (point2Ds != null && point2Ds.length > 0) {
            Representation format = JSON_ENCODER.toRepresentation(MediaType.APPLICATION_JSON, point2Ds);
            try {
                // The JSON text of the points is URL-encoded before it is placed into the URL.
                strPoint = urlEncode(format.getText());
            } catch (IOException e) {
                LOGGER.error(e.getMessage());
            }
        }
        // Example: type distance gives <root>/maps/<map>/distance.json?point2Ds=<encoded
        // JSON>&unit=<unit>; the map name is not URL-encoded here.
        String url = serviceUrl + "/maps/" + mapName + "/" + type + ".json" + "?" + "point2Ds=" + strPoint + "&unit=" + measureParam.unit;
        Request request = new Request(Method.GET, url);
        MeasureResult measureResult;
        try {
            measureResult = executeRequest(request, MeasureResult.class);
        } catch (RestRequestException e) {
            // Request errors go to handleExeption and null is returned.
            handleExeption(e);
            return null;
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return measureResult;
    }
    /**
     * Shared by the distance and geometry queries: a non-null spatialQueryMode selects
     * SpatialQuery and leaves out the distance, otherwise a DistanceQuery with the given distance
     * is sent. The geometry and parameter set are always included, error code 1001 is only logged,
     * and both error paths return null.
     */
    private QueryResult queryInternal(String mapName, Geometry queryGeometry, SpatialQueryMode spatialQueryMode, double distance, QueryParameterSet queryParameterSet) {

        checkParameterNull(mapName, "mapName");
        checkParameterNull(queryGeometry, "geometry");
        checkParameterNull(queryParameterSet, "queryParameterSet");
        String url = serviceUrl + MAPS_PATH + "/" + mapName + QUERY_RESULTS_PATH + ".java?returnContent=true";
        QueryResult queryResult;
        Request request = new Request(Method.POST, url);
        JSONObject jsonObject = new JSONObject();
        try {
            if (spatialQueryMode != null) {
                jsonObject.put("spatialQueryMode", spatialQueryMode);
                jsonObject.put(QUERY_MODE_KEY, QueryMode.SpatialQuery);
            } else {
                jsonObject.put("distance", distance);
                jsonObject.put(QUERY_MODE_KEY, QueryMode.DistanceQuery);
            }
            jsonObject.put(QUERY_PARAMETERS_KEY, jsonConverter.toFormatedObject(queryParameterSet));
            jsonObject.put(GEOMETRY_KEY, jsonConverter.toFormatedObject(queryGeometry));
        } catch (JSONException e) {
            LOGGER.error(e.getMessage());
            return null;
        }
        request.setEntity(new JsonRepresentation(jsonObject));
        try {
            queryResult = executeRequest(request, QueryResult.class);
        } catch (RestRequestException e) {
            if (e.code == 1001) {
                LOGGER.error(e.getMessage());
                return null;
            } else {
                handleExeption(e);
                return null;
            }
        } finally {
            if (request != null) {
                request.release();
            }
        }
        return queryResult;
    }

    @Override
    public boolean support(String s, MapCapability mapCapability) {
        return true;
    }

}
