package com.torrerio.services.components.commontypes;

/**
 * 坐标点类型枚举。<br>
 */
@DocForService(detail = "ClassDetail_CoordinateType")
public enum CoordinateType {

	/**
	 * 只传入像素坐标用于查询
	 */
	@DocForService(detail = "CoordinateType_Pixel")
	Pixel,
	/**
	 * 传入地图坐标和其它参数用于查询
	 */
	@DocForService(detail = "CoordinateType_Map")
	Map
}
