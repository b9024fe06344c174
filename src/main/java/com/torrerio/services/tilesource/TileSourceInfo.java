/*
 * Describes a tile source by its type alone. TileSource uses the type to choose a provider, and
 * TileSourceContainer uses equality to share open sources. Equality and hash depend only on type,
 * so two base instances with the same type are equal, as are two with a null type.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/********************************
 * 瓦片数据源总基类
 * 各种瓦片数据源均有的属性
 *
 */
public class TileSourceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private TileSourceType type;

    public TileSourceInfo() {

    }

    /**
     * 构造函数
     *
     * @param type 该瓦片数据源的类型
     */
    public TileSourceInfo(TileSourceType type) {
        this.type = type;
    }

    /**
     * Copies the type; a null argument throws IllegalArgumentException.
     */
    public TileSourceInfo(TileSourceInfo other) {
        if (other == null) {
            throw new IllegalArgumentException();
        }
        this.type = other.type;
    }

    public TileSourceType getType() {
        return this.type;
    }

    public void setType(TileSourceType type) {
        this.type = type;
    }

    /**
     * Setter that returns this, so it can be chained after construction.
     */
    public TileSourceInfo type(TileSourceType type) {
        this.setType(type);
        return this;
    }

    /**
     * Always builds a plain TileSourceInfo, so copying a subclass instance keeps only the type.
     */
    public TileSourceInfo copy() {
        TileSourceInfo copy = new TileSourceInfo();
        copy.type = this.type;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        return preEqual(other) && equalTo(other);
    }

    private boolean preEqual(Object other) {
        // The superclass is Object, so this is always true and super.equals is never reached.
        return TileSourceInfo.class.getSuperclass().equals(Object.class) || super.equals(other);
    }

    private boolean equalTo(Object other) {
        // Subclass instances pass this check too, so a base instance equals a subclass instance
        // with the same type.
        if (!(other instanceof TileSourceInfo)) {
            return false;
        }

        TileSourceInfo tileSourceInfo = (TileSourceInfo) other;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(type, tileSourceInfo.type);
        return equalsBuilder.isEquals();

    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(201317, 201319);
        builder.append(this.type);
        return builder.toHashCode();
    }

    /**
     * 接口定义
     */
    public TileType[] getSupportedTileTypes() {
        // The base class supports no tile types and returns a new empty array.
        return new TileType[0];
    }


}
