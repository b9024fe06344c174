/*
 * Holds the error message and success flag that every analysis result type in this package
 * inherits.
 */
package com.torrerio.android.spatialAnalyst;

import java.io.Serializable;

/**
 * 该类定义了空间分析结果的父类（本包中所有的空间分析结果类都继承于此类）。
 *
 */
public class SpatialAnalystResult implements Serializable{
	/**
	 * 自动生成的序列化ID
	 */
	private static final long serialVersionUID = 8558702962671694931L;

	public String errorMsg; // 空间分析时的异常信息
	public boolean succeed; // 空间分析是否成功
}
