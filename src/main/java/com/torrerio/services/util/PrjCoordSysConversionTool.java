/*
 * Converts between GeoTools coordinate reference systems and PrjCoordSys objects, writes
 * PrjCoordSys back out as WKT text, and finds EPSG codes for both. Codes, URNs and WKT are decoded
 * by GeoTools CRS into a CoordinateReferenceSystem. crsToPrjCoordSys then walks a geographic or
 * projected CRS into CoordSys, Datum, Spheroid, PrimeMeridian, Projection and PrjParameter values.
 * In the other direction, toWKT nests small string builders into PROJCS and GEOGCS text, adding
 * TOWGS84 clauses taken from an EPSG datum factory that is found lazily on first use.
 * getEpsgCode(PrjCoordSys) tries shortcuts, then a shared bounded cache keyed by hashCode, then a
 * WKT round trip through GeoTools lookup.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.components.commontypes.AxisOrder;
import com.torrerio.services.components.commontypes.CoordSys;
import com.torrerio.services.components.commontypes.CoordSysType;
import com.torrerio.services.components.commontypes.Datum;
import com.torrerio.services.components.commontypes.DatumType;
import com.torrerio.services.components.commontypes.PrimeMeridian;
import com.torrerio.services.components.commontypes.PrimeMeridianType;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.PrjParameter;
import com.torrerio.services.components.commontypes.Projection;
import com.torrerio.services.components.commontypes.ProjectionType;
import com.torrerio.services.components.commontypes.SpatialRefType;
import com.torrerio.services.components.commontypes.Spheroid;
import com.torrerio.services.components.commontypes.SpheroidType;
import com.torrerio.services.components.commontypes.Unit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.geotools.factory.FactoryNotFoundException;
import org.geotools.metadata.iso.citation.Citations;
import org.geotools.referencing.CRS;
import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.crs.AbstractSingleCRS;
import org.geotools.referencing.crs.DefaultGeocentricCRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.crs.DefaultProjectedCRS;
import org.geotools.referencing.crs.DefaultVerticalCRS;
import org.geotools.referencing.factory.PropertyAuthorityFactory;
import org.opengis.parameter.ParameterNotFoundException;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.util.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.datum.DatumAuthorityFactory;
import org.opengis.referencing.datum.GeodeticDatum;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 使用Geotools将坐标参考系统与PrjCoordSys相互转换，并提供WKT生成及EPSG代码查询。
 */
public final class PrjCoordSysConversionTool {

    /**
     * WKT punctuation pieces shared by every builder below, so each clause is assembled as name,
     * quoted text, comma-separated values and a closing bracket.
     */
    private static final String closeBracket = "]";
    private static final String comma = ",";
    private static final String quote = "\"";
    // 坐标系转换最大缓存数
    private static final int maxCacheSize = 100;
    // 返回EPSG投影代码简单缓存
    private static Queue<EpsgCache> epsgCache = new ArrayBlockingQueue<EpsgCache>(maxCacheSize);
    /**
     * Used three ways: as the AUTHORITY name written into WKT, as the key for the datum factory
     * lookup, and as the prefix of the "EPSG:%d" codes passed to that factory.
     */
    private static final String epsgAuthority = "EPSG";
    /**
     * Used only by nearlyEqual; two parameter values whose difference is below 1E-6 count as equal
     * in the Web Mercator default-parameter check.
     */
    private static final double tolerance = 1E-6;
    // 是否为EPSG的名称空间
    private static final Pattern epsgUrnPattern = Pattern.compile("urn:ogc:def:crs:EPSG:.*:(\\w*)", Pattern.CASE_INSENSITIVE);
    // WMS协议中使用EPSG:<ProjectionCode>的方式指定投影信息
    private static final Pattern epsgCodePattern = Pattern.compile("EPSG:([0-9]+)");
    // CRS84
    private static final Pattern crs84Pattern = Pattern.compile("urn:ogc:def:crs:OGC:.*:(CRS)?84", Pattern.CASE_INSENSITIVE);

    /**
     * Supplies the localized texts that are logged at debug level when an EPSG code or CRS string
     * cannot be decoded.
     */
    private static ResourceManager resourceManager = new ResourceManager("com.torrerio.services.commons");

    /**
     * The logger chain formats messages through a conveyor built for the JVM default locale when
     * the class loads.
     */
    private static IMessageConveyor messageConveyor = new MessageConveyor(Locale.getDefault());
    private static LocLoggerFactory loggerFactory = new LocLoggerFactory(messageConveyor);
    private static LocLogger logger = loggerFactory.getLocLogger(CoordinateConversionTool.class);

    /**
     * Only static members exist, so no instances are made.
     */
    private PrjCoordSysConversionTool(){
    }

    /**
     * Sets the GeoTools property authority factory logger to SEVERE so failed or partial lookups
     * do not flood the log. The level is global and stays set after the calling method returns;
     * getPrjCoordSys, parseWKT and getEpsgCode(PrjCoordSys) each call this first.
     */
    private static void suppressGeotoolsLogging() {
        PropertyAuthorityFactory.LOGGER.setLevel(Level.SEVERE);
    }

