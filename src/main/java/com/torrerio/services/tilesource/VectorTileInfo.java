/*
 * Holds one vector tile, made of the inherited tile description plus its VectorTileData, with the
 * type fixed to Vector. hashCode and equals add the tile data and the inherited createTime to the
 * parent class's own comparison.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;
import com.torrerio.services.components.commontypes.VectorTileData;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 矢量切片信息。
 */
public class VectorTileInfo extends TileInfo<VectorTileData> {

    private static final long serialVersionUID = 1034927073463885632L;

    public VectorTileInfo() {
        super();
    }

    public VectorTileInfo(Tile tile) {
        // Leaves tileData null until it is set.
        super(tile);
    }

    public VectorTileInfo(Tile tile, VectorTileData tileData) {
        super(tile);
        this.tileData = tileData;
    }

    /**
     * 返回切片的 hash 值。
     *
     * @return 切片的 hash 值
     */
    public int hashCode() {
        // The parent hash comes first, then tileData and createTime. The seeds 13 and 17 are odd,
        // as HashCodeBuilder requires.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(13, 17);
        hashCodeBuilder.append(super.hashCode());
        hashCodeBuilder.append(tileData);
        hashCodeBuilder.append(createTime);

        return hashCodeBuilder.toHashCode();
    }

    /**
     * 判断切片是否相同。
     *
     * @param obj 切片对象
     * @return 若相同，则返回为 true 反之为 false
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && obj instanceof VectorTileInfo) {
            VectorTileInfo tileInfo = (VectorTileInfo)obj;
            // The parent's equals runs only when tileData and createTime already match, because &&
            // short-circuits.
            ret = (new EqualsBuilder().append(tileData, tileInfo.tileData).append(createTime, tileInfo.createTime).isEquals() && super
                    .equals(obj));
        }
        return ret;
    }

    /**
     * 设置切片类型。
     *
     * @param type 切片类型
     */
    public void setType(TileType type) {
        // Null and any type other than Vector throw IllegalArgumentException.
        if (!TileType.Vector.equals(type)) {
			throw new IllegalArgumentException();
		}
        super.setType(type);
    }

    /**
     * 返回切片类型 TileType.Vector
     *
     * @return 返回切片类型
     */
    public TileType getType() {
        // Always Vector, whatever setType stored.
        return TileType.Vector;
    }

}
