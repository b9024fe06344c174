package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 椭圆形，用中心点，长短半轴轴长和旋转角度表示的椭圆形。
 */

public class GeoEllipse extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 椭圆中心
     */
    public Point2D center;
    /**
     * 旋转角度。0～360
     */
    public double rotation;
    /**
     * 椭圆长半轴
     */
    public double semimajorAxis;
    /**
     * 椭圆短半轴
     */
    public double semiminorAxis;

    /**
     * 椭圆形默认构造函数，如果调用该构造函数创建椭圆形对象，需要在创建完成后，设置相应属性。
     */
    public GeoEllipse() {
        super();
        this.type = GeometryType.ELLIPSE;
    }

    /**
     * 椭圆形构造函数，用椭圆形ID，中心点，长短半轴长度初始化椭圆形
     *
     * @param id            椭圆形ID
     * @param center        椭圆形中心点
     * @param rotation      旋转角度（度，0～360）
     * @param semimajorAxis 椭圆形长半轴
     * @param semiminorAxis 椭圆形短半轴
     */
    public GeoEllipse(int id, Point2D center, double rotation, double semimajorAxis, double semiminorAxis) {
        // Argument order is rotation before the semi-axes, unlike GeoChord, where rotation comes
        // last.
        this.id = id;
        this.type = GeometryType.ELLIPSE;
        this.center = center;
        this.rotation = rotation;
        this.semimajorAxis = semimajorAxis;
        this.semiminorAxis = semiminorAxis;
    }

    /**
     * 复制构造函数
     *
     * @param ellipse 椭圆形对象
     */
    public GeoEllipse(GeoEllipse ellipse) {
        super(ellipse);
        // The center Point2D is copied so the new ellipse does not share it with the source.
        this.center = ellipse.center == null ? null : new Point2D(ellipse.center);
        this.rotation = ellipse.rotation;
        this.semimajorAxis = ellipse.semimajorAxis;
        this.semiminorAxis = ellipse.semiminorAxis;
    }

    @Override
    public Point2D getCenter() {
        return this.center;
    }

    /**
     * 判断两个GeoEllipse对象是否相等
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
        // When the superclass is Object, the super check is skipped, because it would only compare
        // identity.
        return (GeoEllipse.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoEllipse对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoEllipse)) {
            return false;
        } else {
            GeoEllipse other = (GeoEllipse) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // Equality needs the same center, rotation and both semi-axes, all compared exactly.
            builder.append(this.center, other.center);
            builder.append(this.rotation, other.rotation);
            builder.append(this.semimajorAxis, other.semimajorAxis);
            builder.append(this.semiminorAxis, other.semiminorAxis);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Same seed pair as GeoCurve, so hashes of the two types may collide; equals still
        // separates them by the instanceof check.
        HashCodeBuilder builder = new HashCodeBuilder(3212111, 3212113);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(rotation);
        builder.append(semimajorAxis);
        builder.append(semiminorAxis);
        return builder.toHashCode();
    }
}
