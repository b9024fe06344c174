package com.torrerio.services.components.commontypes;

/**
 * 
 * 编码类型。<br>
 * 
 */
@DocForService(detail = "ClassDetail_EncodeType")
public enum EncodeType {
	/**
	 * 不压缩，固定大小十六进制编码格式。
	 */
	@DocForService(detail = "EncodeType_BYTE")
	BYTE,

	/**
	 * 影像压缩格式。
	 */
	@DocForService(detail = "EncodeType_DCT")
	DCT,

	/**
	 * 无压缩，短整型。
	 */
	@DocForService(detail = "EncodeType_INT16")
	INT16,

	/**
	 * 它使用两比特而不是三比特指定颜色。一些 CAD 系统使用此特性节省磁盘空间。
	 */
	@DocForService(detail = "EncodeType_INT24")
	INT24,

	/**
	 * 无压缩，长整型。
	 */
	@DocForService(detail = "EncodeType_INT32")
	INT32,

	/**
	 * 无损影像压缩格式。
	 */
	@DocForService(detail = "EncodeType_LZW")
	LZW,

	/**
	 * 无压缩的无符号整型（如ASCII码、颜色值等数字字段）。
	 */
	@DocForService(detail = "EncodeType_NONE")
	NONE,

	/**
	 * 网络图编码类型。
	 */
	@DocForService(detail = "EncodeType_PNG")
	PNG,

	/**
	 * 单浮点型编码类型。
	 */
	@DocForService(detail = "EncodeType_SGL")
	SGL
}
