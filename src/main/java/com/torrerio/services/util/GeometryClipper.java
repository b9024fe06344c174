/*
 * Clips geometries to an axis-aligned rectangle and returns each result wrapped in a ClipResult.
 * The clip method dispatches by geometry type. Points and text keep only the points the rectangle
 * contains. Polygon types have each ring clipped with a Liang-Barsky polygon pass that inserts
 * rectangle corners. Lines are cut, part by part, into separate visible pieces with
 * Cohen-Sutherland. Every ring point passes through appendPoint, which drops repeats, merges
 * collinear runs and uses boundary codes held in two IntHolder objects to record output edges
 * lying along the rectangle.
 */
package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryText;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class GeometryClipper {

    /**
     * Outcode bits are left 1, right 2, bottom 4 and top 8, so one code can hold one horizontal
     * and one vertical side. Two codes that share a bit lie beyond the same side.
     */
    private static final int RIGHT_CODE = 2;
    private static final int TOP_CODE = 8;
    private static final int BOTTOM_CODE = 4;
    private static final int LEFT_CODE = 1;
    /**
     * Absolute tolerance passed to Tool.equal for the repeated-point, collinearity and
     * collapsed-segment checks.
     */
    private static final double EPSILON = 1e-20;
    private double left;
    private double bottom;
    private double right;
    private double top;
    /**
     * Used only for the contains test in clipPoints; all other clipping arithmetic reads the four
     * cached edge values.
     */
    private Rectangle2D bounds;

    public GeometryClipper(Rectangle2D bounds) {
        left = bounds.getLeft();
        bottom = bounds.getBottom();
        right = bounds.getRight();
        top = bounds.getTop();
        this.bounds = bounds;
    }

    /**
     * For polygon types, cutEdges holds index pairs into geometry.points for edges running along
     * the clip rectangle. It stays null for points, text and lines, and when no such edge exists.
     */
    public static class ClipResult {
        public Geometry geometry;
        // 裁剪产生的边的点序号，两两成对，即序号2i与2i+1索引的点组成第i条边。
        public int[] cutEdges;

        public ClipResult() {
        }

        public ClipResult(Geometry geometry) {
            this.geometry = geometry;
        }
    }

    public static ClipResult clip(Geometry geometry, Rectangle2D bounds) {
        GeometryClipper clipper = new GeometryClipper(bounds);
        return clipper.clip(geometry);
    }

    public ClipResult clip(Geometry geometry) {
        ClipResult result;
        // Any type not listed is returned as a new Geometry built from the input, without
        // clipping.
        switch (geometry.type) {
            case POINT:
                // 文本、点只要点落入范围就保留
            case TEXT:
                result = clipPoints(geometry);
                break;
            case LINE:
            case LINEM:
            case REGION:
            case RECTANGLE:
                result = clipParts(geometry);
                break;
            default:
                // 其他的暂不分割
                result = new ClipResult(new Geometry(geometry));
                break;
        }
        return result;
    }

    private ClipResult clipPoints(Geometry geometry) {
        ClipResult result;
        // With no points there is nothing to test, so a copy is returned.
        if (geometry.points == null) {
            result = new ClipResult(new Geometry(geometry));
            return result;
        }

        List<Point2D> points = new ArrayList<Point2D>();
        for (Point2D point : geometry.points) {
            if (bounds.contains(point)) {
                points.add(point);
            }
        }

        Geometry clip;
        // Text gets its texts and rotations arrays cloned whole and a copied style; only the
        // points go through the containment filter.
        if (geometry instanceof GeometryText) {
            clip = new GeometryText();
            GeometryText textGeometry = (GeometryText) geometry;
            if (ArrayUtils.isNotEmpty(textGeometry.texts)) {
                ((GeometryText) clip).texts = textGeometry.texts.clone();
            }
            if (ArrayUtils.isNotEmpty(textGeometry.rotations)) {
                ((GeometryText) clip).rotations = textGeometry.rotations.clone();
            }
            ((GeometryText) clip).textStyle = new TextStyle(((GeometryText) geometry).textStyle);
        } else {
            clip = new Geometry();
        }

        clip.points = points.toArray(new Point2D[points.size()]);
        // Each kept point becomes its own part of size one. When no point is contained, the arrays
        // are empty rather than null.
        clip.parts = new int[clip.points.length];
        Arrays.fill(clip.parts, 1);
        clip.type = geometry.type;
        clip.id = geometry.id;
        result = new ClipResult(clip);
        return result;
    }

    private ClipResult clipParts(Geometry geometry) {
        List<List<Point2D>> clipParts = new LinkedList<List<Point2D>>();
        List<Integer> cutEdgeList = new ArrayList<Integer>();

        // 面类型按环裁剪，其余按线段裁剪
        GeometryType[] simple = {
                GeometryType.REGION, GeometryType.RECTANGLE, GeometryType.REGION3D
        };

        // startIndex walks the input parts. pointsSum counts the ring points kept so far and
        // offsets each ring's local cut-edge indices into the merged point array. Example: if the
        // first kept ring has 5 points, a local cut edge 0,1 in the second ring is stored as 5,6.
        int startIndex = 0;
        int pointsSum = 0;
        for (int partCount : geometry.parts) {
            List<List<Point2D>> clipResults;
            if (ArrayUtils.contains(simple, geometry.type)) {
                List<Integer> cutEdges = new ArrayList<Integer>();
                List<Point2D> polygon = clipRingPoints(geometry, startIndex, startIndex + partCount - 1, cutEdges);

                // 过滤掉点数不足以构成面的环
                if (polygon.size() > 3) {
                    // A closed ring needs three distinct vertices plus the repeated first point.
                    // So a ring of three or fewer points is dropped, and its cut edges are
                    // discarded with it.
                    for (Integer edge : cutEdges) {
                        cutEdgeList.add(pointsSum + edge);
                    }
                    clipResults = new LinkedList<List<Point2D>>();
                    clipResults.add(polygon);
                    pointsSum += polygon.size();
                } else {
                    clipResults = new ArrayList<List<Point2D>>();
                }
            } else {
                // One line part can split into several pieces, and each piece becomes its own
                // output part.
                clipResults = clipSegments(geometry, startIndex, startIndex + partCount - 1);
            }
            startIndex += partCount;
            clipParts.addAll(clipResults);
        }

        // Parts clipped away entirely contribute nothing, so the output may have fewer parts than
        // the input, or none at all.
        int[] newParts = new int[clipParts.size()];

        List<Point2D> points = new LinkedList<Point2D>();
        for (int index = 0; index < clipParts.size(); index++) {
            List<Point2D> partPoints = clipParts.get(index);
            newParts[index] = partPoints.size();
            points.addAll(partPoints);
        }

        Geometry newGeometry = new Geometry();
        newGeometry.type = geometry.type;
        newGeometry.points = points.toArray(new Point2D[points.size()]);
        newGeometry.parts = newParts;
        newGeometry.id = geometry.id;
        ClipResult result = new ClipResult(newGeometry);
        if (cutEdgeList.size() > 0) {
            result.cutEdges = ArrayUtils.toPrimitive(cutEdgeList.toArray(new Integer[cutEdgeList.size()]));
        }
        return result;
    }

    /**
     * Clips one ring (points startIndex through endIndex) edge by edge. No edge joins endIndex
     * back to startIndex, so the ring is expected to repeat its first point at the end. For each
     * edge it finds the parameters t at which the edge enters and leaves the x and y slabs of the
     * rectangle. Visible stretches add entry and exit points, and leaving a slab adds a rectangle
     * corner, so the clipped outline follows the boundary. appendPoint fills cutEdges with local
     * index pairs.
     */
    private List<Point2D> clipRingPoints(Geometry geometry, int startIndex, int endIndex, List<Integer> cutEdges) {
        List<Point2D> cutOff = new ArrayList<Point2D>(endIndex - startIndex + 1);

        // These hold the boundary codes of the last appended point and of the ring's first point,
        // and they are shared with appendPoint across all edges.
        IntHolder last = new IntHolder(0),
                first = new IntHolder(0);

        for (int i = startIndex; i < endIndex && i < geometry.points.length - 1; i++) {
            // Liang-Barsky 算法: 按参数 t 计算线段与裁剪矩形边界的交点
            // P(x1,y1), Q(x2,y2), 0 <= t <= 1
            double x1 = geometry.points[i].x;
            double x2 = geometry.points[i + 1].x;
            double y1 = geometry.points[i].y;
            double y2 = geometry.points[i + 1].y;

            // (Δx, Δy) represents the vector PQ
            double dx = x2 - x1;
            double dy = y2 - y1;

            // 进入边界、离开边界及其边界编码
            double xBound;
            double xExitBound;
            double yBound;
            double yExitBound;
            int xEnterCode;
            int xExitCode;
            int yEnterCode;
            int yExitCode;

            // Chooses which vertical side is entered and which is left: moving right enters at
            // left and exits at right, otherwise the reverse. A vertical edge right of the
            // rectangle counts as moving right, so corners emitted for it land on its nearer side.
            if (dx > 0 || dx == 0 && x1 > right) {
                xBound = left;
                xExitBound = right;
                xEnterCode = LEFT_CODE;
                xExitCode = RIGHT_CODE;
            } else {
                xBound = right;
                xExitBound = left;
                xEnterCode = RIGHT_CODE;
                xExitCode = LEFT_CODE;
            }

            // Makes the same choice for the horizontal sides. A horizontal edge above the
            // rectangle exits through top, keeping its corners on the nearer side.
            if (dy > 0 || dy == 0 && y1 > top) {
                yBound = bottom;
                yExitBound = top;
                yEnterCode = BOTTOM_CODE;
                yExitCode = TOP_CODE;
            } else {
                yBound = top;
                yExitBound = bottom;
                yEnterCode = TOP_CODE;
                yExitCode = BOTTOM_CODE;
            }

            // tx0 is the t at which the edge leaves the x slab. A vertical edge never crosses that
            // slab: if it lies outside, it counts as already left (-MAX); if inside, as never
            // leaving (+MAX).
            double tx0;
            if (dx != 0) {
                tx0 = (xExitBound - x1) / dx;
            } else if (!((x1 <= right && left <= x1))){
                // P(x1, y1)在窗外
                tx0 = -Double.MAX_VALUE;
            } else {
                tx0 = Double.MAX_VALUE;
            }

            double ty0;
            if (dy != 0) {
                ty0 = (yExitBound - y1) / dy;
            } else if ((y1 <= top && bottom <= y1)) {
                // P(x1, y1)在窗口内
                ty0 = Double.MAX_VALUE;
            } else {
                // P(x1, y1)在窗外
                ty0 = -Double.MAX_VALUE;
            }

            // uMinOut is the first exit, where the edge leaves the rectangle. uMaxOut is the
            // second, after which the edge is outside both slabs; a value of 0 or less means it
            // left both before this edge started.
            double uMaxOut;
            double uMinOut;
            if (tx0 < ty0) {
                uMaxOut = ty0;
                uMinOut = tx0;
            } else {
                uMaxOut = tx0;
                uMinOut = ty0;
            }

            // 较大的离开参数大于 0 时才需要记录点
            if (uMaxOut > 0) {

                // A zero direction component gets -MAX, so the other axis alone decides uMaxIn,
                // the t at which the edge is inside both slabs.
                double tx1;
                if (dx != 0) {
                    tx1 = (xBound - x1) / dx;
                } else {
                    tx1 = -Double.MAX_VALUE;
                }
                double ty1;
                if (dy != 0) {
                    ty1 = (yBound - y1) / dy;
                } else {
                    ty1 = -Double.MAX_VALUE;
                }

                double uMaxIn;
                if (tx1 < ty1) {
                    uMaxIn = ty1;
                } else {
                    uMaxIn = tx1;
                }

                // When an exit comes before the last entry, no part of the edge is inside. If that
                // first exit falls within the edge, it still adds the corner where the exit side
                // meets the other axis's entry side.
                if (uMinOut < uMaxIn) {
                    // 线段未进入矩形，记录矩形角点
                    if (0 < uMinOut && uMinOut <= 1) {
                        if (tx1 < ty1) {
                            appendPoint(cutOff, cutEdges, xExitBound, yBound, xExitCode | yEnterCode,
                                    first, last);
                        } else {
                            appendPoint(cutOff, cutEdges, xBound, yExitBound, xEnterCode | yExitCode,
                                    first, last);
                        }
                    }
                } else {
                    // Example with a rectangle 0..10 on both axes and the edge (-5,5) to (5,5):
                    // tx0=1.5, ty0=+MAX, tx1=0.5 and ty1=-MAX, so uMinOut=1.5 and uMaxIn=0.5. The
                    // entry (0,5) is added with LEFT_CODE, and because uMinOut>1 the endpoint
                    // (5,5) follows with code 0.
                    if (0 < uMinOut && uMaxIn <= 1) {
                        // A negative uMaxIn means the edge starts inside, so its start point was
                        // already added as the end of the previous edge.
                        if (0 <= uMaxIn) {
                            if (tx1 > ty1) {
                                // 进入点在左边或者右边
                                appendPoint(cutOff, cutEdges, xBound, y1 + tx1 * dy,
                                        xEnterCode, first, last);
                            } else {
                                // 进入点在顶部或者底部
                                appendPoint(cutOff, cutEdges, x1 + ty1 * dx, yBound,
                                        yEnterCode, first, last);
                            }
                        }
                        if (1 < uMinOut) {
                            // 当前线段结束点在图形内部, 记录端点
                            appendPoint(cutOff, cutEdges, x2, y2, 0, first, last);
                        } else if (tx0 < ty0) {
                            // 退出点在左边或者右边
                            appendPoint(cutOff, cutEdges, xExitBound, tx0 * dy + y1, xExitCode,
                                    first, last);
                        } else {
                            // 退出点在顶部或者底部
                            appendPoint(cutOff, cutEdges, x1 + ty0 * dx, yExitBound, yExitCode,
                                    first, last);
                        }
                    }
                }
                // If the edge leaves the second slab within its length, the corner at both exit
                // sides is added, carrying both exit codes.
                if (0 < uMaxOut && uMaxOut <= 1) {
                    // 离开参数落在线段内时记录离开方向的矩形角点
                    appendPoint(cutOff, cutEdges, xExitBound, yExitBound, xExitCode | yExitCode,
                            first, last);
                }
            }
        }

        // 闭合, 并完成交点标注工作
        if (cutOff.size() > 0 && !cutOff.get(cutOff.size() - 1).equals(cutOff.get(0))) {
            // The closing point reuses the first point's code, so a closing edge along a side is
            // also recorded as a cut edge.
            appendPoint(cutOff, cutEdges, cutOff.get(0).x, cutOff.get(0).y, first.value, first, last);
        }
        return cutOff;
    }

    /**
     * Appends (x,y) unless it repeats the last point. cutEdge is the bitmask of sides the point
     * lies on, or 0 for an interior point. If the new point extends the line through the last two
     * points, the last point is moved to it, so a straight run keeps only its two ends. When the
     * previous and new points share a side bit, the edge between them lies on that side and both
     * indices go into cutEdges.
     */
    private void appendPoint(List<Point2D> points, List<Integer> cutEdges,
                             double x, double y, int cutEdge, IntHolder first, IntHolder last) {
        Point2D point = new Point2D(x, y);
        if (!(points.size() > 0 && samePoint(points.get(points.size() - 1), point))) {
            // First point starts
            if (points.size() == 0) {
                // The first point's code is kept for the ring's closing edge.
                first.value = cutEdge;
            }

            // 共线的多余点
            if (isCollinear(points, point)) {
                // The stored Point2D object is changed in place. Its index does not change, so a
                // cut-edge pair already recorded for it still points at it.
                Point2D last1 = points.get(points.size() - 1);
                last1.x = point.x;
                last1.y = point.y;
                last.value = cutEdge;
                return;
            }

            points.add(point);

            // 前后两点位于同一边界时记录这条裁剪边
            if ((last.value & cutEdge) > 0) {
                cutEdges.add(points.size() - 2);
                cutEdges.add(points.size() - 1);
            }

            last.value = cutEdge;
        }
    }

    private boolean samePoint(Point2D p, Point2D q) {
        return sameValue(p.x, q.x) && sameValue(p.y, q.y);
    }

    private boolean sameValue(double p, double q) {
        return Tool.equal(p, q, EPSILON);
    }

    /**
     * Compares the cross-product terms of (last minus previous) and (point minus previous); equal
     * terms put the three points on one line. Example: previous (0,0), last (2,0), point (5,0)
     * gives 0 and 0, so they are collinear and last becomes (5,0).
     */
    private boolean isCollinear(List<Point2D> points, Point2D point) {
        int count = points.size();
        if (count < 2) {
            return false;
        }
        double dx1 = points.get(count - 1).x - points.get(count - 2).x;
        double dy1 = points.get(count - 1).y - points.get(count - 2).y;

        double dx2 = point.x - points.get(count - 2).x;
        double dy2 = point.y - points.get(count - 2).y;

        return sameValue(dx1 * dy2, dx2 * dy1);
    }

    /**
     * Clips one polyline part, points start through end, into visible pieces. visible gathers the
     * current inside run, and the run closes when the line leaves. An edge with both ends outside
     * that still crosses the rectangle becomes its own two-point piece. isInside is strict, so a
     * point exactly on a side counts as outside.
     */
    private List<List<Point2D>> clipSegments(Geometry geometry, int start, int end) {
        List<List<Point2D>> segments = new LinkedList<List<Point2D>>();

        List<Point2D> visible = new LinkedList<Point2D>();
        double lasX = geometry.points[start].x;
        double lasY = geometry.points[start].y;
        boolean lastInside = isInside(lasX, lasY);
        if (lastInside) {
            visible.add(new Point2D(lasX, lasY));
        }
        double[] coordinates = new double[4];
        for (int i = start + 1; i <= end && i < geometry.points.length; i++) {
            double x = geometry.points[i].x;
            double y = geometry.points[i].y;
            boolean inside = isInside(x, y);

            // At a boundary crossing, clipSegment trims the edge to the rectangle. Leaving yields
            // the exit point; entering yields the entry point and the inside endpoint.
            if (inside != lastInside) {
                coordinates[0] = lasX;
                coordinates[1] = lasY;
                coordinates[2] = x;
                coordinates[3] = y;

                double[] clippedLine = clipSegment(coordinates);
                if (clippedLine != null) {
                    if (lastInside) {
                        // 上一点在范围内，记录离开点
                        visible.add(new Point2D(clippedLine[2], clippedLine[3]));
                    } else {
                        // 上一点在范围外，记录进入点和当前点
                        visible.add(new Point2D(clippedLine[0], clippedLine[1]));
                        visible.add(new Point2D(clippedLine[2], clippedLine[3]));
                    }
                    // Leaving ends the run, so it is saved and a fresh list starts for the next
                    // entry.
                    if (lastInside) {
                        segments.add(visible);
                        visible = new LinkedList<Point2D>();
                    }
                }
            } else if (inside) {
                visible.add(new Point2D(x, y));
            } else if (!isTriviallyOutside(lasX, lasY, x, y)) {
                // 两点都在范围外，但线段可能穿过范围
                coordinates[0] = lasX;
                coordinates[1] = lasY;
                coordinates[2] = x;
                coordinates[3] = y;

                // An empty array means clipSegment rejected the edge, so only a real trimmed
                // segment becomes a piece.
                double[] clippedLine = clipSegment(coordinates);
                if (clippedLine != null && clippedLine.length > 0) {
                    List<Point2D> segment = new LinkedList<Point2D>();
                    segment.add(new Point2D(clippedLine[0], clippedLine[1]));
                    segment.add(new Point2D(clippedLine[2], clippedLine[3]));
                    segments.add(segment);
                }
            }
            lasX = x;
            lasY = y;
            lastInside = inside;
        }
        // A run still open at the end is kept only if it has at least two points, so a lone inside
        // point produces nothing.
        if (visible.size() > 1) {
            segments.add(visible);
        }
        return segments;
    }

    /**
     * Cohen-Sutherland clipping of one segment given as x1,y1,x2,y2. Each pass moves an outside
     * endpoint onto the first flagged side, in the order top, bottom, right, left, then recomputes
     * its code. Example with a rectangle 0..10: (5,5)-(15,5) has codes 0 and RIGHT, so the end
     * moves to (10,5). It returns the same array rewritten, an empty array when the segment is
     * rejected or after five passes, or null when the result collapses to one point.
     */
    private double[] clipSegment(double[] coordinates) {
        double x1 = coordinates[0];
        double y1 = coordinates[1];
        double x2 = coordinates[2];
        double y2 = coordinates[3];
        int outCode1 = computeOutCode(x1, y1, left, bottom, right, top);
        int outCode2 = computeOutCode(x2, y2, left, bottom, right, top);
        int i = 0;

        while ((outCode1 | outCode2) != 0) {
            if ((outCode1 & outCode2) > 0) {
                // 完全在剪切框外
                coordinates = new double[0];
                return coordinates;
            }

            double x;
            double y;
            int curCode = outCode1 != 0 ? outCode1: outCode2;
            if ((curCode & TOP_CODE) != 0) {
                x = (x2 - x1) * (top - y1) / (y2 - y1) + x1;
                y = top;
            } else if ((curCode & BOTTOM_CODE) != 0) {
                x = (x2 - x1) * (bottom - y1) / (y2 - y1) + x1;
                y = bottom;
            } else if ((curCode & RIGHT_CODE) != 0) {
                y = y1 + (y2 - y1) * (right - x1) / (x2 - x1);
                x = right;
            } else {
                y = y1 + (y2 - y1) * (left - x1) / (x2 - x1);
                x = left;
            }

            if (curCode == outCode1) {
                x1 = x;
                y1 = y;
                outCode1 = computeOutCode(x1, y1, left, bottom, right, top);
            } else {
                x2 = x;
                y2 = y;
                outCode2 = computeOutCode(x2, y2, left, bottom, right, top);
            }
            if (++i >= 5) {
                coordinates = new double[0];
                return coordinates;
            }
        }

        if (Tool.equal(x1, x2, EPSILON) && Tool.equal(y1, y2, EPSILON)) {
            coordinates = null;
        } else {
            coordinates[0] = x1;
            coordinates[1] = y1;
            coordinates[2] = x2;
            coordinates[3] = y2;
        }
        return coordinates;
    }

    /**
     * The test is strict, so a point on a side is not inside, although computeOutCode gives that
     * point 0.
     */
    private boolean isInside(double x, double y) {
        return x > left && x < right && y > bottom && y < top;
    }

    /**
     * Returns true when both endpoints lie beyond the same side, so the segment cannot meet the
     * rectangle. False does not mean that it does.
     */
    private boolean isTriviallyOutside(double x1, double y1, double x2, double y2) {
        int x1InCode = computeOutCode(x1, y1, left, bottom, right, top);
        int x2OutCode = computeOutCode(x2, y2, left, bottom, right, top);
        if ((x1InCode & x2OutCode) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Top and bottom exclude each other, as do right and left, and a point on the boundary gets 0.
     * The parameters shadow the fields, and every caller passes the fields.
     */
    private int computeOutCode(double x, double y, double left,
                               double bottom, double right,
                               double top) {
        int outCode = 0;
        if (y > top) {
            outCode = TOP_CODE;
        } else if (y < bottom) {
            outCode = BOTTOM_CODE;
        }

        if (x > right) {
            outCode |= RIGHT_CODE;
        } else if (x < left) {
            outCode |= LEFT_CODE;
        }
        return outCode;
    }

    /**
     * A mutable int, so appendPoint can update the boundary codes that clipRingPoints keeps across
     * calls.
     */
    private static class IntHolder {
        public int value = 0;

        public IntHolder(int value) {
            this.value = value;
        }
    }
}
