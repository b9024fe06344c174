/*
 * Lists the geometry kinds; Geometry checks point counts only for POINT, LINE and REGION, and
 * computes centres only for POINT, TEXT, LINE and REGION.
 */
package com.torrerio.services.components.commontypes;

/**
 * 矢量几何类型的枚举类型
 */
public enum GeometryType {
	UNKNOWN,// 未知几何类型
	POINT,	// 矢量形状类型为点
	LINE,	// 矢量形状类型为线
	REGION,	// 矢量形状类型为面
	TEXT,	// 文本几何对象(源于 Geometry,可进行单注记和多注记)
	LINEM,	// 矢量形状类型为带 M 值的线
	POINT3D,// 矢量形状类型为三维点
	LINE3D,	// 矢量形状类型为三维线
	REGION3D,// 矢量形状类型为三维面
	ARC,
	BSPLINE,
	CARDINAL,
	CHORD,
	CIRCLE,
	CURVE,
	ELLIPSE,
	ELLIPTICARC,
	PIE,
	RECTANGLE,
	ROUNDRECTANGLE
}
