/*
 * Enumerates the storage and service engine kinds a data source can use; SDBPLUS and NetCDF are
 * marked deprecated.
 */
package com.torrerio.services.components.commontypes;

/**
 * 引擎类型枚举。
 *
 */
@DocForService(detail = "ClassDetail_EngineType")
public enum EngineType {

	/** 
	 * 图片引擎类型。
	 */
	@DocForService(detail = "EngineType_IMAGEPLUGINS")
	IMAGEPLUGINS,

	/** OGC引擎类型。 */
	@DocForService(detail = "EngineType_OGC")
	OGC,

	/** ORACLE引擎类型。 */
	@DocForService(detail = "EngineType_ORACLEPLUS")
	ORACLEPLUS,

	/** 
	 * SDBPlus引擎类型。
	 * @deprecated
	 */
	@Deprecated
	@DocForService(detail = "EngineType_SDBPLUS")
	SDBPLUS,

	/** SQLPLUS引擎类型 */
	@DocForService(detail = "EngineType_SQLPLUS")
	SQLPLUS,

	/** UDB引擎类型 */
	@DocForService(detail = "EngineType_UDB")
	UDB,

	/** GoogleMaps引擎类型 */
	@DocForService(detail = "EngineType_GOOGLEMAPS")
	GOOGLEMAPS,
	/**
	 * This constant, the two after it, DB2 and the final MYSQL have neither Javadoc nor a
	 * DocForService key.
	 */
	SUPERMAPCLOUD,
	POSTGRESQL,
	KINGBASE,
	
	DB2,
	
	/**
	 * Netcdf引擎类型
	 * @deprecated
	 */
	@Deprecated
	NetCDF,
	
	/** iServer REST引擎类型 */
	@DocForService(detail = "EngineType_ISERVERREST")
	ISERVERREST,
	
	/**中地EngineType */
	@DocForService(detail = "EngineType_MAPWORLD")
	MAPWORLD,
	
	/**
	 * Oracle空间插件引擎类型。
	 */
	@DocForService(detail = "EngineType_ORACLESPATIAL")
	ORACLESPATIAL,
	/**
	 * Last constant; adding new ones after it leaves every existing ordinal unchanged.
	 */
	MYSQL
}
