package com.torrerio.services.components.commontypes;

/**
 * 投影坐标系类型。
 */
public enum PrjCoordSysType {
    /** 平面坐标系（非地球坐标系） */
    PCS_NON_EARTH(0),
    /** 地理经纬度坐标系 */
    PCS_EARTH_LONGITUDE_LATITUDE(1),
    /** 用户自定义投影坐标系 */
    PCS_USER_DEFINED(-1);

    private int value = -1;

    PrjCoordSysType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code not listed, such as -1 or a projected EPSG code, gives PCS_USER_DEFINED.
     */
    public static PrjCoordSysType valueOf(int value) {
        PrjCoordSysType type;
        switch (value) {
        case 0:
            type = PCS_NON_EARTH;
            break;
        case 1:
            type = PCS_EARTH_LONGITUDE_LATITUDE;
            break;
        default:
            type = PCS_USER_DEFINED;
            break;
        }
        return type;
    }
}
