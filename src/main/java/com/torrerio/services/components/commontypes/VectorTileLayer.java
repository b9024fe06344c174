/*
 * Describes a layer within vector tiles: its name, field names and types, searchable fields,
 * buffer size in pixels and scale range. The copy constructor clones each array that is present,
 * so the copy's arrays are separate from the source's. equals and hashCode cover all seven fields.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * <p>
 * Title: 用于表示矢量瓦片图层的类。
 * </p>
 *
 */
public class VectorTileLayer implements Serializable {

	private static final long serialVersionUID = 1541973996862526672L;

	/**
	 * 记录集中要素的属性集合。
	 */
	public String[] fields;

	/**
	 * 记录集中要素中属性的类型。
	 */
	public FieldType[] fieldTypes;

	/**
	 * 缓冲区像素
	 */
	public int expandPixels;

	/**
	 * 查询字段数组。
	 */
	public String[] searchFields;

	/**
	 * 要素所在的图层名称。
	 */
	public String name;

	/**
	 * 地图显示的最大缩放比例。
	 */
	public double maxScale;

	/**
	 * 地图显示的最小缩放比例。
	 */
	public double minScale;

	/**
	 * 默认构造函数。
	 */
	public VectorTileLayer() {
	}

	/***
	 * 拷贝构造函数。
	 * 
	 * @param layer
	 *            被拷贝的矢量瓦片图层
	 */
	public VectorTileLayer(VectorTileLayer layer) {
		if (layer == null) {
			// A copy needs a source; null is rejected with an exception that carries no message.
			throw new IllegalArgumentException();
		}

		this.name = layer.name;
		this.expandPixels = layer.expandPixels;
		this.minScale = layer.minScale;
		this.maxScale = layer.maxScale;

		if (layer.searchFields != null)
		{
			// clone() gives a new array holding the same elements; an array that is null in the
			// source stays null in the copy.
			this.searchFields = layer.searchFields.clone();
		}
		if (layer.fields != null)
		{
			this.fields = layer.fields.clone();
		}

		if (layer.fieldTypes != null) {
			this.fieldTypes = layer.fieldTypes.clone();
		}

	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(13, 17);
		builder.append(this.name);
		builder.append(this.expandPixels);
		builder.append(this.minScale);
		builder.append(this.maxScale);
		builder.append(this.searchFields);
		builder.append(this.fields);
		// Field types are added by their string form, so an enum's identity hash does not enter
		// the result; each element must be non-null here.
		if (this.fieldTypes != null) {
			for (FieldType type : this.fieldTypes) {
				builder.append(type.toString());
			}
		}
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof VectorTileLayer)) {
			return false;
		}

		VectorTileLayer param = (VectorTileLayer) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.name, param.name);
		builder.append(this.expandPixels, param.expandPixels);
		builder.append(this.minScale, param.minScale);
		builder.append(this.maxScale, param.maxScale);
		builder.append(this.searchFields, param.searchFields);
		builder.append(this.fields, param.fields);
		// Enum arrays are compared element by element, so two layers with the same types in the
		// same order are equal.
		builder.append(this.fieldTypes, param.fieldTypes);
		return builder.isEquals();
	}
}
