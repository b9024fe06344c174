/*
 * Identifies one tile by column x, row y, resolution and version name, and also carries its scale
 * denominator and view bounds. Two tiles are equal when x, y and version match and their
 * resolutions differ by at most 0.000001. The hash uses only x, y and version, so tiles that are
 * equal under that tolerance get the same hash. computeTileID builds a string key from the same
 * four parts, rounding the resolution to six decimals and using $latest for a null version.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle2D;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/******************************************
 * 封装了瓦片的几个属性，可唯一确定一个瓦片
 *
 */
public class Tile implements Serializable {
    private static final long serialVersionUID = -3536701428388595925L;
    //缺省版本名称
    private static final String LATESTVERSIONNAME = "$latest";

    /**
     * Tolerance that equals uses when comparing the resolutions of two tiles.
     */
    private static final double RESOLUTION_PRECESION = 0.000001;
    /**
     * Number of decimals computeTileID keeps for the resolution.
     */
    private static final int RESOLUTION_PRECISION_INT = 6;
    /**
     * 瓦片范围
     */
    public Rectangle2D viewBounds;
    /**
     * x下标
     */
    public long x;
    /**
     * y下标
     */
    public long y;
    /**
     * 瓦片分辨率
     */
    public double resolution = 0;
    /**
     * 比例尺
     */
    public double scaleDenominator = 1;  // 默认值为1
    /**
     * 版本名称
     */
    public String version;

    public Tile() {

    }

    /**
     * Sets the key fields and the scale denominator; view bounds stay null.
     */
    public Tile(long x, long y, double resolution, double scaleDenominator, String version) {
        this.x = x;
        this.y = y;
        this.resolution = resolution;
        this.scaleDenominator = scaleDenominator;
        this.version = version;
    }

    /**
     * 构造一个Tile
     *
     * @param x          x下标
     * @param y          y下标
     * @param resolution 瓦片分辨率
     * @param version    版本名称
     */
    public Tile(long x, long y, double resolution, String version) {
        this.x = x;
        this.y = y;
        this.resolution = resolution;
        this.version = version;
    }

    /**
     * Copies x, y, resolution, version and scale denominator; view bounds are left null. A null
     * argument throws IllegalArgumentException.
     */
    public Tile(Tile other) {
        if (other == null) {
            throw new IllegalArgumentException();
        }
        this.x = other.x;
        this.y = other.y;
        this.resolution = other.resolution;
        this.version = other.version;
        this.scaleDenominator = other.scaleDenominator;
    }

    @Override
    public int hashCode() {
        // Hashes x, y and version. The resolution is compared with a tolerance in equals, so it is
        // left out here; the scale denominator and view bounds are not part of a tile's identity.
        return new HashCodeBuilder(17, 19).append(x).append(y).append(version).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (null == other) {
            return false;
        }

        if (!(other instanceof Tile)) {
            return false;
        }

        Tile otherTile = (Tile) other;

        // resolution差值不超过0.000001即视为相等
        boolean isEqualResolution = Math.abs(resolution - otherTile.resolution) <= RESOLUTION_PRECESION;

        EqualsBuilder equalsBuilder = new EqualsBuilder().append(x, otherTile.x).append(y, otherTile.y).append(version, otherTile.version);

        return equalsBuilder.isEquals() && isEqualResolution;
    }

    @Override
    public String toString() {
        // Joins resolution, x, y and version with slashes, e.g. 0.5/3/7/v1; a null version prints
        // as null.
        return resolution + "/" + x + "/" + y + "/" + version;
    }

    /**
     * 查找瓦片范围。瓦片的左上角默认为范围的左上角
     * 请确认层级从0开始
     *
     * @param coordOrigin 瓦片层级原点
     * @param level       瓦片层级
     * @return 层级对应的一幅瓦片的范围
     */
    public Rectangle2D toBbox(Point2D coordOrigin, int level) {
        double resolution = level * this.resolution;
        double left = coordOrigin.x + x * resolution;
        // Rows count downward from the origin, so top falls as y grows, and bottom lies one tile
        // edge below top.
        double top = coordOrigin.y - y * resolution;
        double right = left + resolution;
        double bottom = top - resolution;
        return new Rectangle2D(left, bottom, right, top);
    }

    /**
     * 瓦片版本唯一id
     * @param tile
     * @return
     */
    public static String computeTileID(Tile tile) {
        // 版本名称为空时，用缺省版本名
        String tileId = null;

        // A null tile yields a null id.
        if (null == tile) { return tileId; }

        // Example: x=3, y=5, resolution 0.12345678 and a null version give the id
        // 3_5_0.123457_$latest.
        StringBuffer sbTileId = new StringBuffer();
        sbTileId.append(tile.x);
        sbTileId.append("_");
        sbTileId.append(tile.y);
        sbTileId.append("_");
        // 分辨率保留6位小数，消除浮点误差
        sbTileId.append(new BigDecimal(tile.resolution).setScale(RESOLUTION_PRECISION_INT, RoundingMode.HALF_UP).doubleValue());
        sbTileId.append("_");
        if (tile.version == null) {
            sbTileId.append(LATESTVERSIONNAME);
        } else {
            sbTileId.append(tile.version);
        }

        tileId = sbTileId.toString();

        return tileId;
    }

}
