/*
 * Describes an image tile set: the grid, scale levels and coordinate data held by MetaData, plus
 * the picture format and background transparency. Every constructor goes through setImageFields,
 * which hands the shared fields to MetaData.setCommonFields and then stores the two image-only
 * fields. The chained setters below change single fields in place and return the same object. The
 * static from method builds a one-level description from a map request and output options. equals
 * and hashCode cover the same fields, whereas getTilesetId hashes only the name, tile size, format
 * and transparency, so descriptions that differ only in levels or bounds share one tileset id.
 */
package com.torrerio.services.tilesource;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.TileType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 瓦片源元数据信息
 * <p>
 * 瓦片数据提供者相关的信息。类中的每个成员都是一个用来描述瓦片数据元数据的信息集合。
 * </p>
 *
 */
public class ImageMetaData extends MetaData {

    /** 瓦片的图片格式。 */
    public OutputFormat tileFormat;

    /* 背景是否透明 */
    public boolean transparent;


    /**
     * Leaves every field at its default: null references, zero tile size and false transparency.
     */
    public ImageMetaData() {
    }

    /**
     * Copy constructor used by copy(); a null source throws IllegalArgumentException before any
     * field is read. The arrays, origin, coordinate system and bounds go through setCommonFields,
     * which stores new arrays and new objects built from them, while mapParameter is the same
     * object as the source's.
     */
    public ImageMetaData(ImageMetaData source) {
        if (null == source) {
            throw new IllegalArgumentException();
        }

        setImageFields(source.mapName,
                       source.tileWidth,
                       source.tileHeight,
                       source.tileFormat,
                       source.transparent,
                       source.resolutions,
                       source.scaleDenominators,
                       source.originalPoint,
                       source.prjCoordSys,
                       source.mapStatusHashCode,
                       source.bounds,
                       source.mapParameter,
                       source.tileRuleVersion);
    }

    /**
     * Same as the next constructor but without a map parameter, so both mapParameter and
     * tileRuleVersion end up null.
     */
    public ImageMetaData(String mapName,
                         int tileWidth,
                         int tileHeight,
                         OutputFormat tileFormat,
                         boolean transparent,
                         double[] resolutions,
                         double[] scaleDenominators,
                         Point2D originalPoint,
                         PrjCoordSys prjCoordSys,
                         String mapStatusHashCode,
                         Rectangle2D bounds) {
        setImageFields(mapName,
                       tileWidth,
                       tileHeight,
                       tileFormat,
                       transparent,
                       resolutions,
                       scaleDenominators,
                       originalPoint,
                       prjCoordSys,
                       mapStatusHashCode,
                       bounds,
                       null,
                       null);
    }

    /**
     * Passes null for tileRuleVersion, which setCommonFields skips, so the field keeps its initial
     * null.
     */
    public ImageMetaData(String mapName,
                         int tileWidth,
                         int tileHeight,
                         OutputFormat tileFormat,
                         boolean transparent,
                         double[] resolutions,
                         double[] scaleDenominators,
                         Point2D originalPoint,
                         PrjCoordSys prjCoordSys,
                         String mapStatusHashCode,
                         Rectangle2D bounds,
                         MapParameter mapParameter) {
        setImageFields(mapName,
                       tileWidth,
                       tileHeight,
                       tileFormat,
                       transparent,
                       resolutions,
                       scaleDenominators,
                       originalPoint,
                       prjCoordSys,
                       mapStatusHashCode,
                       bounds,
                       mapParameter,
                       null);
    }
    
    /**
     * Package-private step shared by all constructors; the base fields go through setCommonFields,
     * so null arrays and objects there leave the current values instead of being stored.
     */
    void setImageFields(String mapName,
                        int tileWidth,
                        int tileHeight,
                        OutputFormat tileFormat,
                        boolean transparent,
                        double[] resolutions,
                        double[] scaleDenominators,
                        Point2D originalPoint,
                        PrjCoordSys prjCoordSys,
                        String mapStatusHashCode,
                        Rectangle2D bounds,
                        MapParameter mapParameter,
                        String tileRuleVersion) {
        super.setCommonFields(mapName,
                              tileWidth,
                              tileHeight,
                              resolutions,
                              scaleDenominators,
                              originalPoint,
                              prjCoordSys,
                              mapStatusHashCode,
                              bounds,
                              mapParameter,
                              tileRuleVersion);
        this.mapName = mapName;
        this.tileFormat = tileFormat;
        this.transparent = transparent;
    }

    /**
     * Chained setters change one field on this object and return it, so several calls can be
     * strung together after construction.
     */
    public ImageMetaData mapName(String mapName) {
        this.mapName = mapName;
        return this;
    }

