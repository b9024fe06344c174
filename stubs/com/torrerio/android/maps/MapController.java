/*
 * Stand-in for the device map SDK's map controller (com.torrerio.android.maps.MapController): moves
 * and zooms its map view, and tells the view's listeners when a move or a zoom has ended.
 */
package com.torrerio.android.maps;

public class MapController {
    private final MapView mapView;
    private Point2D center = new Point2D(0, 0);
    private int zoom;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(Point2D center) {
        this.center = center;
        mapView.moved();
    }

    /** Moves to the point; the stand-in has no animation, so the move ends at once. */
    public void animateTo(Point2D point) {
        setCenter(point);
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(0, zoom);
        mapView.zoomed();
    }

    public void zoomIn() {
        setZoom(zoom + 1);
    }

    public void zoomOut() {
        setZoom(zoom - 1);
    }

    Point2D getCenter() {
        return center;
    }

    int getZoom() {
        return zoom;
    }
}
