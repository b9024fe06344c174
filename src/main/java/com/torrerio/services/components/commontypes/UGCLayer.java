/*
 * Extends the UGC map layer with the data side of a layer: dataset parameters, display filter and
 * ordering, joined tables, a style field and a layer subtype. The copy constructor lets
 * UGCMapLayer copy the shared display settings first. It then copies datasetInfo and each JoinItem
 * into new objects while sharing the strings and the enum. hashCode and equals both fold in the
 * superclass result before these fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 用户自定义地图图层，主要定制了类型与平台图层类相同的地图图层
 * </p>
 * <p>
 * Description: 用户自定义地图图层，主要定制了类型与平台图层类相同的地图图层
 * </p>
 */
public class UGCLayer extends UGCMapLayer {
	private static final long serialVersionUID = -1022823973368618935L;

	/**
	 * 数据集参数。
	 */
	public DatasetInfo datasetInfo = new DatasetVectorInfo();

	/**
	 * 地图显示过滤条件,如<名称>like('广州%') 等类型
	 */
	public String displayFilter;

	/**
	 * 用于显示的地图记录集排序字段
	 */
	public String displayOrderBy;

	/**
	 * 叠加到地图图层中的关联数据表链接标识。
	 */
	public JoinItem[] joinItems;

	/**
	 * 地图记录集风格字段名称
	 */
	public String representationField;

	/**
	 * UGC 地图图层类型。
	 */
	public UGCLayerType ugcLayerType;

	public UGCLayer() {
		// Sets the layer type to UGC; datasetInfo already starts as a DatasetVectorInfo from its
		// field initializer.
		this.type = LayerType.UGC;
	}

	public UGCLayer(UGCLayer param) {
		super(param);
		if (param.datasetInfo == null) {
			this.datasetInfo = null;
		} else {
			// Copying through datasetInfo's own copy() gives this layer a separate instance; a
			// null source stays null instead of receiving the default DatasetVectorInfo.
			this.datasetInfo = param.datasetInfo.copy();
		}

		this.displayFilter = param.displayFilter;
		this.displayOrderBy = param.displayOrderBy;
		if (param.joinItems == null) {
			this.joinItems = null;
		} else {
			// The new array has the source's length; null slots stay null and the rest get a new
			// JoinItem, so [a, null] becomes [copy of a, null].
			this.joinItems = new JoinItem[param.joinItems.length];
			for (int i = 0; i < this.joinItems.length; i++) {
				if (param.joinItems[i] != null) {
					this.joinItems[i] = new JoinItem(param.joinItems[i]);
				}
			}
		}
		this.representationField = param.representationField;
		this.ugcLayerType = param.ugcLayerType;
	}

	@Override
	public Layer copy() {
		// Returns a UGCLayer, so copying through a Layer reference keeps this subtype's fields.
		return new UGCLayer(this);
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(245, 247);
		builder.append(super.hashCode());
		builder.append(this.displayFilter);
		builder.append(this.displayOrderBy);
		builder.append(this.representationField);
		builder.append(this.datasetInfo);
		builder.append(this.joinItems);
		if (this.ugcLayerType != null) {
			// Hashing the enum by name keeps the value independent of Enum's identity hash; a null
			// type adds nothing.
			builder.append(this.ugcLayerType.name());
		}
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

		if (!(obj instanceof UGCLayer)) {
			return false;
		}

		UGCLayer param = (UGCLayer) obj;
		EqualsBuilder builder = new EqualsBuilder();
		// Starts from UGCMapLayer.equals, so the shared display settings must match as well.
		builder.appendSuper(super.equals(obj));
		builder.append(this.ugcLayerType, param.ugcLayerType);
		builder.append(this.displayFilter, param.displayFilter);
		builder.append(this.displayOrderBy, param.displayOrderBy);
		builder.append(this.representationField, param.representationField);
		builder.append(this.datasetInfo, param.datasetInfo);
		builder.append(this.joinItems, param.joinItems);
		return builder.isEquals();
	}
}
