package com.torrerio.services.components.commontypes;

import java.io.Serializable;
import java.util.List;

/**
 * 海图要素的属性规范信息。<br>
 */
@DocForService(detail = "")
public class ChartFeatureInfoSpec implements Serializable {

	private static final long serialVersionUID = 1L;

	// FeatureSpec extend
	/**
	 * 要素类型编码
	 */
	@DocForService(detail = "")
	public int code;

	/**
	 * 要素类型全名
	 */
	@DocForService(detail = "")
	public String name;

	/**
	 * 要素类型本地名
	 */
	@DocForService(detail = "")
	public String localName;

	/**
	 * 要素类型缩写名
	 */
	@DocForService(detail = "")
	public String acronym;

	// 几何类型 extend line point region
	/**
	 * 几何类型
	 */
	@DocForService(detail = "")
	public String primitive;

	// 属性字段
	/**
	 * 属性字段
	 */
	@DocForService(detail = "")
	public List<ChartAttributeSpec> attributeFields;
}