    /**
     * Builds a new object on every call, so callers may change it freely. It pairs a sphere
     * Mercator projection with the WGS84 geographic system and sets every parameter to 0 except
     * scaleFactor = 1. These are exactly the values hasDefaultProjectionParams accepts, so
     * isWebMercator recognizes this result.
     */
    public static PrjCoordSys getWebMercator(){
        PrjCoordSys pcs = new PrjCoordSys();
        
        pcs.epsgCode = 3857;
        
        pcs.distanceUnit = Unit.METER;
        pcs.type = PrjCoordSysType.PCS_USER_DEFINED;
        pcs.name = "User Define";
        pcs.coordUnit = Unit.METER;
        pcs.projection = new Projection();
        pcs.projection.name = "SPHERE_MERCATOR";
        pcs.projection.type = ProjectionType.PRJ_SPHERE_MERCATOR;
        // Takes the coordinate system from a fresh WGS84 object, so no instance is shared between
        // calls.
        pcs.coordSystem = getWGS1984().coordSystem;
        pcs.projectionParam = new PrjParameter();
        pcs.projectionParam.azimuth = 0;
        pcs.projectionParam.centralMeridian = 0;
        pcs.projectionParam.centralParallel = 0;
        pcs.projectionParam.falseEasting = 0;
        pcs.projectionParam.falseNorthing = 0;
        pcs.projectionParam.firstPointLongitude = 0;
        pcs.projectionParam.firstStandardParallel = 0;
        pcs.projectionParam.secondPointLongitude = 0;
        pcs.projectionParam.secondStandardParallel = 0;
        pcs.projectionParam.scaleFactor = 1;
        return pcs;
    }
    /**
     * Also built fresh on each call. Flattening is stored directly; spheroidToWkt later writes 1 /
     * flatten, so this value comes back out as an inverse flattening near 298.257.
     */
    public static PrjCoordSys getWGS1984(){
        PrjCoordSys pcs = new PrjCoordSys();
        pcs.name = "Longitude / Latitude Coordinate System---GCS_WGS_1984";
        pcs.epsgCode = 4326;
        pcs.distanceUnit = Unit.METER;
        pcs.coordUnit = Unit.DEGREE;
        pcs.type = PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE;
        pcs.coordSystem = new CoordSys();
        pcs.coordSystem.name = "GCS_WGS_1984";
        pcs.coordSystem.unit = Unit.DEGREE;
        pcs.coordSystem.type = CoordSysType.GCS_WGS_1984;
        pcs.coordSystem.spatialRefType = SpatialRefType.SPATIALREF_EARTH_LONGITUDE_LATITUDE;
        pcs.coordSystem.primeMeridian = new PrimeMeridian();
        pcs.coordSystem.primeMeridian.name = "Greenwich";
        pcs.coordSystem.primeMeridian.longitudeValue = 0;
        pcs.coordSystem.primeMeridian.type = PrimeMeridianType.PRIMEMERIDIAN_GREENWICH;
        pcs.coordSystem.datum = new Datum();
        pcs.coordSystem.datum.name = "D_WGS_1984";
        pcs.coordSystem.datum.type = DatumType.DATUM_WGS_1984;
        pcs.coordSystem.datum.spheroid = new Spheroid();
        pcs.coordSystem.datum.spheroid.axis = 6378137.0;
        pcs.coordSystem.datum.spheroid.flatten = 0.003352810664747480;
        pcs.coordSystem.datum.spheroid.name = "WGS_1984";
        pcs.coordSystem.datum.spheroid.type = SpheroidType.SPHEROID_WGS_1984;
        return pcs;
    }

    /**
     * Codes 4326, 3857, 102100, 102113 and 900913 are answered from the built-in objects without
     * asking GeoTools; all four Web Mercator codes return the same object shape with epsgCode
     * 3857. Any other code goes to prjCoordSysFromEpsg. That call can return an object with only
     * epsgCode set when the code is not positive or cannot be decoded.
     */
    public static PrjCoordSys getPrjCoordSys(int epsgCode) {
        suppressGeotoolsLogging();
        if(4326 == epsgCode){
            return getWGS1984();
        }else if(epsgCode ==3857){
            return getWebMercator();
        }else if(epsgCode ==  102100){  // Web墨卡托的其他代码
            return  getWebMercator();
        }else if(epsgCode ==  102113){  
            return  getWebMercator();
        }else if(epsgCode ==  900913){
            return  getWebMercator();
        }
        return prjCoordSysFromEpsg(epsgCode);
    }
    
    /**
     * The name is the operation method's name code. The type comes from the method's first EPSG or
     * ESRI identifier through projectionTypeFromEpsg; a method without such an identifier gives -1
     * and therefore PRJ_NONPROJECTION.
     */
    private static Projection fromOpenGisProjection(org.opengis.referencing.operation.Projection projection) {
        Projection projection2 = new Projection();
        projection2.name = projection.getMethod().getName().getCode();
        projection2.type = projectionTypeFromEpsg(identifierCode(projection.getMethod().getIdentifiers()));
        return projection2;
    }

    /**
     * Several method codes collapse onto one type: 9801, 9802 and 9803 all give Lambert conformal
     * conic, 9804/9805 give Mercator, 9807/9808 give transverse Mercator, and 9812/9815 give
     * oblique Mercator. The reverse map in epsgProjectionCode is therefore not one-to-one. For
     * example 9801 becomes PRJ_LAMBERT_CONFORMAL_CONIC and is written back as 9802. Any unlisted
     * code gives PRJ_NONPROJECTION.
     */
    private static ProjectionType projectionTypeFromEpsg(int epsgCode) {
        ProjectionType prjType = ProjectionType.PRJ_NONPROJECTION;
        switch (epsgCode) {
        case 9802:
            prjType = ProjectionType.PRJ_LAMBERT_CONFORMAL_CONIC;
            break;
        case 1024:
            prjType = ProjectionType.PRJ_SPHERE_MERCATOR;
            break;
        case 9805:
        case 9804:
            prjType = ProjectionType.PRJ_MERCATOR;
            break;
        case 9803:
            prjType = ProjectionType.PRJ_LAMBERT_CONFORMAL_CONIC;
            break;
        case 9806:
            prjType = ProjectionType.PRJ_CASSINI;
            break;
        case 9807:
        case 9808:
            prjType = ProjectionType.PRJ_TRANSVERSE_MERCATOR;
            break;
        case 9809:
            prjType = ProjectionType.PRJ_OBLIQUE_STEREOGRAPHIC;
            break;
        case 9801:
            prjType = ProjectionType.PRJ_LAMBERT_CONFORMAL_CONIC;
            break;
        case 9812:
            prjType = ProjectionType.PRJ_OBLIQUE_MERCATOR;
            break;
        case 9815:
            prjType = ProjectionType.PRJ_OBLIQUE_MERCATOR;
            break;
        case 9818:
            prjType = ProjectionType.PRJ_POLYCONIC;
            break;
        case 9820:
            prjType = ProjectionType.PRJ_LAMBERT_AZIMUTHAL_EQUAL_AREA;
            break;
        case 9823:
            prjType = ProjectionType.PRJ_EQUIDISTANT_CYLINDRICAL;
            break;
        default:
            prjType = ProjectionType.PRJ_NONPROJECTION;
            break;
        }
        return prjType;
    }

    /**
     * Returns -1000 for types without an entry, and projectionWkt then leaves out the AUTHORITY
     * clause because the code is not positive. PRJ_GAUSS_KRUGER and PRJ_TRANSVERSE_MERCATOR both
     * map to 9807.
     */
    private static int epsgProjectionCode(ProjectionType projType) {
        int epsgCode = -1000;
        switch (projType) {
        case PRJ_LAMBERT_CONFORMAL_CONIC:
            epsgCode = 9802;
            break;
        case PRJ_SPHERE_MERCATOR:
            epsgCode = 1024;
            break;
        case PRJ_MERCATOR:
            epsgCode = 9805;
            break;

        case PRJ_CASSINI:
            epsgCode = 9806;
            break;
        case PRJ_OBLIQUE_STEREOGRAPHIC:
            epsgCode = 9809;
            break;
        case PRJ_GAUSS_KRUGER:
        case PRJ_TRANSVERSE_MERCATOR:
            epsgCode = 9807;
            break;
        case PRJ_OBLIQUE_MERCATOR:
            epsgCode = 9815;
            break;
        
        case PRJ_POLYCONIC:
            epsgCode = 9818;
            break;
        case PRJ_LAMBERT_AZIMUTHAL_EQUAL_AREA:
            epsgCode = 9820;
            break;
        case PRJ_EQUIDISTANT_CYLINDRICAL:
            epsgCode = 9823;
            break;
        default:
            break;
        }

        return epsgCode;
    }

