/*
 * Stand-in for the device map SDK's map layer (com.torrerio.android.maps.LayerView): keeps the
 * REST map service address and the coordinate system. It fetches and draws no tiles: rendering
 * the map service is the device SDK's work.
 */
package com.torrerio.android.maps;

import android.content.Context;

public class LayerView {
    private String url;
    private CoordinateReferenceSystem crs;

    public LayerView(Context context) {
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setCRS(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public CoordinateReferenceSystem getCRS() {
        return crs;
    }
}
