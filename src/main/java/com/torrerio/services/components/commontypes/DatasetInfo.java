/*
 * Serializable description of the dataset behind a map service layer: names, type, bounds,
 * description, encoding, read-only flag, projection and table name, all public. New instances
 * start with type UNDEFINED, and the copy constructor deep-copies the bounds and projection and
 * shares the rest. equals and hashCode both cover every field. copy() throws here, so it only
 * yields a copy in a subclass that overrides it, such as DatasetVectorInfo.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * DatasetInfo 类是用于描述地图服务图层数据集信息的类。<br>
 * 
 */
@DocForService(detail = "ClassDetail_DatasetInfo")
public class DatasetInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared lookup for localized exception messages, used by the null check in the copy
	 * constructor and by copy().
	 */
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/**
	 * 图层对应数据集的数据集名称。
	 */
	@DocForService(detail = "DatasetInfo_name")
	public String name;

	/**
	 * 图层对应数据集的数据集类型。
	 */
	@DocForService(detail = "DatasetInfo_type")
	public DatasetType type;

	/**
	 * 图层对应数据集的数据源名称。
	 */
	@DocForService(detail = "DatasetInfo_dataSourceName")
	public String dataSourceName;

	/**
	 * 数据集的地理范围。
	 */
	@DocForService(detail = "DatasetInfo_bounds")
	public Rectangle2D bounds;

	/**
	 * 数据集的描述信息。
	 */
	@DocForService(detail = "DatasetInfo_description")
	public String description;

	/**
	 * 数据集的编码类型。
	 */
	@DocForService(detail = "DatasetInfo_encodeType")
	public EncodeType encodeType;

	/**
	 * 图层对应的数据集是否为只读的。true 表示为只读的，false 表示可读可写。
	 */
	@DocForService(detail = "DatasetInfo_isReadOnly")
	public boolean isReadOnly;

	/**
	 * 图层对应的数据集的投影坐标系统。
	 */
	@DocForService(detail = "DatasetInfo_prjCoordSys")
	public PrjCoordSys prjCoordSys;

	/**
	 * 图层对应的数据表的表名。
	 */
	@DocForService(detail = "DatasetInfo_tableName")
	public String tableName;

	
	/**
	 * 默认构造函数。
	 */
	@DocForService(detail = "DatasetInfo_constructor0")
	public DatasetInfo() {
		// Defaulting to UNDEFINED keeps type non-null for fresh objects; the other reference
		// fields start null.
		this.type = DatasetType.UNDEFINED;
	}

	/**
	 * DatasetInfo 类的复制构造函数。
	 * 
	 * @param source
	 *            指定的 DatasetInfo 类对象。
	 * @throws IllegalArgumentException
	 *             source 为 null 时抛出异常。
	 */
	@DocForService(detail = "constructor_source")
	public DatasetInfo(@ParamForService(detail = "DatasetInfo_constructorSource") DatasetInfo source) {
		if (source == null) {
			throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", DatasetInfo.class.getName()));
		}
		this.name = source.name;
		this.type = source.type;
		this.dataSourceName = source.dataSourceName;
		// Rectangle2D and PrjCoordSys are passed through their own copy constructors when present,
		// so changing one DatasetInfo's bounds or projection object cannot affect the other; null
		// stays null.
		if (source.bounds != null) {
			this.bounds = new Rectangle2D(source.bounds);
		}
		this.description = source.description;
		this.encodeType = source.encodeType;
		this.isReadOnly = source.isReadOnly;
		if (source.prjCoordSys != null) {
			this.prjCoordSys = new PrjCoordSys(source.prjCoordSys);
		}
		this.tableName = source.tableName;
	}

	
	@Override
	@DocForService(detail = "DatasetInfo_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof DatasetInfo) {
				DatasetInfo datasetInfo = (DatasetInfo)obj;
				// All nine fields take part, with bounds and prjCoordSys compared by their own
				// equals.
				EqualsBuilder equalsBuilder = new EqualsBuilder();
				equalsBuilder.append(name, datasetInfo.name);
				equalsBuilder.append(type, datasetInfo.type);
				equalsBuilder.append(dataSourceName, datasetInfo.dataSourceName);
				equalsBuilder.append(bounds, datasetInfo.bounds);
				equalsBuilder.append(description, datasetInfo.description);
				equalsBuilder.append(encodeType, datasetInfo.encodeType);
				equalsBuilder.append(isReadOnly, datasetInfo.isReadOnly);
				equalsBuilder.append(prjCoordSys, datasetInfo.prjCoordSys);
				equalsBuilder.append(tableName, datasetInfo.tableName);
				result = equalsBuilder.isEquals();
			}
		}
		return result;
	}

	@Override
	@DocForService(detail = "DatasetInfo_hashCode")
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(3, 5);
		hashCodeBuilder.append(name);
		hashCodeBuilder.append(dataSourceName);
		hashCodeBuilder.append(bounds);
		// Enums contribute their name(), which is stable across JVM runs, and a null enum or
		// projection contributes the string "null" so that position still changes the total. The
		// seeds 3 and 5 are odd, as HashCodeBuilder requires.
		if (type != null) {
			hashCodeBuilder.append(type.name());
		} else {
			hashCodeBuilder.append("null");
		}
		hashCodeBuilder.append(description);
		if (encodeType != null) {
			hashCodeBuilder.append(encodeType.name());
		} else {
			hashCodeBuilder.append("null");
		}
		hashCodeBuilder.append(isReadOnly);
		if (prjCoordSys != null) {
			hashCodeBuilder.append(prjCoordSys.hashCode());
		} else {
			hashCodeBuilder.append("null");
		}
		hashCodeBuilder.append(description);
		hashCodeBuilder.append(tableName);
		return hashCodeBuilder.toHashCode();
	}

	/**
	 * Always throws UnsupportedOperationException with a localized message; DatasetVectorInfo
	 * overrides it to return a real copy.
	 */
	public DatasetInfo copy() {
		throw new UnsupportedOperationException(resource.getMessage("DatasetInfo.copy.unsupport"));
	}
}