    /**
     * Most type values are used directly as EPSG codes. For example, a value of 4326 returns 4326.
     * In 37301..37399 only the three named types are mapped (to 4490, 4610 and 4354), and the
     * others give -1000. Values 37001..37299 and negative values also give -1000. The value 37300
     * fails the first test but passes the second, so it is returned as is.
     */
    public static int getEpsgCode(CoordSysType coordsystype) {
        int epsgCode = -1000;
        int iCode = coordsystype.value();
        if (iCode >= 0) {
            if (iCode > 37300 && iCode < 37400) { // 此区间的类型值需映射为对应的EPSG代码
                switch (coordsystype) {
                case GCS_CHINA_2000:
                    return 4490;

                case GCS_XIAN_1980:

                    return 4610;

                case GCS_JAPAN_2000:
                    return 4354;
                default:
                    break;
                }
            } else if (iCode <= 37000 || iCode >= 37300) {
                epsgCode = iCode;
            }
        }
        return epsgCode;
    }

    /**
     * The inverse of the special cases above. 4490, 4610 and 4354 return the named types, and
     * every other code, including the -1000 that toCoordSys passes when no identifier exists, goes
     * through CoordSysType.valueOf.
     */
    public static CoordSysType getCoordSysType(int epsgCode) {
        CoordSysType type;
        switch (epsgCode) {
        case 4490:
            type = CoordSysType.GCS_CHINA_2000;
            break;
        case 4610:
            type = CoordSysType.GCS_XIAN_1980;
            break;
        case 4354:
            type = CoordSysType.GCS_JAPAN_2000;
            break;
        default:
            type = CoordSysType.valueOf(epsgCode);
            break;
        }
        return type;
    }

    /**
     * Parameters are read by their OGC names, and a missing one becomes 0 through parameterValue.
     * This includes scale_factor, which becomes 0 rather than 1 when absent. The standard
     * parallels get an extra catch, so any exception there, not only a missing parameter, yields
     * 0. Point longitudes are always 0. A null projection returns null instead of a parameter
     * object.
     */
    private static PrjParameter toPrjParameter(org.opengis.referencing.operation.Projection projection, Unit unit) {
        PrjParameter projParam = new PrjParameter();
        if (null != projection) {

            ParameterValueGroup prjValueGrp = projection.getParameterValues();

            projParam.centralMeridian = parameterValue(prjValueGrp, "central_meridian");
            projParam.centralParallel = parameterValue(prjValueGrp, "latitude_of_origin");
            projParam.falseEasting = parameterValue(prjValueGrp, "false_easting");
            projParam.falseNorthing = parameterValue(prjValueGrp, "false_northing");
            projParam.scaleFactor = parameterValue(prjValueGrp, "scale_factor");
            projParam.azimuth = parameterValue(prjValueGrp, "azimuth");
            // For FOOT units the false easting and northing are multiplied by a fixed factor. The
            // unit is the projected axis unit that crsToPrjCoordSys resolves before calling here.
            if (unit == Unit.FOOT) {
                projParam.falseEasting = projParam.falseEasting * 3.2808333333333333D;
                projParam.falseNorthing = projParam.falseNorthing * 3.2808333333333333D;
            }
            try {
                projParam.firstStandardParallel = parameterValue(prjValueGrp, "standard_parallel_1");
            } catch (Exception e) {
                projParam.firstStandardParallel = 0;
            }
            try {
                projParam.secondStandardParallel = parameterValue(prjValueGrp, "standard_parallel_2");
            } catch (Exception e) {
                projParam.secondStandardParallel = 0;
            }
            projParam.firstPointLongitude = 0;
            projParam.secondPointLongitude = 0;

        } else {
            projParam = null;
        }
        return projParam;
    }

    /**
     * distanceUnit is always METER. A geographic CRS gets no projection and takes coordUnit from
     * its coordinate system. A projected CRS gets projection, parameters, and a coordinate system
     * built from its base CRS. Geocentric and vertical CRSs return null. Any other CRS keeps only
     * name and distanceUnit and is marked PCS_NON_EARTH.
     */
    public static PrjCoordSys crsToPrjCoordSys(CoordinateReferenceSystem src) {
        PrjCoordSys dst = null;
        if (null == src) {
            return null;
        } else {
            dst = new PrjCoordSys();
            dst.distanceUnit = Unit.METER;
            dst.name = src.getName().getCode();
            if (src instanceof DefaultGeographicCRS) {
                DefaultGeographicCRS geocrs = (DefaultGeographicCRS) src;
                dst.projection = null;
                dst.projectionParam = null;
                dst.coordSystem = new CoordSys(toCoordSys(geocrs));
                dst.coordUnit = dst.coordSystem.unit;
                dst.epsgCode = identifierCode(src.getIdentifiers());
                dst.type = PrjCoordSysType.valueOf(1);
                dst.coordSystem.spatialRefType = SpatialRefType.SPATIALREF_EARTH_LONGITUDE_LATITUDE;
            } else if (src instanceof DefaultProjectedCRS) {
                DefaultProjectedCRS projcrs = (DefaultProjectedCRS) src;
                org.opengis.referencing.operation.Projection prj = projcrs.getConversionFromBase();
                // coordUnit must be resolved before toPrjParameter runs, because that method uses
                // it to decide whether to scale the false easting and northing for feet.
                dst.coordUnit = parseUnit(projcrs.getCoordinateSystem().getAxis(0).getUnit().toString());
                dst.projection = new Projection(fromOpenGisProjection(prj));
                dst.projectionParam = new PrjParameter(toPrjParameter(prj, dst.coordUnit));
                dst.coordSystem = new CoordSys(toCoordSys(projcrs));
                // toCoordSys set the unit from the projected axis (for example metres). It is
                // replaced here with the unit of the base geographic CRS axis, so the coordinate
                // system keeps its angular unit.
                dst.coordSystem.unit = parseUnit(projcrs.getBaseCRS().getCoordinateSystem().getAxis(0).getUnit()
                        .toString());
                dst.epsgCode = identifierCode(src.getIdentifiers());
                // The PrjCoordSys type is derived from the projected CRS's own EPSG or ESRI code,
                // which is -1 when it has no such identifier.
                dst.type = PrjCoordSysType.valueOf(dst.epsgCode);
                dst.coordSystem.spatialRefType = SpatialRefType.SPATIALREF_EARTH_PROJECTION;
            } else if (src instanceof DefaultGeocentricCRS) {
                dst = null; // 有待扩展
            } else if (src instanceof DefaultVerticalCRS) {
                dst = null; // 有待扩展
            } else {
                dst.type = PrjCoordSysType.PCS_NON_EARTH;
            }
        }
        return dst;
    }

