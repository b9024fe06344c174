/*
 * Reprojects geometries and rectangles between coordinate systems using GeoTools.
 * convert(Geometry, ...) resolves each PrjCoordSys to a GeoTools CRS, from WKT first and from the
 * EPSG code as a fallback. It then builds one MathTransform plus both axis orders and transforms
 * each point, swapping x and y on any side whose axis order is north-east. Points that fail are
 * logged and skipped. When no transform can be built or no point converts, the input geometry
 * itself is returned. The rectangle overload converts the four corners as a region and returns the
 * bounds of the result.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.PrjCoordSysType;
import com.torrerio.services.components.commontypes.Rectangle2D;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.geotools.geometry.DirectPosition2D;
import org.geotools.referencing.CRS;
import org.geotools.referencing.operation.DefaultCoordinateOperationFactory;
import org.opengis.geometry.MismatchedDimensionException;
import org.opengis.util.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;
import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 坐标转换工具类
 */
public final class CoordinateConversionTool {
	
	/**
	 * Holds the message templates for the debug logs written when a transform or a point fails.
	 */
	private static ResourceManager resource = new ResourceManager("com.torrerio.services.commons");
	private static IMessageConveyor mc = new MessageConveyor(Locale.getDefault());
    private static LocLoggerFactory lcf = new LocLoggerFactory(mc);
    private static LocLogger logger =lcf.getLocLogger(CoordinateConversionTool.class);
    /**
     * The pattern is case-insensitive and is searched with find(), so text may appear before
     * "epsg:" and between it and 4326. "urn:ogc:def:crs:EPSG::4326" matches.
     */
    private static final String epsgRegex = "epsg:.*4326";
    private static final Pattern epsgPattern = Pattern.compile(epsgRegex,Pattern.CASE_INSENSITIVE);
    /**
     * 坐标转换中间过程参数
     */
    private static class TransformParameter {
        /** 坐标转换对象 */
        MathTransform transform;

        /** 源坐标轴次序 */
        CRS.AxisOrder sourceAxisOrder;
        /** 目标坐标轴次序 */
        CRS.AxisOrder targetAxisOrder;
    }

    /**
     * 禁用默认构造。
     */
    private CoordinateConversionTool() {
    }

    /**
     * 创建坐标转换中间参数。
     *
     * @param sourcePcs 源坐标系统
     * @param targetPcs 目标坐标系统
     * @return 坐标转换中间参数，无法创建时返回 null
     */
    private static CoordinateConversionTool.TransformParameter createTransformParameter(
            PrjCoordSys sourcePcs, PrjCoordSys targetPcs) {
        // Either CRS is null when neither its WKT nor its EPSG code resolves.
        CoordinateReferenceSystem sourceCRS = resolveCRS(sourcePcs);
        CoordinateReferenceSystem targetCRS = resolveCRS(targetPcs);

        if (sourceCRS == null || targetCRS == null) {
            // The null result makes convert return the input geometry unchanged.
            logger.debug(resource.getMessage(
                    "CoordinateConversionTool.getMathTransform",
                    PrjCoordSysConversionTool.toWKT(sourcePcs),
                    PrjCoordSysConversionTool.toWKT(targetPcs)
                    ));
            return null;
        }

        MathTransform transform;
        try {
            // The lenient flag true lets GeoTools return a transform even when datum shift
            // information is missing, instead of failing.
            transform = CRS.findMathTransform(sourceCRS, targetCRS, true);
        } catch (FactoryException e) {
            logger.debug(resource.getMessage(
                    "CoordinateConversionTool.getMathTransform",
                    PrjCoordSysConversionTool.toWKT(sourcePcs),
                    PrjCoordSysConversionTool.toWKT(targetPcs)
                    ));
            return null;
        }

        TransformParameter result = new TransformParameter();
        result.transform = transform;
        // The axis orders are kept so that transformPoint can swap coordinates into and out of
        // each CRS's own order.
        result.sourceAxisOrder = CRS.getAxisOrder(sourceCRS);
        result.targetAxisOrder = CRS.getAxisOrder(targetCRS);
        return result;
    }

