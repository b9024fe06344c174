/*
 * Describes a tileset by its name only. Equality and hash use just the name, so two descriptions
 * with equal names are equal, and so are two whose names are both null.
 */
package com.torrerio.services.tilesource;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/****************
 * 封装一个Tileset的描述。
 *
 */
public class TilesetDesc implements Serializable {
    private static final long serialVersionUID = 2229048375766409041L;
    public String name;

    public TilesetDesc() {
    }

    /**
     * Copies the name; a null argument throws IllegalArgumentException.
     */
    public TilesetDesc(TilesetDesc other) {
        if (other == null) {
            throw new IllegalArgumentException();
        }
        this.name = other.name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return preEqual(other) && equalTo(other);
    }

    private boolean preEqual(Object other) {
        // The superclass is Object, so this is always true and super.equals is never called.
        return TilesetDesc.class.getSuperclass().equals(Object.class) || super.equals(other);
    }

    private boolean equalTo(Object other) {
        // Subclass instances pass this check too.
        if (!(other instanceof TilesetDesc)) {
            return false;
        }
        TilesetDesc tilesetDesc = (TilesetDesc) other;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.name, tilesetDesc.name);
        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(120000007, 120000009);
        builder.append(this.name);
        return builder.toHashCode();
    }
}
