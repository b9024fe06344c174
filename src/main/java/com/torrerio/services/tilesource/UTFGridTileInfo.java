/*
 * Holds one UTFGrid tile, made of the inherited tile description plus its UTFGridResult data, with
 * the type fixed to UTFGrid. Equality and the hash add the tile data and the inherited createTime
 * to whatever the parent class compares.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.components.commontypes.UTFGridResult;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * UTFGrid 切片信息。
 */
public class UTFGridTileInfo extends TileInfo<UTFGridResult> {

	private static final long serialVersionUID = -5578169347688319024L;

	/**
	 * 构造函数
	 */
	public UTFGridTileInfo() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param tile
	 *            切片对象
	 * @param tileData
	 *            切片数据
	 */
	public UTFGridTileInfo(Tile tile, UTFGridResult tileData) {
		super(tile);
		// tileData is stored as given, without copying.
		this.tileData = tileData;
	}

	/**
	 * 返回切片的 hash 值
	 * 
	 * @return 切片的 hash 值
	 */
	public int hashCode() {
		// The parent hash goes in first. Because equals also requires super.equals, equal infos
		// share that part as well. Seeds 13 and 17 are odd, as HashCodeBuilder requires.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(13, 17);
		hashCodeBuilder.append(super.hashCode());
		hashCodeBuilder.append(tileData);
		hashCodeBuilder.append(createTime);
		return hashCodeBuilder.toHashCode();
	}

	/**
	 * 判断切片是否相同
	 * 
	 * @param obj
	 *            切片对象
	 * @return 若相同，则返回为 true 反之为 false
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if (obj != null && obj instanceof UTFGridTileInfo) {
			UTFGridTileInfo tileInfo = (UTFGridTileInfo) obj;
			// Both the data and createTime check and super.equals must hold. The parent check runs
			// only when the first part is true, because && short-circuits.
			ret = (new EqualsBuilder()
					.append(tileData, tileInfo.tileData)
					.append(createTime, tileInfo.createTime).isEquals() && super
					.equals(obj));
		}
		return ret;
	}

	/**
	 * 设置切片类型
	 * 
	 * @param type
	 *            切片类型
	 */
	public void setType(TileType type) {
		// Null and every type other than UTFGrid throw IllegalArgumentException.
		if (!TileType.UTFGrid.equals(type)) {
			throw new IllegalArgumentException();
		}
		super.setType(type);
	}

	/**
	 * 返回切片类型TileType.UTFGrid
	 * 
	 * @return 返回切片类型
	 */
	public TileType getType() {
		return TileType.UTFGrid;
	}

}