    /**
     * 坐标转换。
     *
     * @param point 要转换的点
     * @param par 坐标转换中间参数
     * @return a new point whose position are transformed.
     * @throws TransformException
     * @throws MismatchedDimensionException
     */
    private static Point2D transformPoint(Point2D point,
            TransformParameter par) throws MismatchedDimensionException,
            TransformException {
        // Point2D always holds x before y. For a north-east source CRS, the point (x=116, y=40) is
        // therefore fed in as (40, 116).
        DirectPosition2D sourceDp = CRS.AxisOrder.NORTH_EAST.equals(par.sourceAxisOrder) ?
                new DirectPosition2D(point.y, point.x) :
                    new DirectPosition2D(point.x, point.y);
            DirectPosition2D targetDp = new DirectPosition2D();
            // This writes into targetDp and may throw TransformException, which convert catches
            // for each point.
            par.transform.transform(sourceDp, targetDp);
            // This swaps back so the returned point again holds x before y.
            Point2D resultPoint = CRS.AxisOrder.NORTH_EAST.equals(par.targetAxisOrder) ?
                new Point2D(targetDp.y, targetDp.x) :
                    new Point2D(targetDp.x, targetDp.y);
        return resultPoint;
    }
    
    /**
     * The WKT parse comes first. The EPSG code is tried only when parsing yields nothing and the
     * code is positive.
     */
    private static CoordinateReferenceSystem resolveCRS(PrjCoordSys pcs) {
        String wkt = PrjCoordSysConversionTool.toWKT(pcs);
        CoordinateReferenceSystem crs = parseWKT(wkt);
        if (crs == null) {
            int srid = pcs.epsgCode;
            // A zero or negative epsgCode counts as no code, so the CRS stays null.
            if (srid <= 0) {
                crs = null;
            } else {
                crs = decodeEpsg(srid);
            }
        }
        return crs;
    }

    private static CoordinateReferenceSystem decodeEpsg(int srid) {
        CoordinateReferenceSystem crs = null;
        try {
            // For example, 3857 is looked up as "EPSG:3857". Lookup failures are swallowed and
            // give null.
            crs = CRS.decode("EPSG:" + srid);
        } catch (FactoryException e) {
        }
        return crs;
    }

    private static CoordinateReferenceSystem parseWKT(String wkt) {
        CoordinateReferenceSystem crs = null;
        if (wkt != null) {
            try {
                // 缺少 TOWGS84 时，在 DATUM 后补上零参数的 TOWGS84
                String upperWKT = wkt.toUpperCase();
                // The datum is patched only when TOWGS84 appears nowhere in the WKT, in any letter
                // case.
                if (upperWKT.indexOf("TOWGS84") < 0) {
                    int dIndex = upperWKT.indexOf("DATUM");
                    if (dIndex > 0) {
                        // The text is inserted just after the '[' that opens the first DATUM.
                        // DATUM["D",... becomes DATUM[TOWGS84[0,0,0,0,0,0,0],"D",...
                        int bracketIndex = wkt.indexOf('[', dIndex);
                        String start = wkt.substring(0, bracketIndex + 1);
                        String end = wkt.substring(bracketIndex + 1);
                        wkt = start + "TOWGS84[0,0,0,0,0,0,0]," + end;
                    }
                }
                // Parse errors are swallowed and give null, so resolveCRS can fall back to the
                // EPSG code.
                crs = CRS.parseWKT(wkt);
            } catch (NoSuchAuthorityCodeException e) {
            } catch (FactoryException e) {
            }
        }
        return crs;
    }
    
    private static void silenceOperationLogger() {
        Logger opLogger = DefaultCoordinateOperationFactory.LOGGER;
        // This changes the level of the GeoTools operation factory logger for the whole JVM, not
        // only for this call.
        opLogger.setLevel(Level.SEVERE);
    }

