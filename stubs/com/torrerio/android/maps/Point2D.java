/*
 * Stand-in for the device map SDK's map point (com.torrerio.android.maps.Point2D): x is the
 * longitude, y the latitude in the map's coordinate system.
 */
package com.torrerio.android.maps;

public class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
