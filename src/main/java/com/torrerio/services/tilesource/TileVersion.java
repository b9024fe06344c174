/*
 * Holds one tileset version: its name, description, parent version name, change record and
 * timestamp. Both constructors route through assignFields, which stores a new VersionUpdate built
 * from a non-null update instead of the caller's object; copy uses the copy constructor. Equality
 * and hash cover all five fields.
 */
package com.torrerio.services.tilesource;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/*****************
 * 封装了 Tileset下的版本 信息
 *
 */
public class TileVersion {

    /** 版本名称 */
    public String name;
    /** 版本描述 */
    public String desc;
    /** 该版本的父版本名称 */
    public String parent;
    /** 版本差异结构 */
    public VersionUpdate update;
    /** 时间戳 */
    public long timestamp;

    public TileVersion() {

    }

    /**
     * A null argument throws IllegalArgumentException.
     */
    public TileVersion(TileVersion tileVersion) {
        if (tileVersion == null) {
            throw new IllegalArgumentException();
        }
        assignFields(tileVersion.name, tileVersion.desc, tileVersion.parent, tileVersion.update, tileVersion.timestamp);
    }

    public TileVersion(String name, String desc, String parent, VersionUpdate update, long timeStamp) {
        assignFields(name, desc, parent, update, timeStamp);
    }

    private void assignFields(String name, String desc, String parent, VersionUpdate update, long timeStamp) {
        this.name = name;
        this.desc = desc;
        this.parent = parent;
        this.update = update == null ? null : new VersionUpdate(update);
        this.timestamp = timeStamp;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(120000009, 120000011);
        builder.append(name);
        builder.append(desc);
        builder.append(parent);
        // A null update is skipped; equal versions have the same null update, so their hashes
        // still match.
        if (update != null) {
            builder.append(update);
        }
        builder.append(timestamp);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (!(other instanceof TileVersion)) {
            return false;
        }

        TileVersion otherTileVersion = (TileVersion) other;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(name, otherTileVersion.name);
        builder.append(desc, otherTileVersion.desc);
        builder.append(parent, otherTileVersion.parent);
        builder.append(update, otherTileVersion.update);
        // Timestamps must match exactly, so a version with the same name and content but a
        // different time is not equal.
        builder.append(timestamp, otherTileVersion.timestamp);
        return builder.isEquals();
    }

    public TileVersion copy() {
        return new TileVersion(this);
    }
}
