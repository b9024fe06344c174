/*
 * Identifies a tile by zero-based column and row, with value equality over both ints and a
 * readable toString.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>切片地图数据索引。</p>
 * <p>
 * 切片地图数据索引提供了地图中的所有数据均被分割成相同大小的、一般为256 \times 256 或者512 \times 512像素的类型。切片地图数据索引提供了分割的每一个小块数据中包含的索引信息。
 * 每个数据小块在切片地图数据中都有唯一的索引，通过索引就可以得到每一个小块的数据。
 */
public class TileIndex implements Serializable {
    private static final long serialVersionUID = -7940923138441440796L;

    /**
     * <p>小块数据的列索引。对应着切片地图中小块数据的位置为对应着第一列，最小值为0</p>
     */
    public int columnIndex;

    /**
     * <p>小块数据的行索引。对应着切片地图中小块数据的位置为对应着第一行，最小值为0</p>
     */
    public int rowIndex;

    /**
     * 构造函数
     */
    public TileIndex() {

    }

    /**
     * @param columnIndex 列索引
     * @param rowIndex    行索引
     */
    public TileIndex(int columnIndex, int rowIndex) {
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }

    /**
     * 深度克隆 TileIndex 对象
     *
     * @param other 源 TileIndex 对象
     */
    public TileIndex(TileIndex other) {
        if (other == null) {
            // A null source throws IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
        this.columnIndex = other.columnIndex;
        this.rowIndex = other.rowIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // && binds tighter than ||, so this reads as obj == this || (preEqual(obj) &&
        // equalTo(obj)).
        return obj == this || preEqual(obj) && equalTo(obj);
    }

    private boolean preEqual(Object obj) {
        // TileIndex extends Object directly, so this always returns true, and the super.equals
        // branch, which would only test identity, is never taken.
        return TileIndex.class.getSuperclass().equals(Object.class) ? true : super.equals(obj);
    }

    private boolean equalTo(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof TileIndex)) {
            return false;
        }
        TileIndex o = (TileIndex) obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.columnIndex, o.columnIndex);
        equalsBuilder.append(this.rowIndex, o.rowIndex);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires; column and row are mixed in order, so
        // TileIndex(1, 2) and TileIndex(2, 1) hash differently.
        HashCodeBuilder builder = new HashCodeBuilder(1210141349, 1210141351);
        builder.append(this.columnIndex);
        builder.append(this.rowIndex);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // For example, new TileIndex(3, 5) prints as col index:3;row index:5.
        return "col index:" + columnIndex + ";row index:" + rowIndex;
    }
}
