/*
 * Plain enum with two constants and no fields or behavior.
 */
package com.torrerio.services.components.commontypes;

/**
 * 纠正方式：按照中心点和地图比例尺，或按视图边界
 */
public enum RectifyType {
    BYCENTERANDMAPSCALE, BYVIEWBOUNDS;
}
