package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torrerio.services.components.commontypes.CoordSysType;
import com.torrerio.services.components.commontypes.DatumType;
import com.torrerio.services.components.commontypes.PrimeMeridianType;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.ProjectionType;
import com.torrerio.services.components.commontypes.Unit;

import org.junit.Test;

public class PrjCoordSysConversionToolTest {

    @Test
    public void epsgCodesBecomeSystemsAndComeBackFromTheirWkt() {
        PrjCoordSys wgs84 = PrjCoordSysConversionTool.parseWKT(
                PrjCoordSysConversionTool.toWKT(PrjCoordSysConversionTool.getPrjCoordSys(4326)));
        assertEquals(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE, wgs84.type);
        assertEquals(4326, wgs84.epsgCode);
        assertEquals(CoordSysType.GCS_WGS_1984, wgs84.coordSystem.type);
        assertEquals(DatumType.DATUM_WGS_1984, wgs84.coordSystem.datum.type);
        assertEquals(PrimeMeridianType.PRIMEMERIDIAN_GREENWICH, wgs84.coordSystem.primeMeridian.type);
        assertEquals(298.257223563, 1 / wgs84.coordSystem.datum.spheroid.flatten, 1e-6);
        assertEquals(Unit.DEGREE, wgs84.coordUnit);

        PrjCoordSys mercator = PrjCoordSysConversionTool.parseWKT(
                PrjCoordSysConversionTool.toWKT(PrjCoordSysConversionTool.getPrjCoordSys(3857)));
        assertEquals(ProjectionType.PRJ_SPHERE_MERCATOR, mercator.projection.type);
        assertEquals(3857, mercator.epsgCode);
        assertEquals(Unit.METER, mercator.coordUnit);
        assertEquals(CoordSysType.GCS_WGS_1984, mercator.coordSystem.type);

        PrjCoordSys utm = PrjCoordSysConversionTool.getPrjCoordSys(32650);
        PrjCoordSys utmBack = PrjCoordSysConversionTool.parseWKT(PrjCoordSysConversionTool.toWKT(utm));
        for (PrjCoordSys p : new PrjCoordSys[] { utm, utmBack }) {
            assertEquals(32650, p.epsgCode);
            assertEquals(ProjectionType.PRJ_TRANSVERSE_MERCATOR, p.projection.type);
            assertEquals(117, p.projectionParam.centralMeridian, 1e-9);
            assertEquals(0.9996, p.projectionParam.scaleFactor, 1e-9);
            assertEquals(500000, p.projectionParam.falseEasting, 1e-9);
            assertEquals(Unit.METER, p.coordUnit);
            assertEquals(Unit.DEGREE, p.coordSystem.unit);
            assertEquals(CoordSysType.GCS_WGS_1984, p.coordSystem.type);
        }
    }

    @Test
    public void urnsAndCrs84AreDecoded() {
        assertEquals(32650, PrjCoordSysConversionTool.decode("urn:ogc:def:crs:EPSG::32650").epsgCode);
        PrjCoordSys crs84 = PrjCoordSysConversionTool.decode("CRS:84");
        assertEquals(4326, crs84.epsgCode);
        assertEquals(PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE, crs84.type);
        assertEquals(4326, PrjCoordSysConversionTool.getEpsgCode("urn:ogc:def:crs:OGC:1.3:CRS84"));
    }

    @Test
    public void chinaGeodeticSystemKeepsItsCodeWhenTurnedLongitudeFirst() {
        PrjCoordSys cgcs2000 = PrjCoordSysConversionTool.getPrjCoordSys(4490);
        assertEquals(4490, cgcs2000.epsgCode);
        assertEquals(CoordSysType.GCS_CHINA_2000, cgcs2000.coordSystem.type);
        assertEquals(4490, PrjCoordSysConversionTool.getEpsgCode(cgcs2000.coordSystem.type));
    }

    @Test
    public void theEpsgCodeOfASystemWithoutOneIsLookedUpFromItsWkt() {
        PrjCoordSys utm = PrjCoordSysConversionTool.getPrjCoordSys(32650);
        utm.epsgCode = 0;
        assertEquals(32650, PrjCoordSysConversionTool.getEpsgCode(utm));
        PrjCoordSys mercator = PrjCoordSysConversionTool.getWebMercator();
        mercator.epsgCode = 0;
        assertEquals(3857, PrjCoordSysConversionTool.getEpsgCode(mercator));
    }

    @Test
    public void unknownCodesAndTextGiveNoSystem() {
        PrjCoordSys unknown = PrjCoordSysConversionTool.getPrjCoordSys(999999);
        assertEquals(999999, unknown.epsgCode);
        assertNull(unknown.coordSystem);
        assertNull(PrjCoordSysConversionTool.decode("EPSG:999999"));
        assertNull(PrjCoordSysConversionTool.parseWKT("GEOGCS[broken"));
        assertEquals(-1000, PrjCoordSysConversionTool.getEpsgCode("urn:ogc:def:crs:EPSG::"));
    }

    @Test
    public void aLocalSystemIsNonEarth() {
        PrjCoordSys local = PrjCoordSysConversionTool.parseWKT(
                "LOCAL_CS[\"Plant\",LOCAL_DATUM[\"Plant\",0],UNIT[\"m\",1],AXIS[\"X\",EAST],AXIS[\"Y\",NORTH]]");
        assertEquals(PrjCoordSysType.PCS_NON_EARTH, local.type);
        assertEquals("PCS_NON_EARTH", PrjCoordSysConversionTool.toWKT(local));
    }
}
