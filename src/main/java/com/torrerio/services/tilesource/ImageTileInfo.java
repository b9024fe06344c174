package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.TileType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 瓦片信息。
 */
public class ImageTileInfo extends TileInfo<byte[]> {

    /**
     * Pinned so serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = -1911005419221336439L;

    public ImageTileInfo() {}

    /**
     * The byte array is copied; null leaves tileData unset.
     */
    public ImageTileInfo(byte[] tileData) {
        if (tileData != null) {
            this.tileData = tileData.clone();
        }
    }

    /**
     * 创建一指定 Tile 和 TileData 的 TileInfo 。
     * <p>
     * TileInfo 的创建时间即方法执行的当前时间。
     * </p>
     * 
     * @param tile 指定的 Tile 信息。
     * @param tileData 指定的 Tile 对应的 TileData 的数据。
     */
    public ImageTileInfo(Tile tile, byte[] tileData) {
        this(tile, tileData, System.currentTimeMillis());
    }

    /**
     * 创建一指定 Tile 和 TileData 的 TileInfo 。
     * 
     * @param tile 指定的 Tile 信息。
     * @param tileData 指定的 Tile 对应的 TileData 的数据。
     * @param createTime TileInfo 的创建时间。
     */
    public ImageTileInfo(Tile tile, byte[] tileData, long createTime) {
        // The data is copied so the caller can reuse its buffer without changing this tile.
        super(tile);
        if (tileData != null) {
            this.tileData = tileData.clone();
        }
        this.createTime = createTime;
    }

    /**
     * Includes the creation time, so the same tile and bytes created at different times are
     * neither equal nor hash alike.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(13, 17)
                .append(super.hashCode()).append(tileData).append(createTime);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object rht) {
        boolean result = false;
        if (this == rht) {
            result = true;
        } else if (rht != null && rht instanceof ImageTileInfo) {
            ImageTileInfo otherObject = (ImageTileInfo) rht;
            // The byte arrays are compared by content; the base-class check runs last.
            result = new EqualsBuilder().append(tileData, otherObject.tileData).append(createTime, otherObject.createTime)
                    .isEquals() && super.equals(rht);
        }
        return result;
    }

    /**
     * Only TileType.Image is accepted; other values throw IllegalArgumentException.
     */
    @Override
    public void setType(TileType type) {
        if (!TileType.Image.equals(type)) {
            throw new IllegalArgumentException();
        }
        super.setType(type);
    }

    @Override
    public TileType getType() {
        return TileType.Image;
    }

}
