package com.torrerio.services.components.commontypes;

/**
 * 地理坐标系类型。
 * 
 * 类型值多为 EPSG 代码；37301 至 37399 之间的类型由 PrjCoordSysConversionTool 映射为对应的 EPSG 代码。
 */
public enum CoordSysType {
    /** 日本 2000 地理坐标系 */
    GCS_JAPAN_2000(37301),
    /** 西安 1980 地理坐标系 */
    GCS_XIAN_1980(37312),
    /** 中国 2000 地理坐标系 */
    GCS_CHINA_2000(37313),
    /** 用户自定义地理坐标系 */
    GCS_USER_DEFINED(-1),
    /** WGS 1984 地理坐标系 */
    GCS_WGS_1984(4326);

    private int value = -1;

    CoordSysType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code not listed, such as -1000 or an unknown EPSG code, gives GCS_USER_DEFINED.
     */
    public static CoordSysType valueOf(int value) {
        CoordSysType type;
        switch (value) {
        case 37301:
            type = GCS_JAPAN_2000;
            break;
        case 37312:
            type = GCS_XIAN_1980;
            break;
        case 37313:
            type = GCS_CHINA_2000;
            break;
        case 4326:
            type = GCS_WGS_1984;
            break;
        default:
            type = GCS_USER_DEFINED;
            break;
        }
        return type;
    }
}
