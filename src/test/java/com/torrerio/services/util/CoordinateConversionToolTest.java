package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.Rectangle2D;

import org.junit.Test;

public class CoordinateConversionToolTest {

    private static final PrjCoordSys WGS84 = PrjCoordSysConversionTool.getPrjCoordSys(4326);
    private static final PrjCoordSys MERCATOR = PrjCoordSysConversionTool.getPrjCoordSys(3857);
    private static final double EDGE = 20037508.342789244;

    private static Geometry point(double x, double y) {
        Geometry geometry = new Geometry();
        geometry.type = GeometryType.POINT;
        geometry.points = new Point2D[] { new Point2D(x, y) };
        return geometry;
    }

    private static void assertPoint(double x, double y, Geometry geometry, double delta) {
        assertEquals(x, geometry.points[0].x, delta);
        assertEquals(y, geometry.points[0].y, delta);
    }

    @Test
    public void geometriesGoToWebMercatorAndBack() {
        Geometry projected = CoordinateConversionTool.convert(point(103.42, 30.19), WGS84, MERCATOR);
        assertPoint(11512661.74, 3527996.03, projected, 0.01);
        assertPoint(103.42, 30.19, CoordinateConversionTool.convert(projected, MERCATOR, WGS84), 1e-8);

        PrjCoordSys utm = PrjCoordSysConversionTool.getPrjCoordSys(32650);
        assertPoint(500000, 0, CoordinateConversionTool.convert(point(117, 0), WGS84, utm), 1e-6);
    }

    @Test
    public void rectanglesGoToWebMercatorAndBack() {
        Rectangle2D world = CoordinateConversionTool.convert(new Rectangle2D(-180, -85.05112877980659, 180,
                85.05112877980659), WGS84, MERCATOR);
        assertEquals(-EDGE, world.getLeft(), 1e-3);
        assertEquals(EDGE, world.getTop(), 1e-3);
        Rectangle2D back = CoordinateConversionTool.convert(world, MERCATOR, WGS84);
        assertEquals(180, back.getRight(), 1e-9);
        assertEquals(-85.05112877980659, back.getBottom(), 1e-9);
    }

    @Test
    public void latitudesBeyondMercatorAreClampedToItsEdge() {
        Geometry pole = point(0, 90);
        assertPoint(0, EDGE, CoordinateConversionTool.convert(pole, WGS84, MERCATOR), 1e-3);
        assertPoint(0, 90, pole, 0);
    }

    @Test
    public void nonEarthOrSameSystemsLeaveTheGeometryUnchanged() {
        PrjCoordSys plane = new PrjCoordSys();
        plane.type = PrjCoordSysType.PCS_NON_EARTH;
        plane.coordSystem = WGS84.coordSystem;
        Geometry geometry = point(3, 4);
        assertSame(geometry, CoordinateConversionTool.convert(geometry, plane, MERCATOR));
        assertSame(geometry, CoordinateConversionTool.convert(geometry, MERCATOR, plane));
        assertSame(geometry, CoordinateConversionTool.convert(geometry, MERCATOR, PrjCoordSysConversionTool.getWebMercator()));
        assertSame(geometry, CoordinateConversionTool.convert(geometry, MERCATOR, PrjCoordSysConversionTool.getPrjCoordSys(999999)));
    }
}