    /**
     * Only ParameterNotFoundException is turned into 0. Any other failure from the parameter group
     * propagates to the caller, which is why the standard parallel reads in toPrjParameter carry
     * their own catch.
     */
    private static double parameterValue(ParameterValueGroup prjValueGrp, String param) {
        double value = 0;
        try {
            value = prjValueGrp.parameter(param).doubleValue();
        } catch (ParameterNotFoundException pe) {
            value = 0;
        }
        return value;
    }

    /**
     * For a projected CRS the name and EPSG type come from its base geographic CRS. For a
     * geographic CRS the type comes from its EPSG-cited identifier. In all other cases epsgCode
     * stays -1000 before being mapped through getCoordSysType.
     */
    private static CoordSys toCoordSys(AbstractSingleCRS geoCRS) {
        CoordSys coordsys = new CoordSys();
        coordsys.datum = new Datum(toDatum(geoCRS));
        if(geoCRS instanceof DefaultGeographicCRS){
        	coordsys.name = ((DefaultGeographicCRS) geoCRS).getName().getCode();   
        }else if(geoCRS instanceof DefaultProjectedCRS){
        	coordsys.name = ((DefaultProjectedCRS) geoCRS).getBaseCRS().getName().getCode();   
        }else{
        	coordsys.name = geoCRS.getName().getCode();
        }
        coordsys.primeMeridian = new PrimeMeridian(toPrimeMeridian(geoCRS));
        // This reads the first axis of this CRS's own coordinate system; for a projected CRS that
        // is a linear unit, which crsToPrjCoordSys overwrites afterwards.
        coordsys.unit = parseUnit(geoCRS.getCoordinateSystem().getAxis(0).getUnit().toString());
        int epsgCode = -1000;
        if (geoCRS instanceof DefaultProjectedCRS) {
            epsgCode = identifierCode(((DefaultProjectedCRS) geoCRS).getBaseCRS().getIdentifiers());
        } else if (geoCRS instanceof DefaultGeographicCRS) {
            // Asks specifically for the EPSG-cited identifier rather than the first one, so a
            // geographic CRS identified only by ESRI keeps -1000.
            ReferenceIdentifier ri = geoCRS.getIdentifier(Citations.EPSG);
            if(null!=ri){
                epsgCode = Integer.parseInt(ri.getCode());
            }
        }
        coordsys.type = getCoordSysType(epsgCode);
        return coordsys;
    }

    /**
     * Matching is done after trim and lowercase, so " M " becomes "m" and gives METER. Only "m",
     * "°", "foot_survey_us" and "inch" are recognized. Every other string, such as "km" or "ft",
     * falls back to DEGREE.
     */
    private static Unit parseUnit(String uStr) {
        Unit u;
        uStr = uStr.trim().toLowerCase();
        if (uStr.equals("m")) {
            u = Unit.METER;
        } else if (uStr.equals("°")) {
            u = Unit.DEGREE;
        } else if (uStr.equals("foot_survey_us")) {
            u = Unit.FOOT;
        } else if (uStr.equals("inch")) {
            u = Unit.INCH;
        } else {
            u = Unit.DEGREE;
        }
        return u;
    }

    /**
     * The cast assumes a geodetic datum; crsToPrjCoordSys only calls this for geographic and
     * projected CRSs. The longitude is the Greenwich longitude reported by GeoTools. The type is
     * -1-based when the meridian has no EPSG or ESRI identifier.
     */
    private static PrimeMeridian toPrimeMeridian(AbstractSingleCRS geoCRS) {
        GeodeticDatum datum = (GeodeticDatum) geoCRS.getDatum();
        PrimeMeridian prime = new PrimeMeridian();
        prime.name = datum.getPrimeMeridian().getName().getCode();
        prime.longitudeValue = datum.getPrimeMeridian().getGreenwichLongitude();
        prime.type = PrimeMeridianType.valueOf(identifierCode(datum.getPrimeMeridian().getIdentifiers()));
        return prime;
    }

    /**
     * Flattening is stored as 1 / inverse flattening, so 298.257223563 gives about 0.0033528107.
     * For a sphere GeoTools reports infinite inverse flattening, and the division gives 0.0. Datum
     * and spheroid types come from their first identifiers through identifierCode.
     */
    private static Datum toDatum(AbstractSingleCRS geoCRS) {
        GeodeticDatum geoDatum = (GeodeticDatum) geoCRS.getDatum();
        Datum datum = new Datum();
        datum.type = DatumType.valueOf(identifierCode(geoDatum.getIdentifiers()));
        datum.name = geoDatum.getName().getCode();
        Spheroid spheroid = new Spheroid();
        spheroid.axis = geoDatum.getEllipsoid().getSemiMajorAxis();
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern("0.0000000000");
        spheroid.flatten = 1 / geoDatum.getEllipsoid().getInverseFlattening();
        spheroid.name = geoDatum.getEllipsoid().getName().getCode();
        spheroid.type = SpheroidType.valueOf(identifierCode(geoDatum.getEllipsoid().getIdentifiers()));
        datum.spheroid = spheroid;
        return datum;
    }
    
    /**
     * <p>
     * 由第一个标识符得到EPSG或ESRI代码。
     * </p>
     * 
     * @param identifiers 标识符
     * @return 代码，不是EPSG或ESRI标识符时返回-1
     */
    private static int identifierCode(Set<ReferenceIdentifier> identifiers) {
        // Only the first element of the set is inspected, in the set's iteration order. Both EPSG
        // and ESRI codes go through Integer.parseInt, so a non-numeric code throws
        // NumberFormatException rather than returning -1.
        if (identifiers.iterator().hasNext()) {
            ReferenceIdentifier ri = identifiers.iterator().next();
            String codeStr = ri.getCode();
            String codeSpace = ri.getCodeSpace();
            if (codeSpace.trim().equalsIgnoreCase("epsg")) {
                return Integer.parseInt(codeStr);
            } else if (codeSpace.trim().equalsIgnoreCase("esri")) {
                return Integer.parseInt(codeStr);
            }
        }
        return -1;

    }

