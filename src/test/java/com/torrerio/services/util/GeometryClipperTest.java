package com.torrerio.services.util;

import static org.junit.Assert.assertArrayEquals;

import com.torrerio.services.components.commontypes.Geometry;
import com.torrerio.services.components.commontypes.GeometryType;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle2D;

import org.junit.Test;

public class GeometryClipperTest {

    private static final Rectangle2D BOX = new Rectangle2D(0, 0, 10, 10);

    private static Geometry geometry(GeometryType type, int[] parts, double... xy) {
        Geometry geometry = new Geometry();
        geometry.type = type;
        geometry.parts = parts;
        geometry.points = new Point2D[xy.length / 2];
        for (int i = 0; i < geometry.points.length; i++) {
            geometry.points[i] = new Point2D(xy[2 * i], xy[2 * i + 1]);
        }
        return geometry;
    }

    @Test
    public void pointsOutsideTheRectangleAreDropped() {
        Geometry clipped = GeometryClipper.clip(geometry(GeometryType.POINT, new int[] {1, 1}, 1, 1, 20, 20), BOX).geometry;
        assertArrayEquals(new Point2D[] {new Point2D(1, 1)}, clipped.points);
        assertArrayEquals(new int[] {1}, clipped.parts);
    }

    @Test
    public void aLineIsCutAtTheEdgesIntoPieces() {
        // in at the left edge, out at the top, back in at the top, out at the right
        Geometry clipped = GeometryClipper.clip(geometry(GeometryType.LINE, new int[] {6},
                -5, 2, 5, 2, 5, 15, 8, 15, 8, 5, 15, 5), BOX).geometry;
        assertArrayEquals(new int[] {3, 3}, clipped.parts);
        assertArrayEquals(new Point2D[] {new Point2D(0, 2), new Point2D(5, 2), new Point2D(5, 10),
                new Point2D(8, 10), new Point2D(8, 5), new Point2D(10, 5)}, clipped.points);
    }

    @Test
    public void aLineStartingInsideKeepsItsFirstPointOnce() {
        Geometry clipped = GeometryClipper.clip(geometry(GeometryType.LINE, new int[] {3}, 2, 2, 5, 5, 15, 5), BOX).geometry;
        assertArrayEquals(new Point2D[] {new Point2D(2, 2), new Point2D(5, 5), new Point2D(10, 5)}, clipped.points);
    }

    @Test
    public void aRegionIsClippedToARingWithTheCornerInserted() {
        GeometryClipper.ClipResult result = GeometryClipper.clip(geometry(GeometryType.REGION, new int[] {5},
                -5, -5, 5, -5, 5, 5, -5, 5, -5, -5), BOX);
        assertArrayEquals(new int[] {5}, result.geometry.parts);
        assertArrayEquals(new Point2D[] {new Point2D(5, 0), new Point2D(5, 5), new Point2D(0, 5), new Point2D(0, 0),
                new Point2D(5, 0)}, result.geometry.points);
        // the two new edges run along the rectangle, through its corner
        assertArrayEquals(new int[] {2, 3, 3, 4}, result.cutEdges);
    }
}
