/*
 * Describes a rounded rectangle by center, height, width, separate corner radii along X and Y, and
 * rotation, as a Geometry of type ROUNDRECTANGLE; no limit ties the radii to the side lengths. The
 * field constructor shares the caller's center, the copy constructor makes a new one, and equals
 * and hashCode add the six fields to Geometry's comparison.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 圆角矩形。对矩形无变形操作时，宽度为横坐标方向边长，高度为纵坐标方向边长；如放生旋转时，宽度仍为横坐标方向的边长。
 */

public class GeoRoundRectangle extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 圆角矩形中心点
     */
    public Point2D center;

    /**
     * 圆角矩形高
     */
    public double height;

    /**
     * 圆角矩形宽
     */
    public double width;

    /**
     * 圆角矩形X方向圆角半径
     */
    public double radiusX;

    /**
     * 圆角矩形Y方向圆角半径
     */
    public double radiusY;

    /**
     * 圆角矩形旋转角度
     */
    public double rotation;

    /**
     * 圆角矩形默认构造函数，如果调用该构造函数创建圆角矩形,需要在创建完成后，设置相应属性。
     */
    public GeoRoundRectangle() {
        super();
        this.type = GeometryType.ROUNDRECTANGLE;
    }

    /**
     * 圆角矩形构造函数，用圆角矩形ID，中心点，高度，宽度，圆角半径，旋转角度初始化圆角矩形
     *
     * @param id       圆角矩形ID
     * @param center   圆角矩形中心点
     * @param height   圆角矩形高度
     * @param width    圆角矩形宽度
     * @param radiusX  圆角矩形X方向圆角半径
     * @param radiusY  圆角矩形Y方向圆角半径
     * @param rotation 圆角矩形旋转角度（0～360）
     */
    public GeoRoundRectangle(int id, Point2D center, double height, double width, double radiusX, double radiusY,
            double rotation) {
        // Arguments run height, width, radiusX, radiusY, rotation, so height again precedes width
        // as in GeoRectangle.
        this.id = id;
        this.type = GeometryType.ROUNDRECTANGLE;
        // The caller's Point2D is stored as is, so later edits to it move this shape.
        this.center = center;
        this.height = height;
        this.width = width;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.rotation = rotation;
    }

    /**
     * 复制构造函数,创建圆角矩形进行克隆复制
     *
     * @param rectangle 圆角矩形对象
     */
    public GeoRoundRectangle(GeoRoundRectangle rectangle) {
        super(rectangle);
        // Without a source center the copy's center stays null.
        if (null != rectangle.center) {
            this.center = new Point2D(rectangle.center);
        }
        this.height = rectangle.height;
        this.width = rectangle.width;
        this.radiusX = rectangle.radiusX;
        this.radiusY = rectangle.radiusY;
        this.rotation = rectangle.rotation;
    }

    @Override
    public Point2D getCenter() {
        // Returns the live center object, not a copy.
        return this.center;
    }

    /**
     * 判断两个GeoRoundRectangle对象是否相等
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        return (obj == this) || (preEqual(obj) && equalTo(obj));
    }

    /**
     * 判断父类是否相等
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean preEqual(Object obj) {
        // GeoRoundRectangle extends Geometry, so only Geometry.equals(obj) can make this true.
        return (GeoRoundRectangle.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoRoundRectangle对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoRoundRectangle)) {
            return false;
        } else {
            GeoRoundRectangle other = (GeoRoundRectangle) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // Values are compared exactly by bit pattern, so radiusX 5 with radiusY 3 differs from
            // radiusX 3 with radiusY 5, and rotation 0 differs from 360.
            builder.append(this.center, other.center);
            builder.append(this.height, other.height);
            builder.append(this.width, other.width);
            builder.append(this.radiusX, other.radiusX);
            builder.append(this.radiusY, other.radiusY);
            builder.append(this.rotation, other.rotation);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must be odd or HashCodeBuilder throws; each of the six fields is folded in
        // after Geometry's code, in equalTo's order, so equal shapes hash alike.
        HashCodeBuilder builder = new HashCodeBuilder(3212119, 3212121);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(height);
        builder.append(width);
        builder.append(radiusX);
        builder.append(radiusY);
        builder.append(rotation);
        return builder.toHashCode();
    }
}