    /**
     * 源坐标系统到目标坐标系统的转换, 将该类坐标系中的点转换到另一坐标系，比如地理、投影坐标系。
     *
     * @param geometry 要转换的原图形.
     * @param sourcePcs 原坐标系统.
     * @param targetPcs 目标坐标系统.
     * @return 返回经过坐标系转换的图形<br>
     *         如果原坐标系统或者目标坐标系中存在坐标系统设定为空,直接返回原图形。
     */
    public static Geometry convert(Geometry geometry, PrjCoordSys sourcePcs,
            PrjCoordSys targetPcs) {
        // This runs before the null check, so even a call with a null geometry sets the logger
        // level.
        silenceOperationLogger();
        if (geometry == null) {
            return null;
        }

        // The same geometry instance, not a copy, comes back when either system is missing or
        // non-earth.
        if (sourcePcs == null || sourcePcs.coordSystem == null || PrjCoordSysType.PCS_NON_EARTH.equals(sourcePcs.type) || targetPcs == null || targetPcs.coordSystem == null || PrjCoordSysType.PCS_NON_EARTH.equals(targetPcs.type)) {
            return geometry;
        }

        // Equal positive EPSG codes skip the transform. Two systems that both have code 0 still go
        // through it.
        if (sourcePcs.epsgCode == targetPcs.epsgCode && sourcePcs.epsgCode > 0) {
            return geometry;            
        }
        // This copy is returned only when the points are null or at least one point converts.
        // Other exits return the original.
        Geometry result = new Geometry(geometry);

        CoordinateConversionTool.TransformParameter transformParameter = createTransformParameter(
                sourcePcs, targetPcs);
        if (transformParameter == null) {
            return geometry;
        }
        if (geometry.points == null) {
            return result;
        }

        List<Point2D> points2d = new ArrayList<Point2D>();
        for (Point2D point : geometry.points) {
            try {
                Point2D sourcePoint = point;
                // From geographic WGS 84 (4326) to Web Mercator (3857), latitudes beyond Web
                // Mercator's ±85.05112877980659 limit are clamped first. For example, y=89 becomes
                // 85.05112877980659.
                if (sourcePcs.epsgCode == 4326 && targetPcs.epsgCode == 3857) {
					if (point.y > 85.05112877980659) {
						sourcePoint = new Point2D(point.x, 85.05112877980659);
					}
					if (point.y < -85.05112877980659) {
						sourcePoint = new Point2D(point.x, -85.05112877980659);
					}
				}
                Point2D resultPoint = transformPoint(sourcePoint, transformParameter);
                points2d.add(resultPoint);
            } catch (MismatchedDimensionException e) {
            	String message = resource.getMessage(
                        "CoordinateConversionTool.convert.tranFormPoint",
                        point.x, point.y);
                logger.debug(Tool.getExceptionMsg(message, e));
            } catch (TransformException e) {
            	String message = resource.getMessage(
                        "CoordinateConversionTool.convert.tranFormPoint",
                        point.x, point.y);
                logger.debug(Tool.getExceptionMsg(message, e));
            }
        }
        // When every point failed, the untouched input is returned rather than an empty geometry.
        if (points2d.size() == 0) {
            return geometry;
        }
        result.points = points2d.toArray(new Point2D[points2d.size()]);
        return result;
    }

    /**
     * 返回矩形真实地理范围
     *
     * @param bounds 矩形四至
     * @param sourcePcs 源坐标系统
     * @param targetPcs 目标坐标系统
     * @return 返回新的矩形
     */
    public static Rectangle2D convert(Rectangle2D bounds, PrjCoordSys sourcePcs, PrjCoordSys targetPcs) {
        // Unlike the geometry overload, a null argument here throws instead of returning null.
        if (bounds == null) {
            throw new IllegalArgumentException("bounds null");
        }
        Geometry geometry = new Geometry();
        geometry.type = GeometryType.REGION;
        geometry.points = new Point2D[4];
        // The corners go counterclockwise from bottom-left. The new bounds come from these four
        // transformed points only.
        geometry.points[0] = new Point2D(bounds.getLeft(), bounds.getBottom());
        geometry.points[1] = new Point2D(bounds.getRight(), bounds.getBottom());
        geometry.points[2] = new Point2D(bounds.getRight(), bounds.getTop());
        geometry.points[3] = new Point2D(bounds.getLeft(), bounds.getTop());

        // The argument is non-null, so convert returns a geometry here, either the original or the
        // transformed copy.
        Geometry result = convert(geometry, sourcePcs, targetPcs);
        if (result.points == null || result.points.length <= 0) {
            return bounds;
        }
        bounds = result.getBounds();
        // For a geographic target, a right edge at or just above -180 (within 1e-10) is set to
        // 180. A box whose east edge landed on -180 therefore ends at +180; for example,
        // right=-180.0 becomes 180.0.
        if (PrjCoordSysConversionTool.isGCS(targetPcs)) {
            if (bounds.getRight() <= 1e-10 + -180.0) {
                bounds.setRight(180.0);
            }
        }
        return bounds;
    }

    
    /**
     * epsg:4326 的坐标顺序为经度 纬度，与地图api不兼容<br />
     * 将epsg:4326的坐标顺序从经度纬度改为纬度经度<br />
     * 
     * @param p 要调整的点
     * @param epsgStr 坐标系标识字符串
     */
    public static void rectifyPointIfEPSG4326(Point2D p,String epsgStr){
        // The point is changed in place. For example, with "EPSG:4326", (116, 40) becomes (40,
        // 116), and a second call swaps it back.
        if(epsgPattern.matcher(epsgStr).find()){
            final double temp = p.x;
            p.x = p.y;
            p.y = temp;
        }
    }

}
