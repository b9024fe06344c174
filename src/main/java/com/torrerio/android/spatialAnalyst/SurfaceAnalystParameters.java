package com.torrerio.android.spatialAnalyst;

import java.io.Serializable;

/**
 * 此类表示表面分析参数信息。
 *
 */

public class SurfaceAnalystParameters implements Serializable{
	
	/**
	 * 自动生成序列化ID
	 */
	private static final long serialVersionUID = -5219486598811359274L;
	
	/**
	 * 数据的采样间隔，将点数据内插生成栅格数据的采样间隔
	 */
	public double resolution = 3000;
	
	/**
	 *	用于格式化结果数据集或反回结果的参数信息 
	 */
	public DataReturnOption resultSetting;
	
	/**
	 *	表面分析方法，包括等值线和等值面提取 
	 */
	public SurfaceAnalystMethod surfaceAnalystMethod = SurfaceAnalystMethod.ISOLINE;
	
	/**
	 *	提取参数信息 
	 */
	public SurfaceAnalystParametersSetting extractParameter;
}
