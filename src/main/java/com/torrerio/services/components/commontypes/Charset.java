package com.torrerio.services.components.commontypes;

/**
 * 字符集枚举类。
 */
public enum Charset {
	/**
	 * 拉丁字符集代码(Ansi)
	 */
	@DocForService(detail = "Ansi")
	ANSI,

	/**
	 * 阿拉伯语字符集代码 (Arabic)
	 */
	@DocForService(detail = "Arabic")
	ARABIC,

	/**
	 * 波罗的海字符集代码 (Baltic)
	 */
	@DocForService(detail = "Baltic")
	BALTIC,

	/**
	 * 中文繁体字符集代码 (ChineseBig5)
	 */
	@DocForService(detail = "ChineseBig5")
	CHINESEBIG5,

	/**
	 * 西里尔字符集代码 (Cyrillic)
	 */
	CYRILLIC,

	/**
	 * 默认字符集代码(Default)
	 */
	@DocForService(detail = "Default")
	DEFAULT,

	/**
	 * 东欧字符集代码 (EastEurope)
	 */
	@DocForService(detail = "EastEurope")
	EASTEUROPE,

	/**
	 * 中文简体字符集代码 (GB18030)
	 */
	@DocForService(detail = "GB18030")
	GB18030,

	/**
	 * 希腊字符集代码 Greek
	 */
	@DocForService(detail = "Greek")
	GREEK,

	/**
	 * 朝鲜字符集代码 (Hangeul)
	 */
	@DocForService(detail = "Hangeul")
	HANGEUL,

	/**
	 * 希伯来语字符集代码 (Hebrew)
	 */
	@DocForService(detail = "Hebrew")
	HEBREW,

	/**
	 * 韩语字符集代码 (Johab)
	 */
	@DocForService(detail = "Johab")
	JOHAB,

	/**
	 * 韩语字符集代码 (Korean)
	 */
	KOREAN,

	/**
	 * MAC 字符集代码(Mac)
	 */
	@DocForService(detail = "Mac")
	MAC,

	/**
	 * OEM 代码 (OEM)
	 */
	@DocForService(detail = "OEM")
	OEM,

	/**
	 * 俄罗斯字符集代码 (Russian)
	 */
	@DocForService(detail = "Russian")
	RUSSIAN,

	/**
	 * 日本字符集代码 (ShiftJIS)
	 */
	@DocForService(detail = "ShiftJIS")
	SHIFTJIS,

	/**
	 * 系统字符集代码(Symbol)
	 */
	@DocForService(detail = "Symbol")
	SYMBOL,

	/**
	 * 泰语字符集代码 (Thai)
	 */
	@DocForService(detail = "Thai")
	THAI,

	/**
	 * 土耳其字符集代码 (Turkish)
	 */
	@DocForService(detail = "Turkish")
	TURKISH,

	/**
	 * Unicode 字符集
	 */
	@DocForService(detail = "Unicode")
	UNICODE,

	/**
	 * UTF-32
	 */
	@DocForService(detail = "UTF-32")
	UTF32,

	/**
	 * UTF-7
	 */
	@DocForService(detail = "UTF-7")
	UTF7,

	/**
	 * UTF-8
	 */
	@DocForService(detail = "UTF-8")
	UTF8,

	/**
	 * 越南字符集代码 (Vietnamese)
	 */
	@DocForService(detail = "Vietnamese")
	VIETNAMESE,

	/**
	 * Windows1252
	 */
	@DocForService(detail = "Windows1252")
	WINDOWS1252,

	/**
	 * X IA5
	 */
	@DocForService(detail = "X IA5")
	XIA5,

	/**
	 * X IA5 German
	 */
	@DocForService(detail = "X IA5 German")
	XIA5GERMAN,

	/**
	 * X IA5 Norwegian
	 */
	@DocForService(detail = "X IA5 Norwegian")
	XIA5NORWEGIAN,

	/**
	 * X IA5 Swedish
	 */
	@DocForService(detail = "X IA5 Swedish")
	XIA5SWEDISH
}