    /**
     * The returned object always carries the requested epsgCode, even when nothing else could be
     * filled in. Callers can only tell a failed lookup by its other fields being unset.
     */
    private static PrjCoordSys prjCoordSysFromEpsg(int epsgCode) {

        PrjCoordSys prjCoordSys = new PrjCoordSys();
        prjCoordSys.epsgCode = epsgCode;

        if (epsgCode <= 0) {
            return prjCoordSys;
        }
        CoordinateReferenceSystem crs;
        try {

            // The true flag forces longitude-first axis order on the decoded CRS.
            crs = CRS.decode("EPSG:" + Integer.toString(epsgCode), true);

        } catch (NoSuchAuthorityCodeException e) {
            // Both catch branches log the same localized message at debug level only and return
            // the partly filled object instead of throwing. NoSuchAuthorityCodeException has to be
            // caught before FactoryException because it is the narrower type.
            String erroInfo = resourceManager.getMessage("PrjCoordSysConvertionTool.epsgToPrjcs.decodeEpsg",
                    String.valueOf(epsgCode));
            String exceptionMsg = Tool.getExceptionMsg(erroInfo, e);
            logger.debug(exceptionMsg);
            return prjCoordSys;
        } catch (FactoryException e) {
            String erroInfo = resourceManager.getMessage("PrjCoordSysConvertionTool.epsgToPrjcs.decodeEpsg",
                    String.valueOf(epsgCode));
            String exceptionMsg = Tool.getExceptionMsg(erroInfo, e);
            logger.debug(exceptionMsg);
            return prjCoordSys;
        } 
        return crsToPrjCoordSys(crs);
    }

    /**
     * The three CRS84 spellings are decoded as EPSG:4326 without the longitude-first flag. Any
     * other code is passed to GeoTools unchanged. A decoding failure is logged at debug level and
     * returns null, and a null code throws NullPointerException at the first comparison.
     */
    public static PrjCoordSys decode(String code) {
        PrjCoordSys prjCoordSys = null;
        try {
            CoordinateReferenceSystem crs;
            if (code.equalsIgnoreCase("urn:ogc:def:crs:OGC:1.3:CRS84")
                    || code.equalsIgnoreCase("CRS:84")
                    || code.equalsIgnoreCase("urn:ogc:def:crs:OGC:2:84")) {
                crs = CRS.decode("EPSG:4326");
            } else {
                crs = CRS.decode(code);
            }
            prjCoordSys = crsToPrjCoordSys(crs);
        } catch (NoSuchAuthorityCodeException e) {
            logger.debug(resourceManager.getMessage("PrjCoordSysConvertionTool.decode.unsupportedcrs", code));
        } catch (FactoryException e) {
            logger.debug(resourceManager.getMessage("PrjCoordSysConvertionTool.decode.unsupportedcrs", code));
        }
        return prjCoordSys;
    }

    /**
     * Returns null when GeoTools rejects the text, and the whole WKT is logged at debug level. A
     * CRS that parses but is geocentric or vertical also yields null through crsToPrjCoordSys.
     */
    public static PrjCoordSys parseWKT(String wkt) {
        try {
            // 屏蔽Geotools的日志输出
            suppressGeotoolsLogging();
            CoordinateReferenceSystem parseWKT = CRS.parseWKT(wkt);
            return crsToPrjCoordSys(parseWKT);
        } catch (FactoryException e) {
            logger.debug("Can not parse wkt:" + wkt);
        }
        return null;
    }

    /**
     * A null coordinate system or a non-earth type returns the literal "PCS_NON_EARTH". A
     * geographic type returns only a GEOGCS clause carrying prjCoordSys.epsgCode. Everything else
     * builds
     * PROJCS["name",GEOGCS[...],PROJECTION[...],PARAMETER[...]...,UNIT[...],AUTHORITY[...]],
     * leaving out each part whose source is null.
     */
    public static String toWKT(PrjCoordSys prjCoordSys) {
        StringBuffer wkt = new StringBuffer();

        if (prjCoordSys.coordSystem == null || PrjCoordSysType.PCS_NON_EARTH.equals(prjCoordSys.type)) {
            return "PCS_NON_EARTH";
        } else if (PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE.equals(prjCoordSys.type)) {
            return coordSysToWkt(prjCoordSys.coordSystem, prjCoordSys.epsgCode);
        }
        // The GEOGCS authority for a projected system comes from the coordinate system type
        // through getEpsgCode, not from the projected system's own code.
        String geoWkt = coordSysToWkt(prjCoordSys.coordSystem, getEpsgCode(prjCoordSys.coordSystem.type));

        String name = prjCoordSys.name;
        if (name == null || name.trim().length() == 0) {
            name = "User Define";//名字随意
        }
        wkt.append("PROJCS[");
        wkt.append(quote).append(name).append(quote);

        if (geoWkt != null && geoWkt.length() != 0) {
            wkt.append(comma).append(geoWkt);
        }

        String projectionWkt = projectionWkt(prjCoordSys.projection);
        if (projectionWkt != null && projectionWkt.length() != 0) {
            wkt.append(comma).append(projectionWkt);
        }

        if (prjCoordSys.projectionParam != null) {
            PrjParameter prjParam = prjCoordSys.projectionParam;
            wkt.append(comma).append(parameterWkt("False_Easting", String.valueOf(prjParam.falseEasting)));
            wkt.append(comma).append(parameterWkt("False_Northing", String.valueOf(prjParam.falseNorthing)));
            wkt.append(comma).append(parameterWkt("Central_Meridian", String.valueOf(prjParam.centralMeridian)));
            wkt.append(comma).append(parameterWkt("Latitude_Of_Origin", String.valueOf(prjParam.centralParallel)));
            // A standard parallel within 1e-7 of zero is left out entirely. The other parameters
            // are always written, even when zero, and Scale_Factor always comes last.
            if (Math.abs(prjParam.firstStandardParallel - 0) > 1e-7) {
                wkt.append(comma).append(parameterWkt("Standard_Parallel_1", String.valueOf(prjParam.firstStandardParallel)));
            }
            if (Math.abs(prjParam.secondStandardParallel - 0) > 1e-7) {
                wkt.append(comma).append(parameterWkt("Standard_Parallel_2", String.valueOf(prjParam.secondStandardParallel)));
            }
            wkt.append(comma).append(parameterWkt("Scale_Factor", String.valueOf(prjParam.scaleFactor)));
        }

        // For linear units the factor is metres per unit; for angular units it is radians per
        // unit.
        double unitFactor = unitFactor(prjCoordSys.coordUnit);
        String unitWkt = unitWkt(prjCoordSys.coordUnit, unitFactor);

        if (unitWkt != null && unitWkt.length() != 0) {
            wkt.append(comma).append(unitWkt);
        }
        // The outer AUTHORITY is written only for a positive code, so the -1 and -1000 markers
        // used elsewhere never appear in WKT.
        if (prjCoordSys.epsgCode > 0) {

            String epsgAuthority = authorityWkt(PrjCoordSysConversionTool.epsgAuthority,
                    String.valueOf(prjCoordSys.epsgCode));
            wkt.append(comma).append(epsgAuthority);
        }
        return wkt.append(closeBracket).toString();

    }

