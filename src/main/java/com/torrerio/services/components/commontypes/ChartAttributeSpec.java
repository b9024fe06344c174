/*
 * Serializable holder for one chart attribute rule: a public int field code and a public int
 * required flag, neither of them checked.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

/**
 * 海图要素属性规范信息。<br>
 */
@DocForService(detail = "")
public class ChartAttributeSpec implements Serializable {

	private static final long serialVersionUID = 1L;

	// 属性字段 extend all
	/**
	 * 字段名代码
	 */
	@DocForService(detail = "")
	public int code;

	/**
	 * 是否必需
	 */
	@DocForService(detail = "")
	public int required;
}
