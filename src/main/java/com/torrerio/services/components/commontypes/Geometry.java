/*
 * Holds a planar vector geometry as one flat array of points, split into consecutive parts by
 * per-part point counts. It provides factories, bounds, centre finding, point-in-polygon testing
 * and value equality over that layout. The factories check point counts against the type and wrap
 * each supplied point in a new Point2D. getBounds serves isPointInPolygon as a quick reject and
 * getCenter as the scanline reach; the region centre path runs through calcPolygonCenter,
 * intersectLineSect and quickSort. Every method that walks parts relies on the part counts summing
 * to the length of points.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 矢量几何对象类。
 */
public class Geometry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Resolves the localized messages used by every IllegalArgumentException thrown here.
     */
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * Tolerance for treating floating-point values as equal in the centre scanline and
     * intersection code: differences within plus or minus 1e-10 count as zero.
     */
    private static final double SMALL_VALUE = 1.0E-10;

    /**
     * Message key shared by the null, empty and per-type count checks in the single-part
     * fromPoint2Ds.
     */
    private static final String GEOMETRY_FROMPOINT2DS_POINTS_ILLEGAL = "Geometry.fromPoint2Ds.points.illegal";
    /**
     * 几何对象编号
     */
    public int id;

    /**
     * 组成几何对象的点坐标
     */
    public Point2D[] points;

    /**
     * 各组成部分的点数，是一个数组，其长度为几何对象组成部分的个数。
     * 如一个几何对象由两条线组成，其中，第一条线含三个点，第二条线含两个点，
     * 则该几何对象的 points 字段是一个长度为 5 的数组，其中，前三个元素为第
     * 一条线的所有点，第四和第五个元素为第二条线的所有点，而 parts 字段是一个
     * 长度为 2 的数组，其第一个元素为 3，表示该部分含三个点，其第二个元素为
     * 2，表示该部分含两个点
     */

    public int[] parts;

    /**
     * 几何对象类型
     */
    public GeometryType type;

    /**
     * 基本风格
     */
    public Style style;

    /**
     * 投影对象
     */
    public PrjCoordSys prjCoordSys;

    /**
     * Leaves every field at its default, with null arrays and a null type, so points, parts and
     * type must be filled before getBounds or getCenter is used.
     */
    public Geometry() {
    }

    /**
     * 拷贝构造函数。
     *
     * @param sourceGeometry 源几何对象。
     */
    public Geometry(Geometry sourceGeometry) {
        // A null source is rejected up front rather than failing on the first field read.
        if (sourceGeometry == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Geometry.class.getName()));
        }
        // Only the Geometry fields are copied; fields declared by subclasses are left to their own
        // copy constructors.
        this.id = sourceGeometry.id;
        // A null points array stays null; otherwise a new array is filled with new Point2D objects
        // built from the source's elements.
        if (sourceGeometry.points != null) {
            this.points = new Point2D[sourceGeometry.points.length];
            for (int i = 0; i < sourceGeometry.points.length; i++) {
                this.points[i] = new Point2D(sourceGeometry.points[i]);
            }
        }
        // parts is copied element by element, so later edits to either int array do not affect the
        // other.
        if (sourceGeometry.parts != null) {
            this.parts = new int[sourceGeometry.parts.length];
            for (int i = 0; i < sourceGeometry.parts.length; i++) {
                this.parts[i] = sourceGeometry.parts[i];
            }
        }
        // type is an enum constant and is shared as is.
        if (sourceGeometry.type != null) {
            this.type = sourceGeometry.type;
        }
        if (sourceGeometry.style != null) {
            this.style = new Style(sourceGeometry.style);
        }
        if (sourceGeometry.prjCoordSys != null) {
            this.prjCoordSys = new PrjCoordSys(sourceGeometry.prjCoordSys);
        }
    }

    /**
     * 从给定组成几何体的一系列点创建矢量几何对象。
     *
     * @param points 表示几何体的一系列点的数组。
     * @param type 最终创建的矢量几何体的类型。应与给定的点的笔划保持一致。
     * @return 返回创建的矢量几何对象。
     */
    public static Geometry fromPoint2Ds(Point2D[] points, GeometryType type) {
        // Rejects null or empty input before any type check. A null type, or any type other than
        // POINT, LINE and REGION, then passes with any non-empty array.
        if (points == null || points.length == 0) {
            throw new IllegalArgumentException(resource.getMessage(GEOMETRY_FROMPOINT2DS_POINTS_ILLEGAL));
        }
        // Minimum counts are exactly one point for POINT, at least two for LINE and at least three
        // for REGION; for example, a two-point REGION throws here.
        if (type == GeometryType.POINT && 1 != points.length) {
            throw new IllegalArgumentException(resource.getMessage(GEOMETRY_FROMPOINT2DS_POINTS_ILLEGAL));
        } else if (type == GeometryType.LINE && points.length < 2) {
            throw new IllegalArgumentException(resource.getMessage(GEOMETRY_FROMPOINT2DS_POINTS_ILLEGAL));
        } else if (type == GeometryType.REGION && points.length < 3) {
            throw new IllegalArgumentException(resource.getMessage(GEOMETRY_FROMPOINT2DS_POINTS_ILLEGAL));
        }
        Geometry geometry = new Geometry();
        geometry.type = type;
        // The whole array becomes a single part, so four points give parts {4}.
        geometry.parts = new int[]{points.length};
        geometry.points = new Point2D[points.length];
        for (int i = 0; i < points.length; i++) {
            // A null element aborts the build, and the message reports a 1-based position, so a
            // null points[0] is reported as 1.
            if (points[i] == null) {
                throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2Ds.points.elementnull",
                        String.valueOf(i + 1)));
            }
            geometry.points[i] = new Point2D(points[i]);

        }
        return geometry;
    }

    /**
     *  根据点坐标和各部分的点数创建几何对象。 <br>
     *  <p/>
     *  例如： <br>
     *  points 包含 10 个点 <br>
     *  geomStroke 为 {2, 3, 5} <br>
     *  则创建由 3 个部分组成的几何对象，各部分分别含 2、3、5 个点。 <br>
     *
     * @param points 创建几何对象的点坐标数据
     * @param geoType 创建的矢量几何对象的类型
     * @param geomStroke 矢量几何点笔划数组，表示创建的几何对象各部分及每一部分的点数如上举例。
     * @return 返回创建的矢量几何对象。
     */
    public static Geometry fromPoint2Ds(Point2D[] points, GeometryType geoType, int[] geomStroke) {
        // Unlike the single-part overload, a null type is rejected here as well.
        if (points == null || geoType == null || geomStroke == null) {
            throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2DsByparts.argument.null"));
        }
        int parts = 0;
        // Each part count is checked against the type and summed. For example, LINE with {2, 3, 5}
        // passes and sums to 10, while LINE with {1, 4} throws on the first entry.
        for (int i = 0; i < geomStroke.length; i++) {
            if (GeometryType.POINT.equals(geoType) && geomStroke[i] != 1) {
                throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2DsByparts.parts.illegal"));
            } else if (GeometryType.LINE.equals(geoType) && geomStroke[i] < 2) {
                throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2DsByparts.parts.illegal"));
            } else if (GeometryType.REGION.equals(geoType) && geomStroke[i] < 3) {
                throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2DsByparts.parts.illegal"));
            }
            parts += geomStroke[i];
        }
        // The summed counts must equal the number of points, so ten points with strokes {2, 3, 5}
        // are accepted and nine are not. An empty stroke array matches only an empty points array.
        if (parts != points.length) {
            throw new IllegalArgumentException(resource.getMessage("Geometry.fromPoint2DsByparts.partspointsnomatch"));
        }
        Geometry geometry = new Geometry();
        geometry.points = new Point2D[points.length];
        for (int i = 0; i < geometry.points.length; i++) {
            geometry.points[i] = new Point2D(points[i]);
        }
        geometry.parts = new int[geomStroke.length];
        // parts gets its own copy, so the caller's stroke array can change later without affecting
        // the geometry.
        System.arraycopy(geomStroke, 0, geometry.parts, 0, geometry.parts.length);
        geometry.type = geoType;
        return geometry;
    }

    /**
     * 从给定的点创建一个表示点几何体的矢量几何对象。
     *
     * @param point 给定的屏幕点坐标。
     * @return 返回创建的矢量几何对象。
     */
    public static Geometry fromPoint2D(Point2D point) {
        Geometry geometry;
        // A null point yields null instead of an exception, unlike the fromPoint2Ds overloads.
        if (point == null) {
            geometry = null;
        } else {
            geometry = new Geometry();
            geometry.type = GeometryType.POINT;
            geometry.parts = new int[]{1};
            geometry.points = new Point2D[]{new Point2D(point)};
        }
        return geometry;
    }

    /**
     * 判断屏幕坐标点是否位于给定的多边形几何体内。
     * 注意：只有面几何体才可以进行点与多边形的判断。对于其他类型几何体，该方法会直接返回 false。
     *
     * @param point 表示待判断的屏幕坐标位置的点。
     * @param polygon 给定的多边形几何对象。
     * @return 如果给定的屏幕点位于给定的多边形对象内部，返回 true；否则，返回 false。
     */
    public static boolean isPointInPolygon(Point2D point, Geometry polygon) {
        // Returns true for points inside or on the boundary of any part. Non-REGION geometries
        // return false without looking at the point.
        boolean result = false;
        if (polygon.type != GeometryType.REGION) {
            result = false;
        } else {
            // A point outside the extent of all points cannot be inside, so both edge passes are
            // skipped. getBounds throws when the polygon has no points.
            Rectangle2D g_Bounds = polygon.getBounds();
            if (point.x < g_Bounds.leftBottom.x || point.x > g_Bounds.rightTop.x
                    || point.y < g_Bounds.leftBottom.y || point.y > g_Bounds.rightTop.y) {
                result = false;
            } else {
                boolean pointOnLine = false;
                int startPoint = 0;
                int currentpart = 0;
// First pass over every part tests whether the point lies on an edge, closing each part by pairing
// its last vertex with its first; a hit ends both loops through the label.
l_onlinetest:
                while (currentpart < polygon.parts.length) {
                    for (int currentpoint = 0; currentpoint < polygon.parts[currentpart]; currentpoint++) {
                        Point2D g_p1 = polygon.points[startPoint + currentpoint];
                        Point2D g_p2;
                        if (currentpoint == polygon.parts[currentpart] - 1) {
                            g_p2 = polygon.points[startPoint];
                        } else {
                            g_p2 = polygon.points[startPoint + currentpoint + 1];
                        }
                        // Repeated consecutive vertices form no edge and are skipped.
                        if (g_p1.x == g_p2.x && g_p1.y == g_p2.y) {
                            continue;
                        }
                        // Cross product of (point - p1) and (p2 - p1): exactly zero means
                        // collinear, and the inX/inY range test limits that to the segment itself.
                        // For example, p1 (0,0), p2 (4,4) and point (2,2) give 2*4 - 2*4 = 0
                        // within both ranges, so the point is on the edge. The comparison has no
                        // tolerance.
                        double dDeterminant = (point.x - g_p1.x) * (g_p2.y - g_p1.y) - (point.y - g_p1.y)
                                * (g_p2.x - g_p1.x);
                        boolean inX = point.x <= Math.max(g_p1.x, g_p2.x) && point.x >= Math.min(g_p1.x, g_p2.x);
                        boolean inY = point.y <= Math.max(g_p1.y, g_p2.y) && point.y >= Math.min(g_p1.y, g_p2.y);
                        if (dDeterminant == 0.0 && inX && inY) {
                            pointOnLine = true;
                            break l_onlinetest;
                        }
                    }
                    startPoint += polygon.parts[currentpart];
                    currentpart++;
                }

                if (pointOnLine) {
                    result = true;
                } else {
                    // 射线法判断，从第一个子对象重新开始
                    startPoint = 0;
                    int currentpointClount = 0;
                    // passthrought is never reset between parts, but it is always false when a
                    // part starts, because a true value ends the loop. The point is reported
                    // inside as soon as any single part contains it.
                    boolean passthrought = false;
                    for (int k = 0; k < polygon.parts.length; k++) {
                        currentpointClount = polygon.parts[k];
                        double[] xArray = new double[currentpointClount];
                        double[] yArray = new double[currentpointClount];
                        double x = point.x, y = point.y;
                        for (int i = 0; i < currentpointClount; i++) {
                            xArray[i] = polygon.points[i + startPoint].x;
                            yArray[i] = polygon.points[i + startPoint].y;
                        }
                        // j runs one step ahead of i and wraps to 0, so the edge (last, first)
                        // closes the part.
                        int j = 0;
                        for (int i = 0; i < currentpointClount; i++) {
                            j++;
                            if (j == currentpointClount) {
                                j = 0;
                            }
                            boolean y_i_Less_y = yArray[i] < y;
                            boolean y_j_GreaterOrEqual_y = yArray[j] >= y;
                            boolean y_i_GreaterOrEqual_y = yArray[i] >= y;
                            boolean y_j_Less_y = yArray[j] < y;
                            // Half-open test: an edge counts only when one end is strictly below y
                            // and the other is at or above it. A vertex at exactly the ray's
                            // height is therefore counted for one of its two edges, not both, and
                            // horizontal edges never count.
                            boolean bCompare = (y_i_Less_y && y_j_GreaterOrEqual_y) || (y_j_Less_y && y_i_GreaterOrEqual_y);
                            if (bCompare) {
                                // xVal is the x where the edge crosses height y; bCompare
                                // guarantees the two y values differ, so the division is defined.
                                // For example, edge (0,0)-(4,4) at y 1 gives xVal 1, which toggles
                                // the flag when the point's x is greater than 1.
                                double xVal = xArray[i] + (y - yArray[i]) / (yArray[j] - yArray[i]) * (xArray[j] - xArray[i]);
                                if (xVal < x) {
                                    passthrought = !passthrought;
                                }
                            }
                        }
                        if (passthrought) {
                            result = true;
                            break;
                        }
                        startPoint += currentpointClount;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断当前的Geometry是否为GeometryCAD
     *
     * @param geoCad 需要判断的Geometry
     * @return 为真则是GeometryCAD
     */
    public static boolean isGeometryCAD(Geometry geoCad) {
        // instanceof is false for null, so a null argument returns false, as do plain Geometry and
        // GeometryText instances.
        return geoCad instanceof GeoCircle || geoCad instanceof GeoArc || geoCad instanceof GeoBSpline || geoCad instanceof GeoRoundRectangle || geoCad instanceof GeoRectangle
                || geoCad instanceof GeoPie || geoCad instanceof GeoEllipticArc || geoCad instanceof GeoCurve || geoCad instanceof GeoEllipse || geoCad instanceof GeoChord
                || geoCad instanceof GeoCardinal;
    }

    /**
     * 将 Rectangle2D 转换成 Rectangle Geometry
     *
     * @param geoRect 需要转换的Rectangle
     * @return 几何对象
     */
    public static Geometry fromRect2D(Rectangle2D geoRect) {
        Geometry geometry;
        // Any null corner yields null. The ring is closed by repeating leftBottom, giving five
        // points in one part: left-bottom, right-bottom, right-top, left-top and left-bottom
        // again.
        if (geoRect != null && geoRect.leftBottom != null && geoRect.rightTop != null) {
            geometry = new Geometry();
            geometry.type = GeometryType.REGION;
            geometry.parts = new int[]{5};
            geometry.points = new Point2D[5];
            geometry.points[0] = new Point2D(geoRect.leftBottom);
            geometry.points[1] = new Point2D(geoRect.rightTop.x, geoRect.leftBottom.y);
            geometry.points[2] = new Point2D(geoRect.rightTop);
            geometry.points[3] = new Point2D(geoRect.leftBottom.x, geoRect.rightTop.y);
            geometry.points[4] = new Point2D(geoRect.leftBottom);
        } else {
            geometry = null;
        }
        return geometry;
    }

    /**
     * 计算指定矢量几何对象所在的几何范围。
     *
     * @return 返回包围几何体的范围对象。
     */
    public Rectangle2D getBounds() {
        // Fails on a missing or empty points array instead of returning an empty rectangle.
        if (this.points == null || this.points.length == 0) {
            throw new IllegalArgumentException(resource.getMessage("Geometry.getBounds.nopoints"));
        }
        // Seeds min and max from the first point and widens them over all points of all parts. For
        // example, (1,5), (3,2) and (2,7) yield min (1,2) and max (3,7), passed as x1, y1, x2, y2.
        double x1 = this.points[0].x, y1 = this.points[0].y;
        double x2 = x1, y2 = y1;
        int num = this.points.length;
        for (int i = 1; i < num; i++) {
            if (this.points[i].x < x1) {
                x1 = this.points[i].x;
            }
            if (this.points[i].y < y1) {
                y1 = this.points[i].y;
            }
            if (this.points[i].x > x2) {
                x2 = this.points[i].x;
            }
            if (this.points[i].y > y2) {
                y2 = this.points[i].y;
            }
        }
        return new Rectangle2D(x1, y1, x2, y2);
    }

    /**
     * 获取该 Geometry 中心的地理坐标。
     *
     * @return 地理中心坐标
     */
    public Point2D getCenter() {
        Point2D resultp = null;
        // A null type, or any type other than POINT, TEXT, LINE and REGION, gives null. POINT and
        // TEXT take a new Point2D at the first vertex, and a REGION with no points or parts also
        // gives null.
        if (this.type != null) {
            //判断Point的Center
            if (this.type.equals(GeometryType.POINT) || this.type.equals(GeometryType.TEXT)) {
                resultp = new Point2D();
                resultp.x = this.points[0].x;
                resultp.y = this.points[0].y;
                //判断线类型Center
            } else if (this.type.equals(GeometryType.LINE)) {
                resultp = this.calcLineCenter(this.points, this.parts);
                //判断面类型Center
            } else if (this.type.equals(GeometryType.REGION) && this.points != null
                    && this.points.length > 0 && this.parts != null && this.parts.length > 0) {
                // The region bounds only set how far the scanline reaches left and right in
                // calcPolygonCenter.
                Rectangle2D geoBounds = getBounds();
                resultp = calcPolygonCenter(this.points, this.parts, geoBounds);
            }
        }
        return resultp;
    }

    /**
     * 设置 Geometry 的中心点，为空实现。
     *
     * @param point 需要设置的中心点
     */
    public void setCenter(Point2D point) {
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof Geometry) {
                Geometry geometry = (Geometry) obj;
                // EqualsBuilder compares the points and parts arrays element by element, so two
                // geometries with equal coordinates held in separate arrays are equal.
                result = new EqualsBuilder()
                        .append(this.id, geometry.id)
                        .append(this.points, geometry.points)
                        .append(this.parts, geometry.parts)
                        .append(this.type, geometry.type)
                        .append(this.style, geometry.style)
                        .append(this.prjCoordSys, geometry.prjCoordSys)
                        .isEquals();
            }
        }
        return result;
    }

    /**
     * 比较两个几何对象是否相等。
     *
     * @param p1 参与比较的第一个几何对象。
     * @param p2 参与比较的第二个几何对象。
     * @param tolerance 数值比较容差。
     */
    public static boolean equals(Geometry p1, Geometry p2, double tolerance) {
        // Compares the same fields as equals(Object) except points, which are compared coordinate
        // by coordinate within tolerance. For example, tolerance 0.01 treats x 1.000 and 1.008 as
        // equal but not 1.000 and 1.02. A difference in point count returns false.
        boolean result = false;
        EqualsBuilder comparator = new EqualsBuilder()
                .append(p1.id, p2.id)
                .append(p1.parts, p2.parts)
                .append(p1.type, p2.type)
                .append(p1.style, p2.style)
                .append(p1.prjCoordSys, p2.prjCoordSys);
        if (comparator.isEquals() && p1.points.length == p2.points.length) {
            int length = p1.points.length;
            for (int i = 0; i < length; i++) {
                if (Math.abs(p1.points[i].x - p2.points[i].x) > tolerance
                        || Math.abs(p1.points[i].y - p2.points[i].y) > tolerance) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares; type enters by name and only when non-null,
        // so equal geometries hash equally.
        HashCodeBuilder hashcodebuilder = new HashCodeBuilder(21, 23)
                .append(this.id)
                .append(this.points)
                .append(this.parts)
                .append(this.style)
                .append(this.prjCoordSys);
        if (this.type != null) {
            hashcodebuilder.append(this.type.name());
        }
        return hashcodebuilder.toHashCode();
    }

    /**
     * Picks the part with the most points, with ties going to the later part because the test is
     * <=, and returns a vertex near its middle rather than a point at half its length. With parts
     * {3, 5, 5}, part 2 wins, its first point is at index 8, and the result is points[8 + 5/2] =
     * points[10]. Missing or empty parts treat the whole array as one part; a null points array
     * gives null.
     */
    private Point2D calcLineCenter(Point2D[] points, int[] parts) {
        Point2D geoPoint2D = null;
        if (points == null) {
            geoPoint2D = null;
        } else {
            geoPoint2D = new Point2D();
            int[] geoParts = null;
            if (parts != null && parts.length >= 1) {
                geoParts = new int[parts.length];
                System.arraycopy(parts, 0, geoParts, 0, parts.length);
            } else {
                geoParts = new int[]{points.length};
            }
            long length = geoParts[0];
            int indexofLong = 0;
            for (int i = 0; i < geoParts.length; i++) {
                if (length <= geoParts[i]) {
                    length = geoParts[i];
                    indexofLong = i;
                }
            }
            int sum = 0; // 点数最多的部分的首点索引
            for (int i = 0; i < indexofLong; i++) {
                sum += geoParts[i];
            }
            // 该部分只有两个点时取两点的中点
            if (geoParts[indexofLong] == 2) {
                geoPoint2D.x = (points[sum].x + points[sum + 1].x) / 2.0;
                geoPoint2D.y = (points[sum].y + points[sum + 1].y) / 2.0;
            } else {// 否则取该部分中间位置的点
                // Integer division picks the upper middle for even counts: four points give offset
                // 2, the third vertex.
                int centerIndex = geoParts[indexofLong] / 2 + sum;
                geoPoint2D.x = points[centerIndex].x;
                geoPoint2D.y = points[centerIndex].y;
            }
        }
        return geoPoint2D;
    }

    /**
     * 确定多边形中心点
     * ------------------
     * |
     * |			    +	 |	 cal scanlines
     * |				-    |  交点数目为偶数, 检查最左和最右点
     * 	+ 					 |	pick inverval contained inside polygon
     * |	+		_- 		 |  返回中点
     * |  -+_	  -		     |
     * |_______-___+________|
     */
    private Point2D calcPolygonCenter(Point2D[] pointsAll, int[] parts, Rectangle2D g_bounds) {
        // 找到点数最多的部分
        int[] geoParts = null;
        // Makes the same largest-part choice as calcLineCenter: with parts {4, 6, 6}, the last
        // six-point part wins.
        if (parts != null && parts.length >= 1) {
            geoParts = new int[parts.length];
            System.arraycopy(parts, 0, geoParts, 0, parts.length);
        } else {
            geoParts = new int[]{points.length};
        }
        int big = geoParts[0];
        int indexofBig = 0;
        for (int i = 0; i < geoParts.length; i++) {
            if (big <= geoParts[i]) {
                big = geoParts[i];
                indexofBig = i;
            }
        }

        //根据最多点数目算出Y轴坐标
        int sum = 0; // 点数最多的部分的首点索引
        for (int i = 0; i < indexofBig; i++) {
            sum += geoParts[i];
        }
        // The scanline height is the middle of the chosen part's y range; for example, y from 2 to
        // 10 puts the scanline at y 6. Every part is intersected, not only the chosen one.
        double dMaxY = pointsAll[sum].y;              //最大的Y轴坐标值
        double dMinY = pointsAll[sum].y;
        for (int i = 0; i < geoParts[indexofBig]; i++) { //集合多的点的Y轴坐标值
            if (dMaxY <= pointsAll[sum + i].y) {  //索引中的Y轴坐标中取出最大值和最小值
                dMaxY = pointsAll[sum + i].y;
            }
            if (dMinY >= pointsAll[sum + i].y) {
                dMinY = pointsAll[sum + i].y;
            }
        }
        //Center点为：Y轴坐标值 = 最大值与最小值的平均值
        double dY = (dMaxY + dMinY) / 2.0;
        //寻找扫描线与线段的交点
        /*
            根据实际多边形的边界框来重新定义一条扫描线，并将此扫描线的一端
        放置在此最小边界框的最左处，而另一端则放置到最小边界框的最右处；至此，
        现在我们的目标不是根据此扫描线来确定中心点，而是如何方便地获取扫描线
        与多边形的各个交点。
         */
        //1. 需要得到每个线段与扫描线的交点
        Point2D geop2d = new Point2D();
        // The scanline runs from one box width left of the bounds to one width right, so every
        // edge it meets lies between its ends; for example, bounds x 0 to 10 give a line from -10
        // to 20.
        double xStart = g_bounds.leftBottom.x - Math.abs(g_bounds.rightTop.x - g_bounds.leftBottom.x);// 边界框左侧再向左延伸一个宽度
        double yStart = dY;   // 扫描线的Y坐标
        double xEnd = g_bounds.rightTop.x + Math.abs(g_bounds.rightTop.x - g_bounds.leftBottom.x);// 边界框右侧再向右延伸一个宽度
        double yEnd = yStart;
        // dX holds the intersection x values. It starts with one slot so the first copy has a
        // source, and nCount, not dX.length, counts the valid entries.
        double dX[] = new double[1];
        double previous_Y = 0;// 上一个产生交点的线段起点的Y轴坐标值
        int previousindex = 0; // 当前部分首点在点数组中的索引
        int nCount = 0;
        for (int k = 0; k < geoParts.length; k++) {
            int count = 0;
            // Edges join consecutive points only; unlike isPointInPolygon, no edge from the last
            // point back to the first is formed here.
            for (int i = 1; i < geoParts[k]; i++) {
                double p1X = pointsAll[previousindex + i - 1].x;

                double p1Y = pointsAll[previousindex + i - 1].y;
                double p2X = pointsAll[previousindex + i].x;
                double p2Y = pointsAll[previousindex + i].y;
                boolean isIntersect = false;
                //只有Y轴坐标不相等的点才处理相交
                if (p2Y - p1Y > SMALL_VALUE || p2Y - p1Y < -SMALL_VALUE) {
                    isIntersect = true;
                    //dy - dy1 都是比较浮点数，所以不能直接写dY == p1Y 之类，要有误差范围
                    if (p1Y - dY > -SMALL_VALUE && p1Y - dY < SMALL_VALUE) {
                        yStart = yEnd = dY = p1Y;
                    } else if (p2Y - dY > -SMALL_VALUE && p2Y - dY < SMALL_VALUE) {
                        yStart = yEnd = dY = p2Y;
                    }
                    //主要解决端点落在扫描线上（共点）的情况
                    double prevy, passy = p2Y - p1Y;
                    int halt;
                    if (i == 1) { // 该部分的第一条边
                        prevy = pointsAll[geoParts[k] + previousindex - 2].y - pointsAll[previousindex].y;
                        halt = geoParts[k] - 2;
                    } else {
                        prevy = pointsAll[previousindex + i - 2].y - pointsAll[previousindex + i - 1].y;
                        halt = i - 2;
                    }
                    // 此点与扫描线具有共点情况了
                    //同向即重（轨迹和扫描线相切的情况，此种情况下也是偶数个交点，所以不对 点数目进行处理
                    if (p1Y - dY > -SMALL_VALUE && p1Y - dY < SMALL_VALUE) {
                        //前一个点的Y值与本点相同时，继续向前寻找Y值不同的点
                        while (prevy > -SMALL_VALUE && prevy < SMALL_VALUE) {
                            // Walks back past vertices at p1's height, wrapping to index count-2,
                            // until a vertex off the scanline is found.
                            halt--;
                            if (halt < 0) {
                                halt = geoParts[k] - 2;
                            }
                            prevy = pointsAll[previousindex + halt].y - pointsAll[previousindex + i - 1].y;
                        }
                        // When p1 is on the scanline, the edge counts only if the previous vertex
                        // and p2 lie on the same side of it. A touching vertex is then counted by
                        // both its edges, an even pair, while a crossing vertex is counted once,
                        // by the edge that ends there.
                        isIntersect = (prevy * passy > 0) ? true : false;
                    }
                }
                //求交点，只保存交点的X坐标
                Point2D p3D = new Point2D();
                if (isIntersect && intersectLineSect(xStart, yStart, xEnd, yEnd, p1X, p1Y, p2X, p2Y, p3D)) {
                    double tmpx[] = new double[nCount + 1];
                    System.arraycopy(dX, 0, tmpx, 0, dX.length);
                    tmpx[nCount] = p3D.x;
                    count++;
                    nCount++;
                    // Two consecutive hits in one part at the same x come from a shared vertex.
                    // When the earlier edge's start and this edge's end lie on opposite sides of
                    // that vertex's y, the path crosses there and the second copy is dropped by
                    // lowering both counts.
                    if (count > 1 && tmpx[nCount - 1] == tmpx[nCount - 2]) {
                        if ((previous_Y - p1Y) * (p2Y - p1Y) < 0) {
                            nCount--;
                            count--;
                        }
                    }
                    dX = tmpx;
                    previous_Y = p1Y;
                }
            }//end segments one part

            // 检查该部分首点处的交点是否被重复计数
            if ((nCount - 1) >= 0 && (nCount - 1) < dX.length && dX[nCount - 1] == dX[0]) {
                double y2 = pointsAll[previousindex + 1].y;
                double y1 = pointsAll[previousindex].y;
                double y0 = pointsAll[geoParts[k] + previousindex - 1].y;

                if ((y0 - y1) * (y2 - y1) < 0) {
                    nCount--;
                }
            }

            previousindex += Math.abs(geoParts[k]);
        }//end for k
        // 交点排序后两两组成区间，取最宽区间的中点作为Center
        if (nCount % 2 == 0 && nCount >= 2) {
            // After sorting, each pair (dX[0], dX[1]), (dX[2], dX[3]) and so on spans an inside
            // stretch of the scanline, and the widest pair's midpoint is the centre. For example,
            // x values {1, 3, 5, 11} give widths 2 and 6, so the centre x is 8 at the scanline's
            // y.
            quickSort(dX, 0, nCount - 1);
            int sortindex = -1;
            double max = -1.7E308;
            int temp;
            for (int i = 0; i <= nCount / 2 - 1; i++) {
                temp = i * 2;
                if ((dX[temp + 1] - dX[temp]) > max) {
                    max = dX[temp + 1] - dX[temp];
                    sortindex = i;
                }
            }
            geop2d.x = (dX[sortindex * 2 + 1] + dX[sortindex * 2]) / 2.0;
            geop2d.y = yStart;
        }
        return geop2d;
    }

    /**
     * 快速排序法（三数取中选取枢轴）。
     */
    private void quickSort(double[] setting, int start, int end) {
        // Sorts setting[start..end] ascending in place. Two-element ranges are swapped directly;
        // larger ones are partitioned around a median-of-three pivot parked at end - 1.
        int i, j, pivotPos;
        double pivot, tmp;

        if (end - start >= 1) {
            if (end - start == 1) {
                if (setting[start] > setting[end]) {
                    tmp = setting[start];
                    setting[start] = setting[end];
                    setting[end] = tmp;
                }
            } else {
                i = start;
                j = end - 1;
                // median leaves a value no greater than the pivot at start and the pivot itself at
                // end - 1; these stop the two inner scans without explicit bounds checks.
                pivot = median(setting, start, end);
                while (i < j) {
                    while (setting[++i] < pivot) {
                    }

                    while (setting[--j] > pivot) {
                    }

                    if (i < j) {
                        tmp = setting[i];
                        setting[i] = setting[j];
                        setting[j] = tmp;
                    }
                }
                // The pivot, parked at end - 1, is swapped into position i, where the left scan
                // stopped.
                pivotPos = i;
                tmp = setting[end - 1];
                setting[end - 1] = setting[pivotPos];
                setting[pivotPos] = tmp;
                if (j > start) {
                    quickSort(setting, start, j);
                }
                if (i < end) {
                    quickSort(setting, i, end);
                }
            }
        }
    }

    /**
     * 三数取中：返回首、中、尾三个元素的中值，并将其放到 last - 1 处。
     */
    private double median(double[] t, int first, int last) {
        // Orders t[first], t[mid] and t[last] ascending with up to three swaps, then moves the
        // middle value to last - 1 and returns it. For example, 9, 4, 1 at first, mid, last become
        // 1, 4, 9, and 4 is returned.
        int mid = first + (last - first) / 2;
        double tmp;

        if (t[first] > t[last]) {
            tmp = t[first];
            t[first] = t[last];
            t[last] = tmp;
        }
        if (t[first] > t[mid]) {
            tmp = t[first];
            t[first] = t[mid];
            t[mid] = tmp;
        }
        if (t[mid] > t[last]) {
            tmp = t[mid];
            t[mid] = t[last];
            t[last] = tmp;
        }
        tmp = t[last - 1];
        t[last - 1] = t[mid];
        t[mid] = tmp;
        return t[last - 1];
    }

    /*
     * 求直线 L1 (x, y)-(x2, y2) 与线段 L2 (x3, y3)-(x4, y4) 的交点，结果写入 point。
     */
    private boolean intersectLineSect(double x, double y, double x2, double y2,
                                      double x3, double y3, double x4, double y4, Point2D point) {
        // d is the cross product of the two direction vectors; within SMALL_VALUE of zero the
        // lines are parallel and no intersection is reported.
        double d = (y4 - y3) * (x2 - x) - (x4 - x3) * (y2 - y);
        boolean p;

        if (Math.abs(d) > SMALL_VALUE) {
            // t is the crossing's position along L2, from 0 at (x3, y3) to 1 at (x4, y4), accepted
            // with SMALL_VALUE slack at both ends; L1 is treated as unbounded. For example, L1
            // (-10,2)-(20,2) and L2 (0,0)-(4,4) give d 120 and t 60/120 = 0.5.
            double t = ((x2 - x) * (y - y3) - (y2 - y) * (x - x3)) / d;
            if (t > -SMALL_VALUE && t < (1 + SMALL_VALUE)) {
                p = true;
            } else {
                p = false;
            }
        } else {
            p = false;
        }

        if (p) {
            double a1, b1, a2, b2;
            // Vertical and horizontal lines are handled first so no slope is ever divided by zero;
            // the general case intersects y = a1 x + b1 with y = a2 x + b2. In the example, L1 is
            // horizontal, so y is 2 and x = ((0 - 4) * 2) / (0 - 4) = 2.
            if (Math.abs(x - x2) < SMALL_VALUE) {            // L1为垂直线
                point.x = x;
                point.y = ((y3 - y4) * x + x3 * y4 - x4 * y3) / (x3 - x4);
            } else if (Math.abs(x3 - x4) < SMALL_VALUE) {    // L2为垂直线
                point.x = x3;
                point.y = ((y - y2) * x3 + x * y2 - x2 * y) / (x - x2);
            } else if (Math.abs(y - y2) < SMALL_VALUE) {    // L1为水平线
                point.y = y;
                point.x = ((x3 - x4) * y + y3 * x4 - y4 * x3) / (y3 - y4);
            } else if (Math.abs(y3 - y4) < SMALL_VALUE) {    // L2为水平线
                point.y = y3;
                point.x = ((x - x2) * y3 + y * x2 - y2 * x) / (y - y2);
            } else {
                a1 = (y - y2) / (x - x2);
                a2 = (y3 - y4) / (x3 - x4);
                b1 = (x2 * y - x * y2) / (x2 - x);
                b2 = (x3 * y4 - x4 * y3) / (x3 - x4);
                point.x = (b2 - b1) / (a1 - a2);
                point.y = (b1 * a2 - b2 * a1) / (a2 - a1);
            }

        }
        return p;
    }


}
