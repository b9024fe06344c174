/*
 * Maps coordinate-system kinds to the int codes 0, 1 and 2 and back; for each of the three
 * constants, valueOf(c.value()) returns c.
 */
package com.torrerio.services.components.commontypes;

public enum SpatialRefType {
    /** 经纬度坐标系 */
    SPATIALREF_EARTH_LONGITUDE_LATITUDE(1),
    /** 地球投影坐标系 */
    SPATIALREF_EARTH_PROJECTION(2),
    /** 非地球坐标系，独立坐标系 */
    SPATIALREF_NONEARTH(0);

    private int value = -1;

    SpatialRefType(int val) {
        this.value = val;
    }

    public int value() {
        return value;
    }

    public static SpatialRefType valueOf(int i) {
        SpatialRefType ret;
        switch (i) {
            case 0:
                ret = SPATIALREF_NONEARTH;
                break;
            case 1:
                ret = SPATIALREF_EARTH_LONGITUDE_LATITUDE;
                break;
            case 2:
                ret = SPATIALREF_EARTH_PROJECTION;
                break;
            // Any other code, for example 7, falls back to SPATIALREF_NONEARTH, so
            // valueOf(7).value() returns 0 rather than 7.
            default:
                ret = SPATIALREF_NONEARTH;
                break;
        }
        return ret;
    }

}
