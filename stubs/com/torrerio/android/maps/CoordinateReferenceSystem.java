/*
 * Stand-in for the device map SDK's coordinate system (com.torrerio.android.maps.CoordinateReferenceSystem):
 * the well-known id of the system a layer is drawn in.
 */
package com.torrerio.android.maps;

public class CoordinateReferenceSystem {
    public int wkid;

    public CoordinateReferenceSystem() {
    }
}
