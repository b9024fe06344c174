package com.torrerio.android.spatialAnalyst;

import java.io.Serializable;

/**
 * 此类表示分析结果的返回设置：结果数据集的名字。
 *
 */
public class DataReturnOption implements Serializable {

	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = 2406587461052163381L;

	public String dataset; // 保存结果数据集的名字
}
