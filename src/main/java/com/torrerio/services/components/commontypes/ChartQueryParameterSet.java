/*
 * Serializable paging wrapper holding a start record index, an expected record count and an array
 * of ChartQueryParameter queries; no field is validated or defaulted.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

/**
 * 海图查询结果集信息类。<br>
 */
@DocForService(detail = "TODO")
public class ChartQueryParameterSet implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 查询的起始序号
	 */
	@DocForService(detail = "TODO")
	public int startRecord;

	/**
	 * 期望记录数
	 */
	@DocForService(detail = "TODO")
	public int expectCount;

	/**
	 * 海图查询参数数据结果集
	 */
	@DocForService(detail = "TODO")
	public ChartQueryParameter[] chartQueryParams;

}
