/*
 * Groups the vector features of one layer with the names and types of their attribute fields.
 * equals and hashCode both look at the layer name, the features, the fields and the field types.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 要素/要素图层之记录集。
 * </p>
 *
 */
public class VectorRecordSet implements Serializable {

	private static final long serialVersionUID = -6170740720763283898L;

	/**
	 * 记录集中要素的属性集合。
	 */
	public String[] fields;

	/**
	 * 记录集中要素中属性的类型。
	 */
	public FieldType[] fieldTypes;

	/**
	 * 矢量要素数组。
	 */
	public VectorFeature[] features;

	/**
	 * 要素所在的图层名称。
	 */
	public String layerName;

	@Override
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(189, 191);
		hashCodeBuilder.append(this.layerName);
		hashCodeBuilder.append(this.features);
		hashCodeBuilder.append(this.fields);

		// Field types are hashed by name so the result doesn't depend on Enum's identity hash; a
		// null or empty array adds nothing, and every element must be non-null because name() is
		// called on it.
		if (ArrayUtils.isNotEmpty(this.fieldTypes)) {
			for (FieldType fieldType : this.fieldTypes) {
				hashCodeBuilder.append(fieldType.name());
			}
		}

		return hashCodeBuilder.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof VectorRecordSet)) {
			return false;
		}

		VectorRecordSet param = (VectorRecordSet) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.layerName, param.layerName);
		builder.append(this.features, param.features);
		builder.append(this.fields, param.fields);
		// Enum arrays are compared element by element by identity, which agrees with hashing by
		// name because equal constants share a name.
		builder.append(this.fieldTypes, param.fieldTypes);

		return builder.isEquals();
	}

}
