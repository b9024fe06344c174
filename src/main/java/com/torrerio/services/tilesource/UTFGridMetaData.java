/*
 * Describes a UTFGrid tileset through its map, tile size, pixCell, layer and spatial frame, added
 * to the fields inherited from MetaData. Instances come from the no-argument constructor, the
 * field constructor, the copy constructor that copy() uses, or from(), which builds one-level
 * resolution and scale arrays from a UTFGridParameter. hashCode and equals cover the same fields
 * and compare arrays by content. getTilesetId hashes a smaller set, so metadata that differ only
 * in scales, bounds or origin share an id. The tile type is fixed to UTFGrid, and setTileType
 * rejects any other value.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.components.commontypes.UTFGridParameter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * UTFGrid 切片集的元信息类。
 */
public class UTFGridMetaData extends MetaData {
	/**
	 * 分辨率
	 */
	public int pixCell = 4;
	/**
	 * 图层名
	 */
	public String layerName;

	/**
	 * Leaves pixCell at its default of 4 and layerName null.
	 */
	public UTFGridMetaData() {
		super();
	}

	/**
	 * The copy takes mapName, tile size, rule version, pixCell and layerName, and duplicates
	 * bounds, arrays, origin and coordinate system. mapStatusHashCode and mapParameter are
	 * copied as they are, so a copy equals its source.
	 */
	public UTFGridMetaData(UTFGridMetaData metaData) {
		this.mapName = metaData.mapName;
		this.tileWidth = metaData.tileWidth;
		this.tileHeight = metaData.tileHeight;
		this.tileRuleVersion = metaData.tileRuleVersion;
		this.pixCell = metaData.pixCell;
		this.layerName = metaData.layerName;
		this.mapStatusHashCode = metaData.mapStatusHashCode;
		this.mapParameter = metaData.mapParameter;

		// Each null check leaves the target field null, so copying partly filled metadata does not
		// throw.
		if (metaData.bounds != null) {
			this.bounds = new Rectangle2D(metaData.bounds);
		}
		if (metaData.resolutions != null) {
			this.resolutions = metaData.resolutions.clone();
		}
		if (metaData.scaleDenominators != null) {
			this.scaleDenominators = metaData.scaleDenominators.clone();
		}
		if (metaData.originalPoint != null) {
			this.originalPoint = new Point2D(metaData.originalPoint);
		}
		if (metaData.prjCoordSys != null) {
			this.prjCoordSys = new PrjCoordSys(metaData.prjCoordSys);
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param mapName
	 *            地图名称
	 * @param tileWidth
	 *            切片宽度
	 * @param tileHeight
	 *            切片高度
	 * @param resolutions
	 *            分辨率
	 * @param scaleDenominators
	 *            比例尺
	 * @param originalPoint
	 *            原点
	 * @param prjCoordSys
	 *            坐标系统
	 * @param layerName
	 *            图层名
	 * @param bounds
	 *            bounds
	 * @param pixCell
	 *            pixCell
	 */
	public UTFGridMetaData(String mapName, int tileWidth, int tileHeight,
			double[] resolutions, double[] scaleDenominators,
			Point2D originalPoint, PrjCoordSys prjCoordSys, String layerName,
			Rectangle2D bounds, int pixCell) {
		this.mapName = mapName;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		// Cloning the arrays keeps later edits by the caller out of this metadata, and a null
		// array leaves the field unset.
		if (resolutions != null) {
			this.resolutions = resolutions.clone();
		}
		if (scaleDenominators != null) {
			this.scaleDenominators = scaleDenominators.clone();
		}
		// originalPoint, prjCoordSys and bounds keep the caller's own objects rather than copies,
		// so later changes to them show here and change hashCode and equals; mapStatusHashCode,
		// mapParameter and tileRuleVersion are not set by this constructor.
		this.originalPoint = originalPoint;
		this.prjCoordSys = prjCoordSys;
		this.bounds = bounds;
		this.layerName = layerName;
		this.pixCell = pixCell;
	}

	/**
	 * Seeds 17 and 19 are odd, as HashCodeBuilder requires. Null reference fields are skipped
	 * rather than appended, and arrays are hashed element by element, which matches the content
	 * comparison in equals.
	 */
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 19);
		builder.append(mapName);
		builder.append(tileWidth);
		builder.append(tileHeight);
		builder.append(pixCell);
		builder.append(mapStatusHashCode);
		if (this.scaleDenominators != null) {
			builder.append(this.scaleDenominators);
		}
		if (this.resolutions != null) {
			builder.append(this.resolutions);
		}
		if (this.bounds != null) {
			builder.append(this.bounds);
		}
		if (this.originalPoint != null) {
			builder.append(this.originalPoint);
		}
		if (this.prjCoordSys != null) {
			builder.append(this.prjCoordSys);
		}
		if (this.mapParameter != null) {
			builder.append(this.mapParameter);
		}

		if (this.tileRuleVersion != null) {
			builder.append(this.tileRuleVersion);
		}
		if (this.layerName != null) {
			builder.append(this.layerName);
		}
		return builder.toHashCode();
	}

	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if (obj != null && obj instanceof UTFGridMetaData) {
			// instanceof also admits subclasses, and EqualsBuilder compares the arrays element by
			// element, so two metadata built separately with the same values are equal.
			UTFGridMetaData metaData = (UTFGridMetaData) obj;
			ret = new EqualsBuilder()
					.append(this.mapName, metaData.mapName)
					.append(this.tileWidth, metaData.tileWidth)
					.append(this.tileHeight, metaData.tileHeight)
					.append(this.pixCell, metaData.pixCell)
					.append(this.mapStatusHashCode, metaData.mapStatusHashCode)
					.append(this.scaleDenominators,
							metaData.scaleDenominators)
					.append(this.resolutions, metaData.resolutions)
					.append(this.bounds, metaData.bounds)
					.append(this.originalPoint, metaData.originalPoint)
					.append(this.prjCoordSys, metaData.prjCoordSys)
					.append(this.mapParameter, metaData.mapParameter)
					.append(this.tileRuleVersion, metaData.tileRuleVersion)
					.append(this.layerName, metaData.layerName).isEquals();
		}

