/*
 * Bundles a tileset name with its metadata and its versions. Both data constructors store copies
 * made by MetaData.copy and TileVersion.copy rather than the caller's objects; the no-argument
 * constructor leaves all three fields null. Equality and hash cover the name, the metadata and the
 * version array element by element.
 */
package com.torrerio.services.tilesource;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/*******************
 * 封装了一个瓦片集的多个属性
 *
 */
public class TilesetInfo {
    /**
     * 瓦片集名
     */
    public String name;
    /**
     * 瓦片集元数据
     */
    public MetaData metaData;
    /**
     * 瓦片集版本数组
     */
    public TileVersion[] tileVersions;

    public TilesetInfo() {
    }

    public TilesetInfo(String name, MetaData metaData, TileVersion[] tileVersions) {
        this.name = name;
        if (metaData != null) {
            this.metaData = metaData.copy();
        }
        if (tileVersions != null) {
            // The copy has the same length as the input, and a null slot stays null, e.g. [v1,
            // null, v2] becomes [copy of v1, null, copy of v2].
            this.tileVersions = new TileVersion[tileVersions.length];
            for (int i = 0; i < tileVersions.length; i++) {
                TileVersion tileVersion = tileVersions[i];
                if (tileVersion != null) {
                    this.tileVersions[i] = tileVersion.copy();
                }
            }
        }
    }

    /**
     * List form of the array constructor, with the same copying rules; a null list leaves
     * tileVersions null.
     */
    public TilesetInfo(String name, MetaData metaData, List<TileVersion> tileVersionList) {
        this.name = name;
        if (metaData != null) {
            this.metaData = metaData.copy();
        }
        if (tileVersionList != null) {
            int size = tileVersionList.size();
            tileVersions = new TileVersion[size];
            for (int i = 0; i < size; i++) {
                TileVersion tileVersion = tileVersionList.get(i);
                if (tileVersion != null) {
                    tileVersions[i] = tileVersion.copy();
                }
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return preEqual(other) && equalTo(other);
    }

    private boolean preEqual(Object other) {
        // The superclass is Object, so this is always true.
        return TilesetInfo.class.getSuperclass().equals(Object.class) || super.equals(other);
    }

    private boolean equalTo(Object other) {
        if (!(other instanceof TilesetInfo)) {
            return false;
        }
        TilesetInfo tilesetInfo = (TilesetInfo) other;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.name, tilesetInfo.name);

        // Metadata is compared whenever either side has it, so a null-metadata instance
        // never equals one that has metadata, in either direction.
        if (this.metaData != null || tilesetInfo.metaData != null) {
            builder.append(this.metaData, tilesetInfo.metaData);
        }
        if (this.tileVersions != null || tilesetInfo.tileVersions != null) {
            // EqualsBuilder compares the arrays element by element with each TileVersion's equals,
            // so equal versions in the same order match.
            builder.append(this.tileVersions, tilesetInfo.tileVersions);
        }
        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(120000027, 120000029);
        builder.append(this.name);
        // Null fields are skipped; equal objects have the same null fields, so hashes match.
        if (this.metaData != null) {
            builder.append(this.metaData);
        }
        if (this.tileVersions != null) {
            // Hashes the array by its elements, matching the element-wise comparison in equals.
            builder.append(this.tileVersions);
        }
        return builder.toHashCode();
    }
}
