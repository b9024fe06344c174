package com.torrerio.services.components.commontypes;

/**
 * <p>
 * Title: 单位枚举类型定义。
 * </p>
 */
public enum Unit {
	/**
	 * 米
	 */
	METER,
	/**
	 * 千米
	 */
	KILOMETER,

	/**
	 * 英里
	 */
	MILE,
	/**
	 * 码
	 */
	YARD,
	/**
	 * 度
	 */
	DEGREE,
	/**
	 * 毫米
	 */
	MILIMETER,
	/**
	 * 厘米
	 */
	CENTIMETER,
	/**
	 * 英寸
	 */
	INCH,
	/**
	 * 分米
	 */
	DECIMETER,
	/**
	 * 英尺
	 */
	FOOT,
	/**
	 * 秒
	 */
	SECOND,
	/**
	 * 分
	 */
	MINUTE,
	/**
	 * 弧度单位
	 */
	RADIAN
}
