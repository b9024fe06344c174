package com.torrerio.services.components.commontypes;

/**
 * 
 * SuperMap 中用于标识拖动方向的枚举值。
 * <p>
 * <img src="./doc-files/DirectionType-1.png"/>
 */
@DocForService(detail = "DirectionType")
public enum DirectionType {
	/**
	 * 向东拖动。
	 */
	@DocForService(detail = "DirectionType_EAST")
	EAST,
	/**
	 * 向西拖动。
	 */
	@DocForService(detail = "DirectionType_WEST")
	WEST,
	/**
	 * 向北拖动。
	 */
	@DocForService(detail = "DirectionType_NORTH")
	NORTH,
	/**
	 * 向南拖动。
	 */
	@DocForService(detail = "DirectionType_SOURTH")
	SOURTH,
	/**
	 * 整个图层组随图层组容器一起拖动，即可见范围改变。
	 */
	@DocForService(detail = "DirectionType_NONE")
	NONE
}