    /**
     * A null coordinate system returns null, and toWKT's geographic branch then returns null as
     * well.
     */
    private static String coordSysToWkt(CoordSys coordSys, int epsgCode) {
        if (null != coordSys) {
            StringBuffer wkt = new StringBuffer();
            wkt.append("GEOGCS[");
            wkt.append(quote).append(coordSys.name).append(quote);
            String datumWkt = datumToWkt(coordSys.datum);
            if (datumWkt != null && datumWkt.length() != 0) {
                wkt.append(comma).append(datumWkt);
            }
            String meridianWkt = primeMeridianToWkt(coordSys.primeMeridian);

            if (meridianWkt != null && meridianWkt.length() != 0) {
                wkt.append(comma).append(meridianWkt);
            }

            double unitFactor = unitFactor(coordSys.unit);
            String unitWkt = unitWkt(coordSys.unit, unitFactor);
            if (unitWkt != null && unitWkt.length() != 0) {
                wkt.append(comma).append(unitWkt);
            }

            if (epsgCode > 0) {
                String epsgAuthority = authorityWkt(PrjCoordSysConversionTool.epsgAuthority, String.valueOf(epsgCode));
                wkt.append(comma).append(epsgAuthority);
            }
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }

    private static String datumToWkt(Datum datum) {
        if (null != datum) {
            StringBuffer wkt = new StringBuffer();
            wkt.append("DATUM[");
            wkt.append(quote).append(datum.name).append(quote);
            String spheroidWkt = spheroidToWkt(datum.spheroid);
            if (spheroidWkt != null && spheroidWkt.length() != 0) {
                wkt.append(comma).append(spheroidWkt);
            }
            // Only type values from 1 to 9999 are treated as EPSG datum codes; they get both a
            // TOWGS84 clause, when one is found, and an AUTHORITY. Other values produce neither.
            int code = datum.type.value();
            if (code > 0 && code < 10000) {
                String wgs84 = getToWgs84Params(code);
                if (wgs84 != null) {
                    wkt.append(comma).append(wgs84);
                }
                wkt.append(comma).append(epsgAuthorityWkt(code));
            }
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }
    /**
     * A dynamic proxy stands in for the EPSG datum factory, so loading this class does not look
     * the factory up. The first method call goes through the handler, which finds the real factory
     * and then stores it in this field, so later calls skip the proxy. The proxy uses the context
     * class loader of whichever thread initializes the class.
     */
    private static DatumAuthorityFactory datumAuthorityFactory =
            (DatumAuthorityFactory)Proxy.newProxyInstance(
                    Thread.currentThread().getContextClassLoader(),
                    new Class[]{DatumAuthorityFactory.class},
                    new InitDatumFactoryProxyHandler());

    // 首次调用时才查找EPSG基准面工厂，只尝试初始化一次
    private static class InitDatumFactoryProxyHandler implements InvocationHandler{


        /**
         * volatile lets the unlocked first null check see a factory published by another thread,
         * the double-checked locking pattern used in invoke.
         */
        private volatile DatumAuthorityFactory factory = null;
        /**
         * Read and written only under lock. It limits the lookup to one attempt; after a failed
         * attempt every call returns null instead of reaching a factory.
         */
        private boolean initAttempted = false;
        private Object lock = new Object();

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            Object obj = null;
            if(factory == null){
                synchronized(lock){
                    if(factory == null){
                        if(initAttempted){
                            return obj;
                        }else{
                            initAttempted = true;
                        }
                        try {
                            factory = ReferencingFactoryFinder.getDatumAuthorityFactory(epsgAuthority,null);
                        }catch(FactoryNotFoundException e){
                            try{
                                factory = ReferencingFactoryFinder.getDatumAuthorityFactory(epsgAuthority,null);
                            }catch(FactoryNotFoundException e2){
                                logger.warn(e2.getMessage());
                                logger.debug("ReferencingFactoryFinder.getDatumAuthorityFactory exception",e2);
                              return obj;
                            }
                        }
                        // Replaces the proxy in the static field so later getToWgs84Params calls
                        // go straight to the real factory.
                        datumAuthorityFactory = factory;
                    }
                }
            }
            // Forwards the intercepted call reflectively to the factory that was found.
            try {
                obj = method.invoke(factory,args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return obj;
        }

    }


    /**
     * Creates the datum for "EPSG:code". Unknown codes and factory errors return null. Otherwise
     * the datum's WKT is upper-cased and cut from "TOWGS84" to the first ']' after it. For example
     * "...TOWGS84[0,0,0,0,0,0,0],AUTHORITY..." yields "TOWGS84[0,0,0,0,0,0,0]". A datum without
     * that clause also gives null.
     */
    private static String getToWgs84Params(int code) {
        String wkt = null;
        if (code > 0) {
            org.opengis.referencing.datum.Datum datum = null;
            try {
                datum = datumAuthorityFactory
                        .createDatum(String.format("%s:%d", epsgAuthority, code));
            }catch(NoSuchAuthorityCodeException e){
                return wkt;
            }catch(FactoryException e){
                return wkt;
            }
            if (datum == null) {
                return wkt;
            }
            String datumWkt = datum.toWKT().toUpperCase();
            int toWGS84Index = datumWkt.indexOf("TOWGS84");
            if (toWGS84Index >= 0) {
                int index = datumWkt.indexOf(']', toWGS84Index);
                wkt = datumWkt.substring(toWGS84Index, index + 1);
            }
        }
        return wkt;
    }

    /**
     * Writes the semi-major axis and the inverse flattening recomputed as 1 / flatten. For
     * example, a flatten of 0.00335281066474748 is written as about 298.257223563. An authority is
     * added only for type values 1 to 9999.
     */
    private static String spheroidToWkt(Spheroid spheroid) {
        if (spheroid != null) {
            StringBuffer wkt = new StringBuffer();

            wkt.append("SPHEROID[");
            wkt.append(quote).append(spheroid.name).append(quote);
            wkt.append(comma).append(spheroid.axis);
            wkt.append(comma).append(1 / spheroid.flatten);
            int code = spheroid.type.value();
            if (code > 0 && code < 10000) {
                wkt.append(comma).append(epsgAuthorityWkt(code));
            }
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }

    /**
     * Unlike datum and spheroid, any positive type value gets an AUTHORITY here, with no upper
     * bound.
     */
    private static String primeMeridianToWkt(PrimeMeridian primeMeridian) {
        if (null != primeMeridian) {
            StringBuffer wkt = new StringBuffer();
            wkt.append("PRIMEM[");
            wkt.append(quote).append(primeMeridian.name).append(quote);
            wkt.append(comma).append(primeMeridian.longitudeValue);
            int code = primeMeridian.type.value();
            if (code > 0) {
                wkt.append(comma).append(epsgAuthorityWkt(code));
            }
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }

    /**
     * Produces text such as PARAMETER["False_Easting",500000.0]; the value is inserted exactly as
     * given, without quotes.
     */
    private static String parameterWkt(String parameterName, String value) {
        return new StringBuffer("PARAMETER[").append(quote).append(parameterName).append(quote).append(comma).append(
                value).append(closeBracket).toString();
    }

    /**
     * Both authority and code are quoted, for example AUTHORITY["EPSG","4326"].
     */
    private static String authorityWkt(String authority, String code) {
        return new StringBuffer("AUTHORITY[").append(quote).append(authority).append(quote).append(comma).append(quote)
                .append(code).append(quote).append(closeBracket).toString();
    }

    /**
     * Angular units are expressed in radians and linear units in metres. DEGREE keeps π/180 ≈
     * 0.0174533, MINUTE gives π/10800, and SECOND gives π/648000 ≈ 4.848e-6. A null unit gives 0,
     * and units not listed give 1.
     */
    private static double unitFactor(Unit unit) {
        double rate;
        if (null != unit) {
            rate = Math.PI / 180D;// 度转弧度
            switch (unit) {
            case DEGREE:
                //不做改变
                break;
            case RADIAN:
                rate = 1D;
                break;
            case KILOMETER:
                rate = 1000D;
                break;
            case METER:
                rate = 1D;
                break;
            case DECIMETER:
                rate = 0.1D;
                break;
            case CENTIMETER:
                rate = 0.01D;
                break;
            case MILIMETER:
                rate = 0.001D;
                break;
            case INCH:
                rate = 0.0254D;
                break;
            case FOOT:
                rate = 0.3048D;
                break;
            case YARD:
                rate = 0.9144D;
                break;
            case MILE:
                rate = 1609.344D;
                break;
            case SECOND:
                rate = rate / 3600;
                break;
            case MINUTE:
                rate = rate / 60;
                break;
            default:
                rate = 1;
                break;
            }
        } else {
            rate = 0D;
        }
        return rate;

    }

    /**
     * The unit is named by its enum constant and the factor by Double.toString, for example
     * UNIT["METER",1.0] or UNIT["DEGREE",0.017453292519943295].
     */
    private static String unitWkt(Unit unit, double factor) {
        if (null != unit) {
            StringBuffer wkt = new StringBuffer();
            wkt.append("UNIT[");
            wkt.append(quote).append(unit.name()).append(quote);
            wkt.append(comma).append(factor);
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }

    private static String epsgAuthorityWkt(int code) {
        return authorityWkt(epsgAuthority, String.valueOf(code));
    }

    /**
     * Sphere Mercator is always written under the fixed name shown, whatever projection.name
     * holds. An AUTHORITY is added only when epsgProjectionCode gives a positive code.
     */
    private static String projectionWkt(Projection projection) {
        if (null != projection) {
            StringBuffer wkt = new StringBuffer();
            wkt.append("PROJECTION[");
            if(ProjectionType.PRJ_SPHERE_MERCATOR.equals(projection.type)){
                wkt.append(quote).append("Popular Visualisation Pseudo Mercator").append(quote);
            }else{
                wkt.append(quote).append(projection.name).append(quote);
            }
            int code = epsgProjectionCode(projection.type);
            if (code > 0) {
                wkt.append(comma).append(epsgAuthorityWkt(code));
            }
            return wkt.append(closeBracket).toString();
        } else {
            return null;
        }
    }

    /**
     * <p>
     * 获取坐标投影系统的EPSG编码。未直接给出时，由WKT通过Geotools查询EPSG编码。
     * </p>
     * @param prjCoordSys 坐标投影系统对象
     * @return 返回的EPSG代码，异常时为-1000。
     */
    public static int getEpsgCode(PrjCoordSys prjCoordSys) {
        // Checks run in this order: an explicit positive epsgCode, then the geographic shortcut,
        // then Web Mercator, then the cache, then a WKT round trip. The geographic shortcut needs
        // a non-null projection of type PRJ_NONPROJECTION and a coordinate system type value from
        // 4001 to 4999. A null projection skips it and falls through to the later steps.
        int epsgCode=-1000;
        suppressGeotoolsLogging();
        if (null !=prjCoordSys) {
            if(prjCoordSys.epsgCode >0){
                epsgCode = prjCoordSys.epsgCode;
            }
            else if(null != prjCoordSys.coordSystem && !prjCoordSys.type.equals(PrjCoordSysType.PCS_NON_EARTH)){
                if ( null!= prjCoordSys.projection && prjCoordSys.projection.type.equals(ProjectionType.PRJ_NONPROJECTION)
                    && prjCoordSys.coordSystem.type.value()>4000 &&  prjCoordSys.coordSystem.type.value()<5000) {
                    epsgCode = prjCoordSys.coordSystem.type.value();
                }else if(isWebMercator(prjCoordSys)){
                    //WGS84上参数为默认值的球面墨卡托投影判断为Web墨卡托投影,直接返回3857
                    epsgCode = 3857;
                }
                else {
                    // The cache key is only the object's hashCode. Failed lookups are cached as
                    // -1000 too, so an equal-hashing object is not looked up again while its entry
                    // remains in the queue.
                    int key = prjCoordSys.hashCode();
                    Integer code = cachedEpsgCode(key);
                    if (null != code) {
                        //缓存命中
                        epsgCode = code;
                    } else {
                        //未命中, 则加入缓存
                        //根据当前prjCoordSys获取到WKT串
                        String wkt = toWKT(prjCoordSys);
                        CoordinateReferenceSystem crs;
                        try {
                            //根据WKT字符串获取到对应CoordinateReferenceSystem对象
                            crs = CRS.parseWKT(wkt);

                            if (crs != null) {
                                // The true flag asks for a full scan of the EPSG database rather
                                // than an identifier-only check. When no match is found, the null
                                // result fails to unbox into the int, and the NullPointerException
                                // branch turns that into -1000.
                                epsgCode = CRS.lookupEpsgCode(crs, true);
                            }
                        } catch (FactoryException e) {
                            epsgCode=-1000;
                        }
                        catch (java.lang.NullPointerException e) {
                            epsgCode=-1000;
                        }catch(java.lang.NumberFormatException e){
                            //此处捕获CRS.lookupEpsgCode产生的此异常
                            epsgCode=-1000;
                        }
                        //加入缓存队列中
                        cacheEpsgCode(key, epsgCode);
                    }
                }
            }
        }
        return epsgCode;
    }

    /**
     * @param prjStr OGC WMS, WMTS, WCS的空间参考系描述
     * @return 对于非标准返回-1000
     */
    public static int getEpsgCode(String prjStr) {
        // Tried in order: CRS84 forms give 4326, then the case-insensitive EPSG URN, then the
        // case-sensitive "EPSG:n" form. Both patterns must match the whole string, so "EPSG:3857"
        // gives 3857 but "epsg:3857" gives -1000. The URN's last segment accepts any word
        // characters, so a non-numeric or empty one gives -1000.
        int epsgCode = -1000;

        if (isCRS84(prjStr)) {
            epsgCode = 4326;
        } else {
            Matcher match = epsgUrnPattern.matcher(prjStr);
            if (match.matches()) {
                try {
                    epsgCode = Integer.parseInt(match.group(1));
                } catch (NumberFormatException e) {
                    epsgCode = -1000;
                }
            } else {
                match = epsgCodePattern.matcher(prjStr);
                if (match.matches()) {
                    epsgCode = Integer.parseInt(match.group(1));
                }
            }
        }
        return epsgCode;
    }

    /**
     * <p>
     * 判断CRS84
     * </p>
     * 
     * @param prjStr OGC Web服务坐标系描述
     * @return CRS84的标识为CRS：84 或urn:ogc:def:crs:OGC:1.3：CRS84、urn:ogc:def:crs:OGC:2：84等
     */
    public static boolean isCRS84(String prjStr) {
        // The check is case-insensitive. "crs:84" matches directly, and a URN matches when it
        // names the OGC authority and ends in ":84" or ":CRS84", such as "urn:ogc:def:crs:OGC:2:84". A null
        // string throws NullPointerException.
        if (prjStr.equalsIgnoreCase("crs:84")) {
            return true;
        } else {
            return crs84Pattern.matcher(prjStr).matches();
        }
    }
    /**
     * <p>
     * 检查该名称空间是否是EPSG类型的。
     * </p>
     *
     * @param str
     *            名称空间的描述
     * @return 是EPSG类型时返回为true
     */
    public static boolean isEPSGNameSpace(String str) {
        // 判断是URN：urn:ogc:def:用于查询
        Matcher match = epsgUrnPattern.matcher(str);
        // Only a full EPSG URN matches; a short form such as "EPSG:4326" returns false.
        return match.matches();
    }

    /**
     * 获取坐标系统的轴顺序
     * 
     * @param prjCrsName 服务指定的坐标系名
     * @return 返回该坐标系的轴的顺序
     */
    public static AxisOrder getAxisOrder(String prjCrsName) {
        // A blank name gives EAST_NORTH. The name is decoded without the longitude-first flag, so
        // the reported order is whatever GeoTools assigns by default. Any decode failure, and any
        // order other than NORTH_EAST, also gives EAST_NORTH.
        if (StringUtils.isBlank(prjCrsName)) {
            return AxisOrder.EAST_NORTH;
        }else {
            try {
                CRS.AxisOrder axisOrder =  CRS.getAxisOrder(CRS.decode(prjCrsName));
                if(axisOrder.equals(CRS.AxisOrder.NORTH_EAST)){
                    return AxisOrder.NORTH_EAST;
                }
            } catch (NoSuchAuthorityCodeException e) {
               return  AxisOrder.EAST_NORTH;
            } catch (FactoryException e) {
               return AxisOrder.EAST_NORTH;
            }
          return  AxisOrder.EAST_NORTH;
        }
    }

    /**
     * <p>
     * 从缓存中返回坐标系哈希码对应的EPSG
     * </p>
     * 
     * @param hashCode 哈希码
     * @return 相应的EPSG,未命中时返回为null
     */
    private static Integer cachedEpsgCode(int hashCode) {
        // Does a linear scan of at most 100 entries while holding the queue's lock. The first
        // entry with an equal hash wins.
        synchronized (epsgCache) {
            for(EpsgCache cache : epsgCache){
                if(cache.prjHashCode == hashCode){
                    return cache.epsgCode;
                }
            }
            return null;
        }
    }

    private static void cacheEpsgCode(int hashCode, int epsgCode) {
        synchronized (epsgCache) {
        	// 缓存已满时移除最早的项
        	while(epsgCache.size()>=maxCacheSize){
        		epsgCache.poll();
        	}
            if(!epsgCache.offer(new EpsgCache(hashCode, epsgCode))){
                logger.debug("缓存EPSG失败！");
            }
        }
    }
    /**
     * A plain pair of a PrjCoordSys hash and the EPSG code found for it, which may be -1000.
     */
    private static class EpsgCache{
        public int prjHashCode;
        public int epsgCode;
        public EpsgCache(int hashCode, int code){
            this.prjHashCode = hashCode;
            this.epsgCode = code;
        }

    }

    /**
     * <p>
     * 判断坐标系统是否是Web墨卡托投影
     * </p>
     * 
     * @param prjCoord 要判断的坐标系统
     * @return true是Web墨卡托投影false否
     */
    private static boolean isWebMercator(PrjCoordSys prjCoord) {
        // Assumes coordSystem is non-null, which getEpsgCode checks before calling. A WGS84
        // geographic type with sphere Mercator and default parameters qualifies, so the result of
        // getWebMercator returns true.
        return prjCoord.coordSystem.type.equals(CoordSysType.GCS_WGS_1984) && null != prjCoord.projectionParam
                && null != prjCoord.projection && prjCoord.projection.type.equals(ProjectionType.PRJ_SPHERE_MERCATOR)
                && hasDefaultProjectionParams(prjCoord);
    }

    /**
     * <p>
     * 判断此坐标系统的投影参数是否为默认值
     * </p>
     * 
     * @param prjCoord 要判断的坐标系统
     * @return true是默认值false否
     */
    private static boolean hasDefaultProjectionParams(PrjCoordSys prjCoord) {
        // All ten parameters must lie within 1E-6 of their defaults: scaleFactor 1 and every other
        // parameter 0. For example, a scale factor of 1.0000005 passes, but 1.00001 fails.
        return (nearlyEqual(prjCoord.projectionParam.falseEasting, 0) && nearlyEqual(
                prjCoord.projectionParam.falseNorthing, 0)
                && nearlyEqual(prjCoord.projectionParam.centralMeridian, 0)
                && nearlyEqual(prjCoord.projectionParam.centralParallel, 0)
                && nearlyEqual(prjCoord.projectionParam.firstStandardParallel, 0)
                && nearlyEqual(prjCoord.projectionParam.secondStandardParallel, 0)
                && nearlyEqual(prjCoord.projectionParam.scaleFactor, 1)
                && nearlyEqual(prjCoord.projectionParam.azimuth, 0)
                && nearlyEqual(prjCoord.projectionParam.firstPointLongitude, 0) 
                && nearlyEqual(prjCoord.projectionParam.secondPointLongitude, 0));
    }

    /**
     * The comparison is strict: a difference of exactly 1E-6 does not count as equal.
     */
    private static boolean nearlyEqual(double value1, double value2) {
        return Math.abs(value1 - value2) < tolerance;
    }
    
 	/**
 	  * 此方法用来判断提供的坐标系是否为地理坐标系
 	  * @param prjCoordSys  PrjCoordSys类型参数
 	  * @return 是地理坐标系时返回true
 	  */
     public static boolean isGCS(PrjCoordSys prjCoordSys){
         // A system counts as geographic only when it has no projection, does have a coordinate
         // system, and is not typed non-earth. Both getWGS1984 and geographic results of
         // crsToPrjCoordSys qualify.
         return null == prjCoordSys.projection && null != prjCoordSys.coordSystem &&
                 !prjCoordSys.type.equals(PrjCoordSysType.PCS_NON_EARTH);
     }
}
