package com.torrerio.services.components.commontypes;

/**
 * 地图服务下字段类型枚举值。
 */
@DocForService(detail = "ClassDetail_FieldType")
public enum FieldType {
	/**
	 * 布尔型
	 */
	@DocForService(detail = "FieldType_BOOLEAN")
	BOOLEAN,
	/**
	 * 字节型
	 */
	@DocForService(detail = "FieldType_BYTE")
	BYTE,
	/**
	 * 16 位整数型
	 */
	@DocForService(detail = "FieldType_INT16")
	INT16,
	/**
	 * 32 位整数型
	 */
	@DocForService(detail = "FieldType_INT32")
	INT32,
	/**
	 * 单精度浮点型
	 */
	@DocForService(detail = "FieldType_SINGLE")
	SINGLE,
	/**
	 * 双精度浮点型
	 */
	@DocForService(detail = "FieldType_DOUBLE")
	DOUBLE,
	/**
	 * 日期型
	 */
	@DocForService(detail = "FieldType_DATETIME")
	DATETIME,
	/**
	 * 长二进制型
	 */
	@DocForService(detail = "FieldType_LONGBINARY")
	LONGBINARY,
	/**
	 * 文本型
	 */
	@DocForService(detail = "FieldType_TEXT")
	TEXT,
	/**
	 * 64 位整数型
	 */
	@DocForService(detail = "FieldType_INT64")
	INT64,
	/**
	 * 变长字符串
	 */
	@DocForService(detail = "FieldType_WTEXT")
	WTEXT,
	/**
	 * 定长字符串
	 */
	@DocForService(detail = "FieldType_CHAR")
	CHAR;
}
