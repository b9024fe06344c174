package com.torrerio.services.components.commontypes;

/**
 * <p>
 * Title: 转向标识类型
 * </p>
 * 
 */
public enum TurnType {
	/**
	 * 直行。
	 */
	AHEAD,
	/**
	 * 掉头(后退)。
	 */
	BACK,

	/**
	 * 到终点。
	 */
	END,
	/**
	 * 左转。
	 */
	LEFT,
	/**
	 * 右转
	 */
	RIGHT,
	/**
	 * 路口
	 */
	NONE
}
