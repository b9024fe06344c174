/*
 * Describes an arc of a rotated ellipse by center, semi-axes, a start angle and a signed sweep in
 * degrees, as a Geometry of type ELLIPTICARC; the class stores these values and does not compute
 * points. The field constructor keeps the caller's center, the copy constructor builds a fresh
 * one, and equals and hashCode go through Geometry before comparing all six fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 椭圆弧，用中心点，旋转角度，长短半轴轴长和起始角与角度跨度表示的椭圆形的弧形。
 */

public class GeoEllipticArc extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 椭圆形中心
     */
    public Point2D center;

    /**
     * 椭圆形旋转角度。0～360度
     */
    public double rotation;

    /**
     * 椭圆形长半轴
     */
    public double semimajorAxis;

    /**
     * 椭圆形短半轴
     */
    public double semiminorAxis;

    /**
     * 起始角度，以椭圆长轴正方向为0，逆时针0～360
     */
    public double startAngle;

    /**
     * 角度跨度，大于0逆时针方向画弧，否则顺时针
     */
    public double sweepAngle;

    /**
     * 椭圆弧默认构造函数，如果调用该构造函数创建椭圆弧对象，需要在创建完成后，设置相应属性。
     */
    public GeoEllipticArc() {
        super();
        this.type = GeometryType.ELLIPTICARC;
    }

    /**
     * 椭圆弧构造函数，用椭圆弧ID，椭圆形中心点，旋转角度，椭圆形长短半轴长度，椭圆弧之起始角度和角度跨度角初始化椭圆弧。
     *
     * @param id            椭圆弧ID
     * @param center        椭圆形中心点
     * @param rotation      椭圆形旋转角度（度，0～360）
     * @param semimajorAxis 椭圆形长半轴
     * @param semiminorAxis 椭圆形短半轴
     * @param startAngle    椭圆弧的起始角度（度，以椭圆长轴正方向为0，逆时针0～360）
     * @param sweepAngle    椭圆弧的角度跨度（度，大于0逆时针方向画弧，否则顺时针）
     */
    public GeoEllipticArc(int id, Point2D center, double rotation, double semimajorAxis, double semiminorAxis,
            double startAngle, double sweepAngle) {
        // Arguments run center, rotation, semi-major, semi-minor, start, sweep; GeoChord takes
        // rotation last instead, so the order is not shared.
        this.id = id;
        this.type = GeometryType.ELLIPTICARC;
        // The caller's Point2D is kept by reference, so moving it later moves this arc.
        this.center = center;
        this.rotation = rotation;
        this.semimajorAxis = semimajorAxis;
        this.semiminorAxis = semiminorAxis;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * 复制构造函数
     *
     * @param other 椭圆弧对象
     */
    public GeoEllipticArc(GeoEllipticArc other) {
        super(other);
        // The center is copied, so changing it through either object leaves the other alone.
        this.center = other.center == null ? null : new Point2D(other.center);
        this.rotation = other.rotation;
        this.semimajorAxis = other.semimajorAxis;
        this.semiminorAxis = other.semiminorAxis;
        this.startAngle = other.startAngle;
        this.sweepAngle = other.sweepAngle;
    }

    @Override
    public Point2D getCenter() {
        // Gives out the stored center, not a copy, so edits through the result change this arc.
        return this.center;
    }

    /**
     * 判断两个GeoEllipticArc对象是否相等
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
        // The superclass is Geometry, so this is always Geometry.equals(obj).
        return (GeoEllipticArc.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoEllipticArc对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoEllipticArc)) {
            return false;
        } else {
            GeoEllipticArc other = (GeoEllipticArc) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(center, other.center);
            builder.append(rotation, other.rotation);
            builder.append(semimajorAxis, other.semimajorAxis);
            builder.append(semiminorAxis, other.semiminorAxis);
            // Angles are compared as stored: a start of 0 and one of 360 point the same way yet
            // are unequal, and doubles match by bit pattern, so NaN equals NaN and 0.0 differs
            // from -0.0.
            builder.append(startAngle, other.startAngle);
            builder.append(sweepAngle, other.sweepAngle);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must be odd for HashCodeBuilder; fields are appended in the same order as
        // equalTo, with doubles hashed from their long bits so equal arcs get equal codes.
        HashCodeBuilder builder = new HashCodeBuilder(3212113, 3212115);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(rotation);
        builder.append(semimajorAxis);
        builder.append(semiminorAxis);
        builder.append(startAngle);
        builder.append(sweepAngle);
        return builder.toHashCode();
    }
}