		return ret;
	}

	/**
	 * Only mapName, tile size, pixCell, layerName and prjCoordSys feed the id, with odd seeds
	 * distinct from those of hashCode. Resolutions, scales, bounds and origin do not affect it, so
	 * tilesets of the same map and layer cut at different scales share an id. The int hash is
	 * returned as decimal text and may be negative.
	 */
	public String getTilesetId() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(110000001,
				110000003);
		hashCodeBuilder.append(mapName);
		hashCodeBuilder.append(tileWidth);
		hashCodeBuilder.append(tileHeight);
		hashCodeBuilder.append(pixCell);
		hashCodeBuilder.append(layerName);
		hashCodeBuilder.append(prjCoordSys);
		return String.valueOf(hashCodeBuilder.toHashCode());
	}

	/**
	 * Always UTFGrid, whatever was passed to setTileType.
	 */
	public TileType getTileType() {
		return TileType.UTFGrid;
	}

	public void setTileType(TileType type) {
		// TileType.UTFGrid.equals(null) is false, so null is rejected along with every other type.
		if (!TileType.UTFGrid.equals(type)) {
			throw new IllegalArgumentException();
		}
		super.setTileType(type);
	}

	public MetaData copy() {
		return new UTFGridMetaData(this);
	}

	/**
	 * 返回一个 UTFGridMetaData 对象
	 * 
	 * @param tileStatus
	 *            UTFGrid 参数
	 * @return UTFGrid 元信息
	 */
	public static UTFGridMetaData from(UTFGridParameter tileStatus) {
		// The layer name comes from the first query parameter only, and an empty queryParams array
		// throws ArrayIndexOutOfBoundsException here.
		String layerName = tileStatus.getQueryParameterSet().queryParams[0].name;
		UTFGridMetaData timeTileMetaData = new UTFGridMetaData();
		// Each array holds a single level. The scale denominator is 1/scale, so a scale of 0.0001
		// gives 10000. The resolution is the view-bounds width over the tile's pixel width, so
		// 2000 / 256 gives 7.8125.
		timeTileMetaData.scaleDenominators = new double[] { 1.0 / tileStatus
				.getScale() };
		timeTileMetaData.resolutions = new double[] { ((tileStatus
				.getViewBounds()).width() / tileStatus.getWidth()) };
		// The origin is the top-left corner of the bounds, taken as (left, top).
		timeTileMetaData.originalPoint = new Point2D(tileStatus.getBounds()
				.getLeft(), tileStatus.getBounds().getTop());
		timeTileMetaData.tileHeight = tileStatus.getHeight();
		timeTileMetaData.tileWidth = tileStatus.getWidth();
		timeTileMetaData.mapName = tileStatus.getMapName();
		timeTileMetaData.prjCoordSys = tileStatus.getPrjCoordSys();
		timeTileMetaData.pixCell = tileStatus.getPixCell();
		timeTileMetaData.layerName = layerName;
		timeTileMetaData.bounds = tileStatus.getBounds();
		return timeTileMetaData;
	}

}
