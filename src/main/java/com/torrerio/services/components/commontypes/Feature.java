/*
 * Serializable map feature made of field name and value arrays plus an optional Geometry. Its ID
 * lives in one of two places: the geometry's id when a geometry is attached, otherwise the private
 * featureID. getID reads by that rule, setID writes only the fallback, and equals and hashCode use
 * getID so they compare the effective ID.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * Feature 通过 fieldValues、fieldNames 和 geometry 中 ID 属性表示地图服务的要素。<br>
 * 
 */
@DocForService(detail = "ClassDetail_Feature")
public class Feature implements Serializable {
	private static final long serialVersionUID = 6063014866181890405L;
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/**
	 * 字段值列表。
	 */
	@DocForService(detail = "Feature_fieldValues")
	public String[] fieldValues;

	/**
	 * 字段名称列表。
	 */
	@DocForService(detail = "Feature_fieldNames")
	public String[] fieldNames;

	/**
	 * 对应的几何对象。
	 */
	@DocForService(detail = "Feature_geometry")
	public Geometry geometry;

	/**
	 * 要素 ID。
	 */
	private int featureID;

	
	/**
	 * Example: with geometry.id 7 and featureID -1 this returns 7; after geometry is set to null
	 * it returns -1.
	 */
	@DocForService(detail = "Feature_id_get")
	public int getID() {
		return geometry == null ? featureID : geometry.id;
	}

	@DocForService(detail = "Feature_id_set")
	public void setID(@ParamForService(detail = "Feature_id_old") int id) {
		// While a geometry is attached the call is silently ignored, so the ID can then only
		// change through geometry.id.
		if (geometry == null) {
			this.featureID = id;
		}
	}

	/**
	 * 构造函数。
	 */
	@DocForService(detail = "Feature_constructor0")
	public Feature() {
		// -1 is the ID a new feature reports until setID or a geometry supplies one.
		this.featureID = -1;
	}

	/**
	 * Feature 类的构造函数。
	 * 
	 * @param feature
	 *            指定的 Feature 类对象。
	 */
	@DocForService(detail = "Feature_constructor1")
	public Feature(@ParamForService(detail = "Feature_source") Feature feature) {
		if (feature == null) {
			throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Feature.class.getName()));
		}
		if (feature.geometry != null) {
			this.geometry = new Geometry(feature.geometry);
		}
		// The arrays are copied so edits to one feature's arrays do not reach the other; a
		// zero-length array is not copied and leaves the field null.
		if (feature.fieldValues != null && feature.fieldValues.length > 0) {
			this.fieldValues = new String[feature.fieldValues.length];
			System.arraycopy(feature.fieldValues, 0, this.fieldValues, 0,
					feature.fieldValues.length);
		}
		if (feature.fieldNames != null && feature.fieldNames.length > 0) {
			this.fieldNames = new String[feature.fieldNames.length];
			System.arraycopy(feature.fieldNames, 0, this.fieldNames, 0,
					feature.fieldNames.length);
		}
		// featureID is copied even when a geometry exists, so it comes back into effect if the
		// copy's geometry is later cleared.
		this.featureID = feature.featureID;
	}

	@Override
	@DocForService(detail = "Feature_hashCode")
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 19);
		builder.append(geometry);
		// HashCodeBuilder hashes arrays element by element, matching EqualsBuilder's element-wise
		// array comparison in equals.
		builder.append(fieldValues);
		builder.append(fieldNames);
		builder.append(getID());
		return builder.toHashCode();
	}

	@Override
	@DocForService(detail = "Feature_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof Feature) {
				Feature feature = (Feature) obj;

				EqualsBuilder builder = new EqualsBuilder();
				builder.append(this.getID(), feature.getID());
				builder.append(this.geometry, feature.geometry);
				builder.append(this.fieldValues, feature.fieldValues);
				builder.append(this.fieldNames, feature.fieldNames);
				result = builder.isEquals();
			}
		}

		return result;
	}
}
