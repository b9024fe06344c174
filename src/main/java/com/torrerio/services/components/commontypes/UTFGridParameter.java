/*
 * Collects the inputs for building a UTFGrid: the map name, the view (center, scale, bounds,
 * origin), the output height and width, the grid cell size, a caching switch, query parameters,
 * projection, clip region and custom parameters. Each value sits in a private field behind a plain
 * getter and setter. The setters store references as given and check nothing. equals and hashCode
 * cover the same fourteen fields, so parameters built from equal values compare equal and hash
 * alike.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>UTFGridRequest类，用于UTFGrid构建时的请求</p>
 */
public class UTFGridParameter implements Serializable
{
    private static final long serialVersionUID = -8951477869854628228L;

    // 地图名称
    private String mapName = null;

    // 单元大小
    private int pixCell = 4;

    // 地图中心点
    private Point2D center = null;
    // 地图显示比例尺
    private double scale = 0;
    // 高度
    private int height = 256;
    // 宽度
    private int width = 256;
    // 是否启用缓存
    private boolean cacheEnable = true;
    // 返回地图数据点的左上角
    private Point2D origin = null;
    // 地图显示的地理范围
    private Rectangle2D viewBounds = null;
    // 地图可视范围
    private Rectangle2D bounds = null;
    /**
     * 地图查询参数集
     */
    private QueryParameterSet queryParameterSet = null;
    /**
     * 地图投影坐标系统信息
     */
    private PrjCoordSys prjCoordSys;
    /**
     * 裁剪区域
     */
    private Geometry clipRegion;
    /**
     * 自定义参数
     */
    private String customParams;

    /**
     * Returns null until setMapName is called.
     */
    public String getMapName()
    {
        return mapName;
    }

    public void setMapName(String mapName)
    {
        this.mapName = mapName;
    }

    /**
     * Returns 4 when no cell size has been set.
     */
    public int getPixCell()
    {
        return pixCell;
    }

    /**
     * No range check is made: zero or negative values are stored as given.
     */
    public void setPixCell(int pixCell)
    {
        this.pixCell = pixCell;
    }

    public Point2D getCenter()
    {
        return center;
    }

    /**
     * Stores the given Point2D reference, not a copy, so changing that point afterwards changes
     * this parameter and its hash code.
     */
    public void setCenter(Point2D center)
    {
        this.center = center;
    }

    /**
     * Returns 0 when no scale has been set.
     */
    public double getScale()
    {
        return scale;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    /**
     * Height and width both default to 256.
     */
    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * Defaults to true, so caching is on unless it is turned off.
     */
    public boolean isCacheEnable()
    {
        return cacheEnable;
    }

    public void setCacheEnable(boolean cacheEnable)
    {
        this.cacheEnable = cacheEnable;
    }

    /**
     * origin, viewBounds and bounds are all null until they are set.
     */
    public Point2D getOrigin()
    {
        return origin;
    }

    public void setOrigin(Point2D origin)
    {
        this.origin = origin;
    }

    public Rectangle2D getViewBounds()
    {
        return viewBounds;
    }

    public void setViewBounds(Rectangle2D viewBounds)
    {
        this.viewBounds = viewBounds;
    }

    public Rectangle2D getBounds()
    {
        return bounds;
    }

    /**
     * Like the other object setters, this keeps the caller's Rectangle2D reference.
     */
    public void setBounds(Rectangle2D bounds)
    {
        this.bounds = bounds;
    }

    public QueryParameterSet getQueryParameterSet()
    {
        return queryParameterSet;
    }

    /**
     * Stored by reference; the query set takes part in equals and hashCode, so it should not
     * change while this object is held in a hash-based collection.
     */
    public void setQueryParameterSet(QueryParameterSet queryParameterSet)
    {
        this.queryParameterSet = queryParameterSet;
    }

    public PrjCoordSys getPrjCoordSys()
    {
        return prjCoordSys;
    }

    public void setPrjCoordSys(PrjCoordSys prjCoordSys)
    {
        this.prjCoordSys = prjCoordSys;
    }

    public Geometry getClipRegion()
    {
        return clipRegion;
    }

    /**
     * clipRegion stays null unless it is set here.
     */
    public void setClipRegion(Geometry clipRegion)
    {
        this.clipRegion = clipRegion;
    }

    public String getCustomParams()
    {
        return customParams;
    }

    public void setCustomParams(String customParams)
    {
        this.customParams = customParams;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof UTFGridParameter))
        {
            return false;
        }

        UTFGridParameter param = (UTFGridParameter)obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.mapName, param.mapName);
        builder.append(this.pixCell, param.pixCell);
        builder.append(this.center, param.center);
        // scale is compared by its bit pattern through EqualsBuilder, so a scale of 0.0 and one of
        // -0.0 make two parameters unequal.
        builder.append(this.scale, param.scale);
        builder.append(this.height, param.height);
        builder.append(this.width, param.width);
        builder.append(this.cacheEnable, param.cacheEnable);
        builder.append(this.origin, param.origin);
        builder.append(this.viewBounds, param.viewBounds);
        builder.append(this.bounds, param.bounds);
        builder.append(this.queryParameterSet, param.queryParameterSet);
        builder.append(this.prjCoordSys, param.prjCoordSys);
        builder.append(this.customParams, param.customParams);
        builder.append(this.clipRegion, param.clipRegion);

        return builder.isEquals();
    }

    @Override
    public int hashCode()
    {
        // Appends exactly the fields used by equals, so equal parameters always yield equal hash
        // codes.
        HashCodeBuilder builder = new HashCodeBuilder(321, 323);
        builder.append(this.mapName);
        builder.append(this.pixCell);
        builder.append(this.center);
        builder.append(this.scale);
        builder.append(this.height);
        builder.append(this.width);
        builder.append(this.cacheEnable);
        builder.append(this.origin);
        builder.append(this.viewBounds);
        builder.append(this.bounds);
        builder.append(this.queryParameterSet);
        builder.append(this.prjCoordSys);
        builder.append(this.customParams);
        builder.append(this.clipRegion);

        return builder.toHashCode();
    }
}
