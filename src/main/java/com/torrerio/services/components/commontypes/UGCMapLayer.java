/*
 * Carries the display settings of a UGC-type map layer on top of Layer: scale range, minimum
 * visible geometry size, opacity and symbol scaling. Both constructors force the type to UGC.
 * copy() returns this exact class, so a subclass overrides it to keep its own fields. equals and
 * hashCode include the superclass result plus all seven settings.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 用于表示用户自定义地图图层类，主要是定制类型与桌面图层相同的地图图层。
 * </p>
 * <p>
 * Description:继承自Layer 用于表示自定义地图图层类
 * </p>
 */
public class UGCMapLayer extends Layer {

	private static final long serialVersionUID = -7175933747808037238L;

	/**
	 * 是否显示 显示整体式样 只对线数据等符号有用
	 */
	public boolean completeLineSymbolDisplayed;

	/**
	 * 地图显示的最大缩放比例。
	 */
	public double maxScale;

	/**
	 * 地图显示的最小缩放比例。
	 */
	public double minScale;

	/**
	 * 地图显示图层实体的最小值(Y方向尺寸,以屏幕坐标系为准)
	 */
	public double minVisibleGeometrySize;

	/**
	 * 图层透明度。
	 */
	public int opaqueRate;

	/**
	 * 是否跟随地图显示比例进行地图初始显示
	 */
	public boolean symbolScalable;

	/**
	 * 地图显示窗符号比例
	 */
	public double symbolScale;

	public UGCMapLayer() {
		// New layers start fully opaque at 100; every other setting keeps Java's default of false
		// or 0.0.
		this.opaqueRate = 100;
		this.type = LayerType.UGC;
	}

	public UGCMapLayer(UGCMapLayer param) {
		// Layer's copy constructor runs first; the settings below are primitives, so plain
		// assignment copies them completely.
		super(param);
		this.completeLineSymbolDisplayed = param.completeLineSymbolDisplayed;
		this.maxScale = param.maxScale;
		this.minScale = param.minScale;
		this.minVisibleGeometrySize = param.minVisibleGeometrySize;
		this.opaqueRate = param.opaqueRate;
		this.symbolScalable = param.symbolScalable;
		this.symbolScale = param.symbolScale;

		// Assigned after super(param) so the copy is typed UGC whatever value Layer's constructor
		// set.
		this.type = LayerType.UGC;
	}

	@Override
	public Layer copy() {
		return new UGCMapLayer(this);
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(251, 253);
		builder.append(super.hashCode());
		builder.append(this.minScale);
		builder.append(this.maxScale);
		builder.append(this.minVisibleGeometrySize);
		builder.append(this.completeLineSymbolDisplayed);
		builder.append(this.opaqueRate);
		builder.append(this.symbolScalable);
		builder.append(this.symbolScale);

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

		if (!(obj instanceof UGCMapLayer)) {
			return false;
		}

		UGCMapLayer param = (UGCMapLayer) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.appendSuper(super.equals(obj));
		// EqualsBuilder compares doubles through Double.doubleToLongBits, so NaN equals NaN while
		// 0.0 and -0.0 are unequal.
		builder.append(this.minScale, param.minScale);
		builder.append(this.maxScale, param.maxScale);
		builder.append(this.minVisibleGeometrySize, param.minVisibleGeometrySize);
		builder.append(this.completeLineSymbolDisplayed, param.completeLineSymbolDisplayed);
		builder.append(this.opaqueRate, param.opaqueRate);
		builder.append(this.symbolScalable, param.symbolScalable);
		builder.append(this.symbolScale, param.symbolScale);

		return builder.isEquals();
	}
}
