/*
 * Stand-in for the GeoTools class of this name (not served by any registry here). It is the Apache SIS position of the same
 * shape (public x and y).
 */
package org.geotools.geometry;

public class DirectPosition2D extends org.apache.sis.geometry.DirectPosition2D {
    private static final long serialVersionUID = 1L;

    public DirectPosition2D() {
    }

    public DirectPosition2D(double x, double y) {
        super(x, y);
    }
}
