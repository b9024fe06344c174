package com.torrerio.services.components.commontypes;

/**
 * <p>描述文字的对齐方式</p>
 *
 */
public enum TextAlignment {
    /** 左上 */
    TOPLEFT,
    /** 中上 */
    TOPCENTER,
    /** 右上 */
    TOPRIGHT,
    /** 左基线 */
    BASELINELEFT,
    /** 中基线 */
    BASELINECENTER,
    /** 右基线 */
    BASELINERIGHT,
    /** 左下 */
    BOTTOMLEFT,
    /** 中下 */
    BOTTOMCENTER,
    /** 右下 */
    BOTTOMRIGHT,
    /** 左中 */
    MIDDLELEFT,
    /** 中中 */
    MIDDLECENTER,
    /** 右中 */
    MIDDLERIGHT
}
