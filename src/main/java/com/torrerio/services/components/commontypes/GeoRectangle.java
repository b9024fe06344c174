/*
 * Describes a rectangle by center, height, width and rotation as a Geometry of type RECTANGLE,
 * storing the values without checking them. The copy constructor builds a new center, while equals
 * and hashCode add these four fields to Geometry's own comparison.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 矩形。对矩形无变形操作时，宽度为横坐标方向边长，高度为纵坐标方向边长；如放生旋转时，宽度仍为横坐标方向的边长。
 */

public class GeoRectangle extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 矩形中心
     */
    public Point2D center;

    /**
     * 矩形高
     */
    public double height;

    /**
     * 矩形宽
     */
    public double width;

    /**
     * 矩形旋转角度。0～360度
     */
    public double rotation;

    /**
     * 矩形默认构造函数，如果调用该构造函数创建矩形,需要在创建完成后，设置相应属性。
     */
    public GeoRectangle() {
        super();
        this.type = GeometryType.RECTANGLE;
    }

    /**
     * 矩形构造函数，用矩形ID，中心点，高度宽带旋转角度初始化矩形
     *
     * @param id       矩形ID
     * @param center   矩形中心点
     * @param height   矩形高度
     * @param width    矩形宽度
     * @param rotation 矩形旋转角度（0～360）
     */
    public GeoRectangle(int id, Point2D center, double height, double width, double rotation) {
        // Height comes before width here; passing them in the other order gives a rectangle of the
        // same size with its sides swapped.
        this.id = id;
        this.type = GeometryType.RECTANGLE;
        // The center is kept by reference and shared with the caller.
        this.center = center;
        this.height = height;
        this.width = width;
        this.rotation = rotation;
    }

    /**
     * 克隆构造函数
     *
     * @param rectangle 矩形对象
     */
    public GeoRectangle(GeoRectangle rectangle) {
        super(rectangle);
        // The null check leaves the new center null when the source has none.
        if (null != rectangle.center) {
            this.center = new Point2D(rectangle.center);
        }
        this.height = rectangle.height;
        this.width = rectangle.width;
        this.rotation = rectangle.rotation;
    }

    @Override
    public Point2D getCenter() {
        // Returns the stored center itself; changes through it move this rectangle.
        return this.center;
    }

    /**
     * 判断两个GeoRectangle对象是否相等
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
        // The superclass is Geometry, so the Object test fails and Geometry.equals(obj) decides.
        return (GeoRectangle.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoRectangle对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoRectangle)) {
            return false;
        } else {
            GeoRectangle other = (GeoRectangle) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // Fields are compared as stored, so width 2, height 4, rotation 90 and width 4, height
            // 2, rotation 0 cover the same area about one center yet are unequal.
            builder.append(this.center, other.center);
            builder.append(this.height, other.height);
            builder.append(this.width, other.width);
            builder.append(this.rotation, other.rotation);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must be odd for HashCodeBuilder; fields go in the same order as equalTo,
        // doubles by their long bits.
        HashCodeBuilder builder = new HashCodeBuilder(3212117, 3212119);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(height);
        builder.append(width);
        builder.append(rotation);
        return builder.toHashCode();
    }

}
