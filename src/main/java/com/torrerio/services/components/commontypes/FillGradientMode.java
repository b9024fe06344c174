package com.torrerio.services.components.commontypes;

/**
 *
 * FillGradientMode 枚举描述了地图服务渐变填充模式。<br>
 */
@DocForService(detail = "ClassDetail_FillGradientMode")
public enum FillGradientMode {

	/**
	 * 不渐变填充。
	 */
	@DocForService(detail = "FillGradientMode_NONE")
	NONE,
	/**
	 * 线性渐变填充。
	 */
	@DocForService(detail = "FillGradientMode_LINEAR")
	LINEAR,
	/**
	 * 辐射渐变填充。
	 */
	@DocForService(detail = "FillGradientMode_RADIAL")
	RADIAL,
	/**
	 * 锥形渐变填充。
	 */
	@DocForService(detail = "FillGradientMode_CONICAL")
	CONICAL,
	/**
	 * 矩形渐变填充。
	 */
	@DocForService(detail = "FillGradientMode_SQUARE")
	SQUARE

}
