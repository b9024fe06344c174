package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 圆形，包含一个中心点和半径。
 */

public class GeoCircle extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 圆心点
     */
    public Point2D center;
    /**
     * 圆半径
     */
    public double radius;

    /**
     * 圆形默认构造函数，如果调用该构造函数创建圆形对象，需要在创建完成后，设置相应属性。
     */
    public GeoCircle() {
        super();
        this.type = GeometryType.CIRCLE;
    }

    /**
     * 圆形构造函数，用圆形ID，中心点，半径初始化圆形
     *
     * @param id     圆形ID
     * @param center 圆形中心点
     * @param radius 圆形半径
     */
    public GeoCircle(int id, Point2D center, double radius) {
        this.id = id;
        this.type = GeometryType.CIRCLE;
        // The center is shared with the caller, not copied.
        this.center = center;
        this.radius = radius;
    }

    /**
     * 复制构造函数
     *
     * @param circle 圆对象
     */
    public GeoCircle(GeoCircle circle) {
        super(circle);
        if (null != circle.center) {
            // The center is copied, so the new circle can be changed without affecting the
            // source.
            this.center = new Point2D(circle.center);
        }
        this.radius = circle.radius;
    }

    @Override
    public Point2D getCenter() {
        return this.center;
    }

    /**
     * 判断两个GeoCircle对象是否相等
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
        // The Object superclass case is skipped, since identity equality would always fail for two
        // distinct objects.
        return (GeoCircle.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoCircle对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoCircle)) {
            return false;
        } else {
            GeoCircle other = (GeoCircle) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(this.center, other.center);
            // Radii are compared as exact doubles; no tolerance is applied.
            builder.append(this.radius, other.radius);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(3212101, 3212103);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(radius);
        return builder.toHashCode();
    }
}
