/*
 * Represents one vector feature: an integer id, a geometry, string attributes and a search match
 * string. It declares no constructors, so all fields start null or zero and are assigned directly.
 * equals and hashCode use all four fields.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 矢量要素。
 * </p>
 *
 */
public class VectorFeature implements Serializable {

	private static final long serialVersionUID = 5139933331550249150L;

	/**
	 * 要素的属性。
	 */
	public Map<String, String> attributes;

	/**
	 * 矢量几何对象。
	 */
	public VectorGeometry geometry;

	/**
	 * 矢量要素 ID。
	 */
	public int id;

	/**
	 * 查询匹配。
	 */
	public String searchValues;

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(179, 181);
		builder.append(this.id);
		// VectorGeometry declares no equals or hashCode of its own, so unless a subclass overrides
		// them, two geometries match only when they are the same object.
		builder.append(this.geometry);
		builder.append(this.attributes);
		builder.append(this.searchValues);

		return builder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof VectorFeature)) {
			return false;
		}

		VectorFeature param = (VectorFeature) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.id, param.id);
		equalsBuilder.append(this.geometry, param.geometry);
		// Map.equals compares attributes by their entries, regardless of map implementation or
		// order.
		equalsBuilder.append(this.attributes, param.attributes);
		equalsBuilder.append(this.searchValues, param.searchValues);

		return equalsBuilder.isEquals();
	}

}
