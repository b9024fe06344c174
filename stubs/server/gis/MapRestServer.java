/*
 * Stand-in for the REST map server that the GIS library's RestMapProvider talks to (a host program
 * that can't be had here). A small JDK HTTP server on 127.0.0.1 that answers the provider's paths
 * under <root>/maps from its own data file (stubs/server/gis/town.map): map names, map content and
 * layers, feature queries (SQL, bounds, distance, geometry, nearest), distance and area measures,
 * highlight (tracking layer) resources, the overview and symbols. Replies to ".java" paths are the
 * library's own classes in Java serialisation, replies to ".json" paths are written by its
 * JsonConverter, errors come in the error shapes the provider reads.
 * It is no renderer: map, highlight, overview and symbol pictures are plain images of the asked size
 * and format, filled with the map's background colour (or the symbol's fill colour).
 *
 * Start: server.gis.MapRestServer [port (8099)] [data file (stubs/server/gis/town.map)]; the root URL
 * to give RestMapProviderSetting.restServiceRootURL is http://127.0.0.1:<port>/rest.
 */
package server.gis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrerio.services.components.commontypes.Color;
import com.torrerio.services.components.commontypes.DatasetType;
import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.FieldType;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Layer;
import com.torrerio.services.components.commontypes.LayerCollection;
import com.torrerio.services.components.commontypes.MapColorMode;
import com.torrerio.services.components.commontypes.MapImage;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.MeasureResult;
import com.torrerio.services.components.commontypes.Overview;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.QueryOption;
import com.torrerio.services.components.commontypes.QueryParameter;
import com.torrerio.services.components.commontypes.QueryParameterSet;
import com.torrerio.services.components.commontypes.QueryResult;
import com.torrerio.services.components.commontypes.Recordset;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.Style;
import com.torrerio.services.components.commontypes.UGCLayerType;
import com.torrerio.services.components.commontypes.UGCMapLayer;
import com.torrerio.services.components.commontypes.UGCVectorLayer;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.rest.HttpError;
import com.torrerio.services.rest.MethodResult;
import com.torrerio.services.rest.commontypes.ChildResourceInfo;
import com.torrerio.services.rest.commontypes.MapContent;
import com.torrerio.services.rest.commontypes.ResourceType;
import com.torrerio.services.rest.util.JsonConverter;
import com.torrerio.services.util.TileTool;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapRestServer {

    /** A request the server refuses, answered in the error shape of the asked extension. */
    static class RestError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        RestError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class MapData {
        String name;
        Rectangle2D bounds;
        int viewerWidth, viewerHeight;
        Map<String, LayerData> layers = new LinkedHashMap<>();
    }

    static class LayerData {
        String name;
        GeometryType type;
        String[] fields;
        FieldType[] fieldTypes;
        List<Feature> features = new ArrayList<>();
    }

    private static final Pattern CONDITION = Pattern.compile(
            "\\s*(\\w+)\\s*(<>|!=|>=|<=|=|>|<)\\s*('(?:[^']*)'|[-+.\\w]+)\\s*");
    private static final Pattern AND = Pattern.compile("\\s+(?i:and)\\s+");

    private final HttpServer server;
    private final Map<String, MapData> maps;
    private final Map<String, String> trackingLayers = new ConcurrentHashMap<>();
    private final AtomicInteger nextResourceId = new AtomicInteger();

    public MapRestServer(int port, File dataFile) throws IOException {
        this.maps = load(dataFile);
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/rest/", this::handle);
        this.server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/gis/town.map");
        MapRestServer server = new MapRestServer(port, data);
        System.out.println("map server: " + server.getRootUrl());
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rest";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- data file

    private static Map<String, MapData> load(File file) throws IOException {
        Map<String, MapData> maps = new LinkedHashMap<>();
        MapData map = null;
        LayerData layer = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            if (words[0].equals("map")) {
                map = new MapData();
                map.name = words[1];
                map.bounds = new Rectangle2D(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                map.viewerWidth = Integer.parseInt(words[6]);
                map.viewerHeight = Integer.parseInt(words[7]);
                maps.put(map.name, map);
            } else if (words[0].equals("layer")) {
                layer = new LayerData();
                layer.name = words[1];
                layer.type = GeometryType.valueOf(words[2]);
                String[] fieldDefs = words[3].split(",");
                layer.fields = new String[fieldDefs.length];
                layer.fieldTypes = new FieldType[fieldDefs.length];
                for (int i = 0; i < fieldDefs.length; i++) {
                    layer.fields[i] = fieldDefs[i].split(":")[0];
                    layer.fieldTypes[i] = FieldType.valueOf(fieldDefs[i].split(":")[1]);
                }
                map.layers.put(layer.name, layer);
            } else {
                int colon = line.indexOf(':');
                int space = line.indexOf(' ');
                Feature feature = new Feature();
                feature.setID(Integer.parseInt(line.substring(0, space)));
                feature.fieldNames = layer.fields.clone();
                feature.fieldValues = line.substring(space + 1, colon).trim().split("\\|");
                String[] coords = line.substring(colon + 1).split(",");
                Geometry geometry = new Geometry();
                geometry.id = feature.getID();
                geometry.type = layer.type;
                geometry.points = new Point2D[coords.length];
                for (int i = 0; i < coords.length; i++) {
                    String[] xy = coords[i].trim().split("\\s+");
                    geometry.points[i] = new Point2D(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
                }
                geometry.parts = new int[] { coords.length };
                feature.geometry = geometry;
                layer.features.add(feature);
            }
        }
        return maps;
    }

    // ---- routing

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring("/rest".length());
        String extension = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : "";
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/maps.json")) {
                List<ChildResourceInfo> children = new ArrayList<>();
                for (MapData map : maps.values()) {
                    ChildResourceInfo child = new ChildResourceInfo();
                    child.name = map.name;
                    child.path = getRootUrl() + "/maps/" + encode(map.name);
                    child.resourceConfigID = "map";
                    child.resourceType = ResourceType.StaticResource;
                    child.supportedMediaTypes = new String[] { "application/json", "application/java" };
                    children.add(child);
                }
                sendJson(exchange, 200, JsonConverter.toJson(children));
                return;
            }
            if (!path.startsWith("/maps/")) {
                throw new RestError(404, "no resource at " + path);
            }
            String[] segments = path.substring("/maps/".length()).split("/");
            String mapName = URLDecoder.decode(segments[0], "UTF-8");
            if (segments.length == 1 && mapName.endsWith(".json")) {
                sendJson(exchange, 200, JsonConverter.toJson(mapContent(map(mapName.substring(0, mapName.length() - 5)))));
                return;
            }
            MapData map = map(mapName);
            String resource = segments.length > 1 ? segments[1] : "";
            String resourceName = resource.contains(".") ? resource.substring(0, resource.indexOf('.')) : resource;
            switch (resourceName) {
            case "layers":
                sendJava(exchange, 200, layers(map));
                break;
            case "image":
                sendImage(exchange, extension, viewer(map, query), "true".equals(query.get("transparent")), new Color(255, 255, 255));
                break;
            case "queryResults":
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                sendJava(exchange, 200, query(map, new JSONObject(body)));
                break;
            case "distance":
            case "area":
                sendJson(exchange, 200, JsonConverter.toJson(measure(resourceName, query)));
                break;
            case "trackingLayer":
                sendJson(exchange, 200, trackingLayer(exchange, segments));
                break;
            case "highlightImage":
                sendJson(exchange, 200, JsonConverter.toJson(highlightImage(map, query)));
                break;
            case "overview":
                sendJson(exchange, 200, JsonConverter.toJson(overview(map, query)));
                break;
            case "chartFeatureInfoSpecs":
                // the town map holds no chart layers, so it has no chart feature specs
                sendJson(exchange, 200, "[]");
                break;
            case "symbol":
                symbol(exchange, map, extension, query);
                break;
            default:
                throw new RestError(404, "no resource " + resource + " in map " + map.name);
            }
        } catch (RestError e) {
            sendError(exchange, extension, e.code, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            sendError(exchange, extension, 400, String.valueOf(e.getMessage()));
        }
    }

    private MapData map(String name) throws RestError {
        MapData map = maps.get(name);
        if (map == null) {
            throw new RestError(404, "map " + name + " does not exist");
        }
        return map;
    }

    // ---- map content and layers

    private MapContent mapContent(MapData map) {
        MapContent content = new MapContent();
        content.name = map.name;
        content.bounds = new Rectangle2D(map.bounds);
        content.viewBounds = new Rectangle2D(map.bounds);
        content.center = map.bounds.center();
        content.viewer = new Rectangle(0, 0, map.viewerWidth, map.viewerHeight);
        content.scale = TileTool.resolutionToScale(map.bounds.width() / map.viewerWidth, 96, Unit.METER);
        content.prjCoordSys = planar();
        content.coordUnit = Unit.METER;
        content.distanceUnit = Unit.METER;
        content.colorMode = MapColorMode.DEFAULT;
        content.backgroundStyle = new Style();
        content.backgroundStyle.fillForeColor = new Color(255, 255, 255);
        content.cacheEnabled = true;
        content.customParams = "";
        content.dynamicPrjCoordSyses = new ArrayList<>(Arrays.asList(planar()));
        return content;
    }

    private static PrjCoordSys planar() {
        PrjCoordSys prj = new PrjCoordSys();
        prj.name = "Planar Coordinate System";
        prj.type = PrjCoordSysType.PCS_NON_EARTH;
        prj.coordUnit = Unit.METER;
        prj.distanceUnit = Unit.METER;
        return prj;
    }

    private ArrayList<Layer> layers(MapData map) {
        UGCMapLayer mapLayer = new UGCMapLayer();
        mapLayer.name = map.name;
        mapLayer.bounds = new Rectangle2D(map.bounds);
        mapLayer.visible = true;
        mapLayer.subLayers = new LayerCollection();
        for (LayerData data : map.layers.values()) {
            UGCVectorLayer layer = new UGCVectorLayer();
            layer.name = data.name;
            layer.bounds = bounds(data.features);
            layer.visible = true;
            layer.queryable = true;
            layer.ugcLayerType = UGCLayerType.VECTOR;
            layer.datasetInfo.name = data.name.substring(0, data.name.indexOf('@'));
            layer.datasetInfo.dataSourceName = map.name;
            layer.datasetInfo.type = DatasetType.valueOf(data.type.name());
            layer.datasetInfo.bounds = layer.bounds;
            layer.datasetInfo.prjCoordSys = planar();
            layer.style = new Style();
            layer.style.markerSize = 4;
            layer.style.lineWidth = 0.5;
            mapLayer.subLayers.add(layer);
        }
        ArrayList<Layer> layers = new ArrayList<>();
        layers.add(mapLayer);
        return layers;
    }

    private static Rectangle2D bounds(List<Feature> features) {
        Rectangle2D bounds = new Rectangle2D(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (Feature feature : features) {
            for (Point2D p : feature.geometry.points) {
                bounds.leftBottom.x = Math.min(bounds.leftBottom.x, p.x);
                bounds.leftBottom.y = Math.min(bounds.leftBottom.y, p.y);
                bounds.rightTop.x = Math.max(bounds.rightTop.x, p.x);
                bounds.rightTop.y = Math.max(bounds.rightTop.y, p.y);
            }
        }
        return bounds;
    }

    // ---- queries

    private QueryResult query(MapData map, JSONObject body) throws JSONException, RestError {
        String mode = body.getString("queryMode");
        QueryParameterSet parameters = JsonConverter.parseJson(body.getJSONObject("queryParameters").toString(), QueryParameterSet.class);
        Geometry geometry = null;
        if (body.has("geometry")) {
            geometry = JsonConverter.parseJson(body.getJSONObject("geometry").toString(), Geometry.class);
        } else if (body.has("bounds")) {
            geometry = Geometry.fromRect2D(JsonConverter.parseJson(body.getJSONObject("bounds").toString(), Rectangle2D.class));
        }
        String spatialMode = body.optString("spatialQueryMode", "INTERSECT");
        double distance = body.optDouble("distance", 0);
        if (!mode.equals("SqlQuery") && (geometry == null || geometry.points == null || geometry.points.length == 0)) {
            throw new RestError(400, mode + " needs a geometry");
        }
        if (parameters.queryParams == null || parameters.queryParams.length == 0) {
            throw new RestError(400, "queryParameters.queryParams is empty");
        }
        QueryResult result = new QueryResult();
        List<Recordset> recordsets = new ArrayList<>();
        for (QueryParameter parameter : parameters.queryParams) {
            LayerData layer = map.layers.get(parameter.name);
            if (layer == null) {
                throw new RestError(404, "layer " + parameter.name + " does not exist in map " + map.name);
            }
            List<Feature> hits = new ArrayList<>();
            Feature nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (Feature feature : layer.features) {
                if (!matches(layer, feature, parameter.attributeFilter)) {
                    continue;
                }
                boolean hit;
                switch (mode) {
                case "SqlQuery":
                    hit = true;
                    break;
                case "BoundsQuery":
                    hit = distance(feature.geometry, geometry) == 0;
                    break;
                case "DistanceQuery":
                    hit = distance(feature.geometry, geometry) <= distance;
                    break;
                case "FindNearest":
                    double d = distance(feature.geometry, geometry);
                    if (d <= distance && d < nearestDistance) {
                        nearest = feature;
                        nearestDistance = d;
                    }
                    hit = false;
                    break;
                case "SpatialQuery":
                    hit = spatialMatch(spatialMode, feature.geometry, geometry);
                    break;
                default:
                    throw new RestError(400, "queryMode " + mode + " is not supported");
                }
                if (hit) {
                    hits.add(feature);
                }
            }
            if (nearest != null) {
                hits.add(nearest);
            }
            result.totalCount += hits.size();
            if (parameters.expectCount > 0 && hits.size() > parameters.expectCount) {
                hits = hits.subList(0, parameters.expectCount);
            }
            result.currentCount += hits.size();
            recordsets.add(recordset(layer, parameter.fields, parameters.queryOption, hits));
        }
        result.recordsets = recordsets.toArray(new Recordset[0]);
        return result;
    }

    private static Recordset recordset(LayerData layer, String[] fields, QueryOption option, List<Feature> hits) throws RestError {
        Recordset recordset = new Recordset();
        recordset.datasetName = layer.name;
        String[] names = fields == null || fields.length == 0 ? layer.fields : fields;
        int[] indexes = new int[names.length];
        recordset.fieldTypes = new FieldType[names.length];
        for (int i = 0; i < names.length; i++) {
            indexes[i] = Arrays.asList(layer.fields).indexOf(names[i]);
            if (indexes[i] < 0) {
                throw new RestError(400, "field " + names[i] + " does not exist in " + layer.name);
            }
            recordset.fieldTypes[i] = layer.fieldTypes[indexes[i]];
        }
        recordset.fields = names.clone();
        recordset.features = new Feature[hits.size()];
        for (int i = 0; i < hits.size(); i++) {
            Feature source = hits.get(i);
            Feature feature = new Feature();
            feature.setID(source.getID());
            if (option != QueryOption.GEOMETRY) {
                feature.fieldNames = names.clone();
                feature.fieldValues = new String[names.length];
                for (int j = 0; j < names.length; j++) {
                    feature.fieldValues[j] = source.fieldValues[indexes[j]];
                }
            }
            feature.geometry = new Geometry(source.geometry);
            recordset.features[i] = feature;
        }
        return recordset;
    }

    /** Filters of the form "FIELD op value [and FIELD op value ...]"; op is one of = <> != > < >= <=, value a number or 'text'. */
    private static boolean matches(LayerData layer, Feature feature, String filter) throws RestError {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        for (String condition : AND.split(filter.trim())) {
            Matcher matcher = CONDITION.matcher(condition);
            if (!matcher.matches()) {
                throw new RestError(400, "attributeFilter not supported: " + filter);
            }
            int index = Arrays.asList(layer.fields).indexOf(matcher.group(1).toUpperCase());
            if (index < 0) {
                throw new RestError(400, "field " + matcher.group(1) + " does not exist in " + layer.name);
            }
            String op = matcher.group(2);
            String literal = matcher.group(3);
            String value = feature.fieldValues[index];
            int comparison;
            if (literal.startsWith("'")) {
                comparison = value.compareTo(literal.substring(1, literal.length() - 1));
            } else {
                comparison = Double.compare(Double.parseDouble(value), Double.parseDouble(literal));
            }
            boolean ok;
            switch (op) {
            case "=": ok = comparison == 0; break;
            case "<>":
            case "!=": ok = comparison != 0; break;
            case ">": ok = comparison > 0; break;
            case "<": ok = comparison < 0; break;
            case ">=": ok = comparison >= 0; break;
            default: ok = comparison <= 0; break; // "<="
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean spatialMatch(String mode, Geometry feature, Geometry query) throws RestError {
        switch (mode) {
        case "INTERSECT":
            return distance(feature, query) == 0;
        case "DISJOINT":
            return distance(feature, query) > 0;
        default:
            throw new RestError(400, "spatialQueryMode " + mode + " is not supported");
        }
    }

    /** The least distance between two geometries on the plane; 0 where they touch, cross or overlap. */
    private static double distance(Geometry a, Geometry b) {
        for (Point2D p : a.points) {
            if (inside(p, b)) {
                return 0;
            }
        }
        for (Point2D p : b.points) {
            if (inside(p, a)) {
                return 0;
            }
        }
        double least = Double.MAX_VALUE;
        for (Point2D[] s : segments(a)) {
            for (Point2D[] t : segments(b)) {
                least = Math.min(least, segmentDistance(s[0], s[1], t[0], t[1]));
            }
        }
        return least;
    }

    /** The segments of each part; a point is a segment of length 0, a region's ring is closed. */
    private static List<Point2D[]> segments(Geometry geometry) {
        List<Point2D[]> segments = new ArrayList<>();
        int[] parts = geometry.parts == null ? new int[] { geometry.points.length } : geometry.parts;
        int start = 0;
        for (int count : parts) {
            for (int i = start; i < start + count; i++) {
                if (geometry.type == GeometryType.POINT) {
                    segments.add(new Point2D[] { geometry.points[i], geometry.points[i] });
                } else if (i + 1 < start + count) {
                    segments.add(new Point2D[] { geometry.points[i], geometry.points[i + 1] });
                } else if (geometry.type == GeometryType.REGION && count > 2) {
                    segments.add(new Point2D[] { geometry.points[i], geometry.points[start] });
                }
            }
            start += count;
        }
        return segments;
    }

    /** Whether p lies inside a region (even-odd rule over all its rings). */
    private static boolean inside(Point2D p, Geometry region) {
        if (region.type != GeometryType.REGION) {
            return false;
        }
        boolean inside = false;
        for (Point2D[] s : segments(region)) {
            if ((s[0].y > p.y) != (s[1].y > p.y)
                    && p.x < (s[1].x - s[0].x) * (p.y - s[0].y) / (s[1].y - s[0].y) + s[0].x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static double segmentDistance(Point2D p1, Point2D p2, Point2D q1, Point2D q2) {
        double d1 = cross(q1, q2, p1), d2 = cross(q1, q2, p2), d3 = cross(p1, p2, q1), d4 = cross(p1, p2, q2);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return 0;
        }
        return Math.min(Math.min(pointSegmentDistance(p1, q1, q2), pointSegmentDistance(p2, q1, q2)),
                Math.min(pointSegmentDistance(q1, p1, p2), pointSegmentDistance(q2, p1, p2)));
    }

    private static double cross(Point2D a, Point2D b, Point2D c) {
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
    }

    private static double pointSegmentDistance(Point2D p, Point2D a, Point2D b) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double length = dx * dx + dy * dy;
        double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / length));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    // ---- measure

    private static MeasureResult measure(String kind, Map<String, String> query) throws JSONException, RestError {
        JSONArray array = new JSONArray(query.get("point2Ds"));
        Point2D[] points = new Point2D[array.length()];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point2D(array.getJSONObject(i).getDouble("x"), array.getJSONObject(i).getDouble("y"));
        }
        Unit unit = Unit.valueOf(query.get("unit"));
        double metersPerUnit = metersPerUnit(unit);
        MeasureResult result = new MeasureResult();
        result.unit = unit;
        if (kind.equals("distance")) {
            if (points.length < 2) {
                throw new RestError(400, "a distance needs two points at least");
            }
            double length = 0;
            for (int i = 1; i < points.length; i++) {
                length += Math.hypot(points[i].x - points[i - 1].x, points[i].y - points[i - 1].y);
            }
            result.distance = length / metersPerUnit;
        } else {
            if (points.length < 3) {
                throw new RestError(400, "an area needs three points at least");
            }
            double twice = 0;
            for (int i = 0; i < points.length; i++) {
                Point2D p = points[i], q = points[(i + 1) % points.length];
                twice += p.x * q.y - q.x * p.y;
            }
            result.area = Math.abs(twice) / 2 / (metersPerUnit * metersPerUnit);
        }
        return result;
    }

    private static double metersPerUnit(Unit unit) throws RestError {
        switch (unit) {
        case METER: return 1;
        case KILOMETER: return 1000;
        case DECIMETER: return 0.1;
        case CENTIMETER: return 0.01;
        case MILIMETER: return 0.001;
        case FOOT: return 0.3048;
        case INCH: return 0.0254;
        case YARD: return 0.9144;
        case MILE: return 1609.344;
        default: throw new RestError(400, "unit " + unit + " can't be measured on the plane map");
        }
    }

    // ---- highlight, overview, symbol

    private String trackingLayer(HttpExchange exchange, String[] segments) throws IOException, JSONException, RestError {
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && segments.length == 2) {
            JSONArray targets = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String id = String.valueOf(nextResourceId.incrementAndGet());
            trackingLayers.put(id, targets.toString());
            return new JSONObject().put("succeed", true).put("newResourceID", id).toString();
        }
        if (method.equals("DELETE") && segments.length == 3) {
            if (trackingLayers.remove(segments[2]) == null) {
                throw new RestError(404, "trackingLayer " + segments[2] + " does not exist");
            }
            return new JSONObject().put("succeed", true).toString();
        }
        throw new RestError(405, method + " is not allowed on trackingLayer");
    }

    private MapImage highlightImage(MapData map, Map<String, String> query) throws JSONException, RestError {
        String id = query.get("highlightTargetSetID");
        if (id == null || !trackingLayers.containsKey(id)) {
            throw new RestError(404, "highlightTargetSet " + id + " does not exist");
        }
        int width = Integer.parseInt(query.get("width"));
        int height = Integer.parseInt(query.get("height"));
        JSONObject center = new JSONObject(query.get("center"));
        MapImage image = new MapImage();
        image.mapParam = new MapParameter(map.name);
        image.mapParam.center = new Point2D(center.getDouble("x"), center.getDouble("y"));
        image.mapParam.scale = Double.parseDouble(query.get("scale"));
        image.mapParam.viewer = new Rectangle(0, 0, width, height);
        image.imageUrl = imageUrl(map, image.mapParam.viewer, null);
        image.lastModified = System.currentTimeMillis();
        return image;
    }

    private Overview overview(MapData map, Map<String, String> query) throws JSONException {
        Overview overview = new Overview();
        overview.mapName = map.name;
        overview.viewer = viewer(map, query);
        overview.viewBounds = new Rectangle2D(map.bounds);
        overview.imageUrl = imageUrl(map, overview.viewer, overview.viewBounds);
        overview.lastModified = System.currentTimeMillis();
        return overview;
    }

    private String imageUrl(MapData map, Rectangle viewer, Rectangle2D viewBounds) {
        String url = getRootUrl() + "/maps/" + encode(map.name) + "/image.png?viewer=" + encode(JsonConverter.toJson(viewer));
        return viewBounds == null ? url : url + "&viewBounds=" + encode(JsonConverter.toJson(viewBounds));
    }

    private void symbol(HttpExchange exchange, MapData map, String extension, Map<String, String> query) throws IOException, JSONException, RestError {
        int width = Integer.parseInt(query.get("picWidth"));
        int height = Integer.parseInt(query.get("picHeight"));
        if (width <= 0 || height <= 0) {
            throw new RestError(400, "picWidth and picHeight must be positive");
        }
        boolean transparent = "true".equals(query.get("transparent"));
        if (extension.equals(".json")) {
            Style style = JsonConverter.parseJson(query.get("style"), Style.class);
            Color color = style.fillForeColor == null ? new Color(0, 0, 0) : style.fillForeColor;
            String url = getRootUrl() + "/maps/" + encode(map.name) + "/symbol.png?picWidth=" + width + "&picHeight=" + height
                    + "&transparent=" + transparent + "&color=" + color.getRed() + "," + color.getGreen() + "," + color.getBlue();
            sendJson(exchange, 200, new JSONObject().put("resourceImageUrl", url).toString());
        } else {
            String[] rgb = query.get("color").split(",");
            sendImage(exchange, extension, new Rectangle(0, 0, width, height), transparent,
                    new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
        }
    }

    private static Rectangle viewer(MapData map, Map<String, String> query) throws JSONException {
        String viewer = query.get("viewer");
        return viewer == null ? new Rectangle(0, 0, map.viewerWidth, map.viewerHeight) : JsonConverter.parseJson(viewer, Rectangle.class);
    }

    // ---- replies

    private static void sendImage(HttpExchange exchange, String extension, Rectangle viewer, boolean transparent, Color fill)
            throws IOException, RestError {
        String format = extension.isEmpty() ? "png" : extension.substring(1).toLowerCase();
        if (!Arrays.asList("png", "jpg", "gif", "bmp").contains(format)) {
            throw new RestError(400, "image format " + format + " is not supported");
        }
        boolean alpha = transparent && (format.equals("png") || format.equals("gif"));
        BufferedImage image = new BufferedImage(viewer.getWidth(), viewer.getHeight(),
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        if (!alpha) {
            Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(fill.getRed(), fill.getGreen(), fill.getBlue()));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        send(exchange, 200, "image/" + (format.equals("jpg") ? "jpeg" : format), out.toByteArray());
    }

    private static void sendJava(HttpExchange exchange, int status, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        send(exchange, status, "application/java", bytes.toByteArray());
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange exchange, String extension, int code, String message) throws IOException {
        if (extension.equals(".java")) {
            HttpError error = new HttpError();
            error.setCode(code);
            error.setErrorMsg(message);
            MethodResult result = new MethodResult();
            result.setSucceed(false);
            result.setError(error);
            sendJava(exchange, code, result);
        } else {
            try {
                JSONObject error = new JSONObject().put("code", code).put("errorMsg", message);
                sendJson(exchange, code, new JSONObject().put("succeed", false).put("error", error).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
