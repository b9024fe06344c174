/*
 * Enumerates the dataset kinds a layer can be backed by: vector kinds such as point, line, region,
 * text and CAD, networks, grid and image rasters, tabular and link tables, OGC WCS and WMS
 * sources, and 3D variants, plus UNDEFINED, which a new DatasetInfo holds by default.
 */
package com.torrerio.services.components.commontypes;

/**
 * 数据集类型枚举。
 */
@DocForService(detail = "ClassDetail_DatasetType")
public enum DatasetType {
	/**
	 * 未知数据集类型。
	 */
	@DocForService(detail = "DatasetType_UNDEFINED")
	UNDEFINED,
	/**
	 *  点数据集类型。
	 */
	@DocForService(detail = "DatasetType_POINT")
	POINT,
	/**
	 * 线数据集类型。
	 */	@DocForService(detail = "DatasetType_LINE")
	LINE,
	/**
	 * 面数据集类型。
	 */	@DocForService(detail = "DatasetType_REGION")
	REGION,
	/**
	 *  文本数据集类型。
	 */
	@DocForService(detail = "DatasetType_TEXT")
	TEXT,
	/**
	 *  路网数据集类型。
	 */
	@DocForService(detail = "DatasetType_NETWORK")
	NETWORK,
	/**
	 *  栅格数据集类型。
	 */
	@DocForService(detail = "DatasetType_GRID")
	GRID,
	/**
	 *  影像数据集类型。
	 */
	@DocForService(detail = "DatasetType_IMAGE")
	IMAGE,
	/**
	 * WCS and WMS further down are the only constants without a DocForService key, and CAD is the
	 * only one without Javadoc text.
	 */
	@DocForService(detail = "DatasetType_CAD")
	CAD,
	/**
	 *  复合线数据集类型。
	 */
	@DocForService(detail = "DatasetType_LINEM")
	LINEM,

	/**
	 * 表格数据集类型。
	 */
	@DocForService(detail = "DatasetType_TABULAR")
	TABULAR,
	
	/**
	 * 网络要素数据集类型。
	 */
	@DocForService(detail = "DatasetType_NETWORKPOINT")
	NETWORKPOINT,

	/**
	 * 关联表数据集类型。
	 */
	@DocForService(detail = "DatasetType_LINKTABLE")
	LINKTABLE,
	/**
	 * OGC WCS Dataset
	 */
	WCS,
	/**
	 * OGC WMS Dataset
	 */
	WMS,
	
	/**
	 * 点三维数据集类型
	 */
	@DocForService(detail = "DatasetType_POINT3D")
	POINT3D,
	/**
	 * 线三维数据集类型
	 */
	@DocForService(detail = "DatasetType_LINE3D")
	LINE3D,
	/**
	 * 面三维数据集类型
	 */
	@DocForService(detail = "DatasetType_REGION3D")
	REGION3D,
	/**
	 * 网络三维数据集类型
	 */
	@DocForService(detail = "DatasetType_NETWORK3D")
	NETWORK3D;
}
