/*
 * Wraps the record sets of a vector tile, with equality and hashing on that array.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: VectorTileData ,类型表示矢量 JSON 数据
 * </p>
 * <p>
 * Description: 矢量 JSON 数据
 * </p>
 */
public class VectorTileData implements Serializable {

	private static final long serialVersionUID = 935217274419099923L;

	/**
	 * 图层记录集。
	 */
	public VectorRecordSet[] recordsets;

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(185, 187);
		// HashCodeBuilder hashes the array element by element, so two distinct arrays holding
		// equal record sets hash alike; a null array is accepted.
		builder.append(this.recordsets);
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

		if (!(obj instanceof VectorTileData)) {
			return false;
		}

		VectorTileData param = (VectorTileData) obj;
		EqualsBuilder builder = new EqualsBuilder();
		// Compares the arrays element by element through VectorRecordSet.equals, so order matters.
		builder.append(this.recordsets, param.recordsets);
		return builder.isEquals();
	}

}
