package com.torrerio.services.components.commontypes;

/**
 * 投影方式类型。
 */
public enum ProjectionType {
    /** 无投影 */
    PRJ_NONPROJECTION,
    /** 球面墨卡托投影 */
    PRJ_SPHERE_MERCATOR,
    /** 墨卡托投影 */
    PRJ_MERCATOR,
    /** 兰勃特等角圆锥投影 */
    PRJ_LAMBERT_CONFORMAL_CONIC,
    /** 卡西尼投影 */
    PRJ_CASSINI,
    /** 横轴墨卡托投影 */
    PRJ_TRANSVERSE_MERCATOR,
    /** 高斯-克吕格投影 */
    PRJ_GAUSS_KRUGER,
    /** 斜轴立体投影 */
    PRJ_OBLIQUE_STEREOGRAPHIC,
    /** 斜轴墨卡托投影 */
    PRJ_OBLIQUE_MERCATOR,
    /** 多圆锥投影 */
    PRJ_POLYCONIC,
    /** 兰勃特方位等积投影 */
    PRJ_LAMBERT_AZIMUTHAL_EQUAL_AREA,
    /** 等距圆柱投影 */
    PRJ_EQUIDISTANT_CYLINDRICAL
}
