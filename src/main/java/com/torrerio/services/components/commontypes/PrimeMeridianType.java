package com.torrerio.services.components.commontypes;

/**
 * 本初子午线类型。
 */
public enum PrimeMeridianType {
    /** 格林威治本初子午线 */
    PRIMEMERIDIAN_GREENWICH(8901),
    /** 用户自定义本初子午线 */
    PRIMEMERIDIAN_USER_DEFINED(-1);

    private int value = -1;

    PrimeMeridianType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code not listed, such as the -1 given for a meridian without identifier, gives
     * PRIMEMERIDIAN_USER_DEFINED.
     */
    public static PrimeMeridianType valueOf(int value) {
        PrimeMeridianType type;
        switch (value) {
        case 8901:
            type = PRIMEMERIDIAN_GREENWICH;
            break;
        default:
            type = PRIMEMERIDIAN_USER_DEFINED;
            break;
        }
        return type;
    }
}
