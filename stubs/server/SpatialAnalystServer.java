/*
 * Stand-in for the spatial-analysis REST service that com.torrerio.android.spatialAnalyst posts to:
 * a JDK HTTP server on 127.0.0.1. The route locator is computed from the request: the point at a
 * measure (shifted by the offset, left of the route's direction) or the part between two measures,
 * interpolated on the posted route's M values. Surface analysis would outgrow its callers, so it
 * answers a plain success naming the result dataset that it was asked for, with an empty recordset.
 * A request without its required fields gets status 400 and a failed result. Replies are the
 * library's own result classes, written with its JsonConverter.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrerio.android.spatialAnalyst.RouteLocatorResult;
import com.torrerio.android.spatialAnalyst.SpatialAnalystResult;
import com.torrerio.android.spatialAnalyst.SurfaceAnalystResult;
import com.torrerio.services.components.commontypes.Feature;
import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PointWithMeasure;
import com.torrerio.services.components.commontypes.Recordset;
import com.torrerio.services.rest.util.JsonConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpatialAnalystServer {

    private static final Pattern SURFACE = Pattern.compile(".*/(?:datasets/([^/]+)|geometry)/(isoline|isoregion)\\.json");

    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port (0: any free one) and serves at once. */
    public SpatialAnalystServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The service address that callers hand to the services. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/spatialanalyst";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SpatialAnalystServer running = new SpatialAnalystServer(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("spatial analysis service at " + running.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object reply;
        int status = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Matcher surface = SURFACE.matcher(path);
            if (path.endsWith("/geometry/routelocator.json")) {
                reply = locate(request);
            } else if (surface.matches()) {
                reply = surface(surface.group(1) == null ? null : URLDecoder.decode(surface.group(1), "UTF-8"), request);
            } else {
                throw new IllegalArgumentException("no resource " + path);
            }
        } catch (Exception e) {
            SpatialAnalystResult failed = new SpatialAnalystResult();
            failed.errorMsg = e.getMessage();
            reply = failed;
            status = 400;
        }
        byte[] bytes = JsonConverter.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SurfaceAnalystResult surface(String dataset, JSONObject request) throws JSONException {
        if (dataset != null) {
            require(request, "zValueFieldName");
        } else if (request.isNull("points") || request.isNull("zValues")
                || request.getJSONArray("points").length() != request.getJSONArray("zValues").length()) {
            throw new IllegalArgumentException("points and zValues are required, one z value a point");
        }
        SurfaceAnalystResult result = new SurfaceAnalystResult();
        result.succeed = true;
        JSONObject resultSetting = request.optJSONObject("resultSetting");
        result.dataset = resultSetting == null || resultSetting.isNull("dataset") ? null : resultSetting.getString("dataset");
        result.recordset = new Recordset();
        result.recordset.datasetName = result.dataset;
        result.recordset.features = new Feature[0];
        result.recordset.fields = new String[0];
        return result;
    }

    private static RouteLocatorResult locate(JSONObject request) throws JSONException {
        JSONArray vertices = new JSONObject(require(request, "sourceRoute")).getJSONArray("points");
        PointWithMeasure[] route = new PointWithMeasure[vertices.length()];
        for (int i = 0; i < route.length; i++) {
            JSONObject vertex = vertices.getJSONObject(i);
            route[i] = new PointWithMeasure(vertex.getDouble("x"), vertex.getDouble("y"), vertex.getDouble("measure"));
        }
        Geometry located = new Geometry();
        if ("POINT".equalsIgnoreCase(request.optString("type"))) {
            double offset = request.isNull("offset") ? 0 : Double.parseDouble(request.getString("offset"));
            located.type = GeometryType.POINT;
            located.points = new Point2D[] { at(route, Double.parseDouble(require(request, "measure")), offset) };
        } else {
            double start = Double.parseDouble(require(request, "startMeasure"));
            double end = Double.parseDouble(require(request, "endMeasure"));
            List<Point2D> part = new ArrayList<Point2D>();
            part.add(at(route, start, 0));
            for (PointWithMeasure vertex : route) {
                if (vertex.measure > Math.min(start, end) && vertex.measure < Math.max(start, end)) {
                    part.add(vertex);
                }
            }
            part.add(at(route, end, 0));
            if (start > end) {
                Collections.reverse(part.subList(1, part.size() - 1));
            }
            located.type = GeometryType.LINE;
            located.points = part.toArray(new Point2D[0]);
        }
        RouteLocatorResult result = new RouteLocatorResult();
        result.succeed = true;
        result.resultGeometry = located;
        return result;
    }

    /** The point at measure m on the route, moved offset units to the left of its direction. */
    private static PointWithMeasure at(PointWithMeasure[] route, double m, double offset) {
        for (int i = 0; i + 1 < route.length; i++) {
            PointWithMeasure a = route[i];
            PointWithMeasure b = route[i + 1];
            if (m >= Math.min(a.measure, b.measure) && m <= Math.max(a.measure, b.measure)) {
                double t = a.measure == b.measure ? 0 : (m - a.measure) / (b.measure - a.measure);
                double dx = b.x - a.x;
                double dy = b.y - a.y;
                double length = Math.hypot(dx, dy);
                double nx = length == 0 ? 0 : -dy / length * offset;
                double ny = length == 0 ? 0 : dx / length * offset;
                return new PointWithMeasure(a.x + t * dx + nx, a.y + t * dy + ny, m);
            }
        }
        throw new IllegalArgumentException("measure " + m + " is not on the route");
    }

    private static String require(JSONObject request, String key) throws JSONException {
        if (request.isNull(key) || request.getString(key).isEmpty()) {
            throw new IllegalArgumentException(key + " is required");
        }
        return request.getString(key);
    }
}
