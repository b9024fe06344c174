/*
 * Stand-in for the device map SDK's default item overlay (com.torrerio.android.maps.DefaultItemizedOverlay):
 * items that share one marker image.
 */
package com.torrerio.android.maps;

import android.graphics.drawable.Drawable;

public class DefaultItemizedOverlay extends ItemizedOverlay {
    private final Drawable marker;

    public DefaultItemizedOverlay(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }
}
