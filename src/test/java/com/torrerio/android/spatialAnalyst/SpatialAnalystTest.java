package com.torrerio.android.spatialAnalyst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.torrerio.android.commons.EventStatus;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PointWithMeasure;
import com.torrerio.services.components.commontypes.Route;
import com.torrerio.services.rest.util.JsonConverter;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SpatialAnalystServer;

@RunWith(RobolectricTestRunner.class)
public class SpatialAnalystTest {

    private SpatialAnalystServer server;

    @Before
    public void start() throws Exception {
        server = new SpatialAnalystServer(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Records each call the service makes. */
    static class Calls extends RouteLocatorService.RouteLocatorEventListener {
        final List<EventStatus> statuses = new ArrayList<EventStatus>();
        RouteLocatorResult result;

        @Override
        public void onRouteLocatorStatusChanged(Object obj, EventStatus status) {
            statuses.add(status);
            result = (RouteLocatorResult) obj;
        }
    }

    private static RouteLocatorParameters onRoute() {
        Route route = new Route();
        route.points = new Point2D[] { new PointWithMeasure(0, 0, 0), new PointWithMeasure(10, 0, 100),
                new PointWithMeasure(10, 20, 300) };
        RouteLocatorParameters parameters = new RouteLocatorParameters();
        parameters.sourceRoute = JsonConverter.toJson(route);
        return parameters;
    }

    @Test
    public void locatesAPointAndASegmentOnARoute() throws Exception {
        RouteLocatorService service = new RouteLocatorService(server.getBaseUrl() + "/");
        RouteLocatorParameters point = onRoute();
        point.type = "POINT";
        point.measure = "200";
        point.offset = "1";
        Calls calls = new Calls();
        service.process(point, calls);
        calls.waitUntilProcessed();
        assertEquals(1, calls.statuses.size());
        assertEquals(EventStatus.PROCESS_COMPLETE, calls.statuses.get(0));
        assertTrue(calls.result.succeed);
        assertEquals(GeometryType.POINT, calls.result.resultGeometry.type);
        assertEquals(9, calls.result.resultGeometry.points[0].x, 1e-9);
        assertEquals(10, calls.result.resultGeometry.points[0].y, 1e-9);

        RouteLocatorParameters segment = onRoute();
        segment.type = "LINE";
        segment.startMeasure = "50";
        segment.endMeasure = "200";
        calls = new Calls();
        service.process(segment, calls);
        calls.waitUntilProcessed();
        Point2D[] part = calls.result.resultGeometry.points;
        assertEquals(GeometryType.LINE, calls.result.resultGeometry.type);
        assertEquals(3, part.length);
        assertEquals(5, part[0].x, 1e-9);
        assertEquals(10, part[1].x, 1e-9);
        assertEquals(0, part[1].y, 1e-9);
        assertEquals(10, part[2].y, 1e-9);
        assertTrue(service.getLastResult() == calls.result);
    }

    @Test
    public void surfaceAnalysisOnADatasetAndOnGeometryCompletes() throws Exception {
        SurfaceAnalystService service = new SurfaceAnalystService(server.getBaseUrl());
        final List<Object> results = new ArrayList<Object>();
        final List<EventStatus> statuses = new ArrayList<EventStatus>();
        SurfaceAnalystService.SurfaceAnalystEventListener listener = new SurfaceAnalystService.SurfaceAnalystEventListener() {
            @Override
            public void onSurfaceAnalystStatusChanged(Object obj, EventStatus status) {
                results.add(obj);
                statuses.add(status);
            }
        };
        DatasetSurfaceAnalystParameters onDataset = new DatasetSurfaceAnalystParameters();
        onDataset.dataset = "SamplesP@Interpolation";
        onDataset.zValueFieldName = "AVG_TMP";
        onDataset.resultSetting = new DataReturnOption();
        onDataset.resultSetting.dataset = "Isoline_Result";
        onDataset.extractParameter = new SurfaceAnalystParametersSetting();
        onDataset.extractParameter.interval = 5;
        service.process(onDataset, listener);
        listener.waitUntilProcessed();

        GeometrySurfaceAnalystParameters onGeometry = new GeometrySurfaceAnalystParameters();
        onGeometry.surfaceAnalystMethod = SurfaceAnalystMethod.ISOREGION;
        onGeometry.points = new Point2D[] { new Point2D(0, 0), new Point2D(1, 0), new Point2D(0, 1) };
        onGeometry.zValues = new double[] { 1, 2, 3 };
        onGeometry.resultSetting = new DataReturnOption();
        onGeometry.resultSetting.dataset = "Isoregion_Result";
        service.process(onGeometry, listener);
        listener.waitUntilProcessed();

        assertEquals(2, statuses.size());
        assertEquals(EventStatus.PROCESS_COMPLETE, statuses.get(0));
        assertEquals(EventStatus.PROCESS_COMPLETE, statuses.get(1));
        SurfaceAnalystResult first = (SurfaceAnalystResult) results.get(0);
        assertTrue(first.succeed);
        assertEquals("Isoline_Result", first.dataset);
        assertEquals(0, first.recordset.features.length);
        assertEquals("Isoregion_Result", ((SurfaceAnalystResult) results.get(1)).dataset);
    }

    @Test
    public void refusedAndFailedRequests() throws Exception {
        // an empty sourceRoute is refused before any request: the listener is never called
        RouteLocatorService service = new RouteLocatorService(server.getBaseUrl());
        RouteLocatorParameters empty = new RouteLocatorParameters();
        empty.sourceRoute = "";
        Calls calls = new Calls();
        service.process(empty, calls);
        calls.waitUntilProcessed();
        assertTrue(calls.statuses.isEmpty());

        // a server that can't be reached: failed, with a fresh result rather than the last one
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        service = new RouteLocatorService("http://127.0.0.1:" + closed + "/services/spatialanalyst");
        RouteLocatorParameters point = onRoute();
        point.type = "POINT";
        point.measure = "50";
        service.process(point, calls);
        calls.waitUntilProcessed();
        assertEquals(EventStatus.PROCESS_FAILED, calls.statuses.get(0));
        assertFalse(calls.result.succeed);
        assertNotNull(calls.result.errorMsg);

        // a listener that throws on complete is not called again as failed
        service = new RouteLocatorService(server.getBaseUrl());
        final List<EventStatus> statuses = new ArrayList<EventStatus>();
        RouteLocatorService.RouteLocatorEventListener throwing = new RouteLocatorService.RouteLocatorEventListener() {
            @Override
            public void onRouteLocatorStatusChanged(Object obj, EventStatus status) {
                statuses.add(status);
                throw new IllegalStateException("listener");
            }
        };
        service.process(point, throwing);
        try {
            throwing.waitUntilProcessed();
            fail();
        } catch (ExecutionException e) {
            assertEquals("listener", e.getCause().getMessage());
        }
        assertEquals(1, statuses.size());
        assertEquals(EventStatus.PROCESS_COMPLETE, statuses.get(0));
    }

    @Test
    public void anEmptyReplyIsNotTheEarlierResult() throws Exception {
        final RouteLocatorResult located = new RouteLocatorResult();
        located.succeed = true;
        final AtomicInteger replies = new AtomicInteger();
        HttpServer answersOnce = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answersOnce.createContext("/", exchange -> {
            byte[] body = replies.getAndIncrement() == 0 ? JsonConverter.toJson(located).getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answersOnce.start();
        try {
            RouteLocatorService service = new RouteLocatorService("http://127.0.0.1:" + answersOnce.getAddress().getPort() + "/spatialanalyst");
            Calls calls = new Calls();
            service.process(onRoute(), calls);
            calls.waitUntilProcessed();
            assertTrue(calls.result.succeed);
            service.process(onRoute(), calls);
            calls.waitUntilProcessed();
            assertEquals(EventStatus.PROCESS_COMPLETE, calls.statuses.get(1));
            assertFalse(calls.result.succeed);
        } finally {
            answersOnce.stop(0);
        }
    }
}
