/*
 * Stand-in for the device map SDK's map layer (com.torrerio.android.maps.LayerView): keeps the
 * coordinate system. It fetches and draws no tiles from the REST map service it is given: rendering
 * the map service is the device SDK's work.
 */
package com.torrerio.android.maps;

import android.content.Context;

public class LayerView {
    private CoordinateReferenceSystem crs;

    public LayerView(Context context) {
    }

    public void setURL(String url) {
    }

    public void setCRS(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public CoordinateReferenceSystem getCRS() {
        return crs;
    }
}