    public ImageMetaData tileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        return this;
    }

    public ImageMetaData tileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
        return this;
    }

    public ImageMetaData tileFormat(OutputFormat tileFormat) {
        this.tileFormat = tileFormat;
        return this;
    }

    public ImageMetaData transparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    /**
     * A null argument is ignored and keeps the current levels; otherwise a clone is stored, so
     * later changes to the caller's array do not reach this object. scaleDenominators below
     * follows the same rule.
     */
    public ImageMetaData resolutions(double[] resolutions) {
        if (resolutions != null) {
            this.resolutions = resolutions.clone();
        }
        return this;
    }

    public ImageMetaData scaleDenominators(double[] scaleDenominators) {
        if (scaleDenominators != null) {
            this.scaleDenominators = scaleDenominators.clone();
        }
        return this;
    }

    /**
     * Unlike the constructors, stores the caller's rectangle itself, so later changes to it show
     * through here.
     */
    public ImageMetaData bounds(Rectangle2D bounds) {
        this.bounds = bounds;
        return this;
    }

    public ImageMetaData mapStatusHashCode(String mapStatusHashCode) {
        this.mapStatusHashCode = mapStatusHashCode;
        return this;
    }

    @Override
    public int hashCode() {
        // Seeds differ from those in getTilesetId. Arrays are hashed element by element, some null
        // members are left out, and the covered fields are the ones equals compares, so equal
        // objects hash alike.
        HashCodeBuilder builder = new HashCodeBuilder(120000005, 120000007)
                .append(mapName).append(tileWidth).append(tileHeight).append(tileFormat).append(transparent);
        if (scaleDenominators != null)
            builder.append(scaleDenominators);

        if (resolutions != null)
            builder.append(resolutions);

        if (bounds != null)
            builder.append(bounds);

        if (originalPoint != null)
            builder.append(originalPoint);

        if (prjCoordSys != null)
            builder.append(prjCoordSys);

        builder.append(mapStatusHashCode);

        if (mapParameter != null)
            builder.append(mapParameter);

        if (tileRuleVersion != null)
            builder.append(tileRuleVersion);

        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object rht) {
        boolean ef = false;
        // Any ImageMetaData can be equal to this one. Arrays are compared element by element with
        // exact values, so resolutions that differ by a rounding error make the objects unequal;
        // the private tile type is not compared.
        if (this == rht) {
            ef = true;
        } else if (rht != null && rht instanceof ImageMetaData) {
            ImageMetaData otherObject = (ImageMetaData) rht;
            EqualsBuilder builder = new EqualsBuilder().append(mapName, otherObject.mapName)
                    .append(tileWidth, otherObject.tileWidth).append(tileHeight, otherObject.tileHeight)
                    .append(tileFormat, otherObject.tileFormat).append(transparent, otherObject.transparent)
                    .append(scaleDenominators, otherObject.scaleDenominators).append(resolutions, otherObject.resolutions)
                    .append(prjCoordSys, otherObject.prjCoordSys).append(mapStatusHashCode, otherObject.mapStatusHashCode)
                    .append(bounds, otherObject.bounds).append(originalPoint, otherObject.originalPoint)
                    .append(mapParameter, otherObject.mapParameter).append(tileRuleVersion, otherObject.tileRuleVersion);
            ef = builder.isEquals();
        }

        return ef;
    }

    @Override
    public String getTilesetId() {
        // Only name, tile width, tile height, format and transparency feed the id, so descriptions
        // with different levels, bounds or map state still get the same id and count as compatible
        // in MetaData.isCompatible. The format is added by its name text and skipped when null.
        // The int hash is returned as decimal text and may be negative.
        HashCodeBuilder builder = new HashCodeBuilder(110000001, 110000003)
                .append(mapName).append(tileWidth).append(tileHeight);
        if (tileFormat != null) {
            builder.append(tileFormat.name());
        }
        builder.append(transparent);
        return String.valueOf(builder.toHashCode());
    }

    /**
     * 从MapParameter和ImageOutputOption生成ImageMetaData对象。
     *
     * @param mapParameter 地图请求参数。
     * @param imageOutputOpt 地图输出的配置信息。
     * @return 返回ImageMetaData对象。
     */
    public static ImageMetaData from(MapParameter mapParameter, ImageOutputOption imageOutputOpt) {
        // Scale is held as a fraction, so its reciprocal is the denominator: scale 0.0002 gives
        // 5000.
        double[] scaleDenominators = {1 / mapParameter.scale};
        // The tile origin is the top-left corner of the map bounds.
        Point2D originalPoint = new Point2D(mapParameter.bounds.getLeft(), mapParameter.bounds.getTop());
        String mapStatusHashCode = String.valueOf(mapParameter.toMapStatusHashCode());
        // Only one level: map units per pixel across the view. For example, a view 1024 units wide
        // drawn on 256 pixels gives 4, and the tile size is the viewer size.
        double[] resolutions = {mapParameter.viewBounds.width() / mapParameter.viewer.getWidth()};
        return new ImageMetaData(mapParameter.name,
                                 mapParameter.viewer.getWidth(),
                                 mapParameter.viewer.getHeight(),
                                 imageOutputOpt.format,
                                 imageOutputOpt.transparent,
                                 resolutions,
                                 scaleDenominators,
                                 originalPoint,
                                 mapParameter.prjCoordSys,
                                 mapStatusHashCode,
                                 mapParameter.bounds,
                                 mapParameter);
    }

    /**
     * Returns a new object built by the copy constructor, not this one.
     */
    @Override
    public ImageMetaData copy() {
        return new ImageMetaData(this);
    }

    /**
     * Always reports Image, whatever setTileType stored in the base class.
     */
    @Override
    public TileType getTileType() {
        return TileType.Image;
    }

    @Override
    public void setTileType(TileType type) {
        // Any other type, null included, throws before the base field changes.
        if (!TileType.Image.equals(type)) {
            throw new IllegalArgumentException();
        }
        super.setTileType(type);
    }
}
