package com.torrerio.services.components.commontypes;

/**
 * 表示缓冲分析等分析服务的缓冲边类型。
 */
public enum SideType {
    /** 左缓冲 */
    LEFT,
    /** 右缓冲 */
    RIGHT,
    /** 中间缓冲 */
    MIDDLE,
    /** 不形成缓冲区 */
    NONE
}
