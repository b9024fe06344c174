package com.torrerio.services.components.commontypes;

/**
 * 绘制输出的图片色彩模式。
 */
public enum MapColorMode {
	/** 黑白反转。 */
	BLACK_WHITE_REVERSE, // inverted Black and white

	/** 黑白。 */
	BLACKWHITE, // Black and white

	/** 默认。 */
	DEFAULT, // default

	/** 灰色阴影。 */
	GRAY, // Shades of gray

	/** 仅黑白反转。 */
	ONLY_BLACK_WHITE_REVERSE;

}
