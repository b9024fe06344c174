/*
 * Stand-in for the device map SDK's map view (com.torrerio.android.maps.MapView), a renderer that
 * can't be had: it keeps the layers, the centre, the zoom level and the overlays, places map points
 * on the screen (level 0 shows 360 degrees across 256 pixels, each level halves that) and tells its
 * listeners of moves and zooms. It draws only its overlays' markers.
 */
package com.torrerio.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    public interface MapViewEventListener {
        void longTouch(MapView mapView);

        void mapLoaded(MapView mapView);

        void move(MapView mapView);

        void moveEnd(MapView mapView);

        void moveStart(MapView mapView);

        void touch(MapView mapView);

        void zoomEnd(MapView mapView);

        void zoomStart(MapView mapView);
    }

    private final MapController controller = new MapController(this);
    private final List<LayerView> layers = new ArrayList<LayerView>();
    private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
    private final List<MapViewEventListener> listeners = new ArrayList<MapViewEventListener>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public void addLayer(LayerView layer) {
        layers.add(layer);
    }

    public List<LayerView> getLayers() {
        return layers;
    }

    public List<ItemizedOverlay> getOverlays() {
        return overlays;
    }

    /** The stand-in shows no zoom controls of its own. */
    public void setBuiltInZoomControls(boolean builtInZoomControls) {
    }

    public void addMapViewEventListener(MapViewEventListener listener) {
        listeners.add(listener);
    }

    public Point2D getCenter() {
        return controller.getCenter();
    }

    /** The pixel of a map point in this view. */
    public android.graphics.Point toScreenPoint(Point2D point) {
        double pixelsPerDegree = 256 / 360.0 * Math.pow(2, controller.getZoom());
        return new android.graphics.Point(
                (int) Math.round(getWidth() / 2.0 + (point.x - getCenter().x) * pixelsPerDegree),
                (int) Math.round(getHeight() / 2.0 - (point.y - getCenter().y) * pixelsPerDegree));
    }

    void moved() {
        for (MapViewEventListener listener : new ArrayList<MapViewEventListener>(listeners)) {
            listener.moveEnd(this);
        }
        invalidate();
    }

    void zoomed() {
        for (MapViewEventListener listener : new ArrayList<MapViewEventListener>(listeners)) {
            listener.zoomEnd(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ItemizedOverlay overlay : overlays) {
            Drawable marker = overlay instanceof DefaultItemizedOverlay ? ((DefaultItemizedOverlay) overlay).getMarker() : null;
            for (int i = 0; marker != null && i < overlay.size(); i++) {
                android.graphics.Point p = toScreenPoint(overlay.getItem(i).getPoint());
                marker.setBounds(p.x - marker.getIntrinsicWidth() / 2, p.y - marker.getIntrinsicHeight(),
                        p.x + marker.getIntrinsicWidth() / 2, p.y);
                marker.draw(canvas);
            }
        }
    }
}
