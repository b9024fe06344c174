/*
 * Describes a pie slice of a rotated ellipse by its center, semi-axes, rotation and start and
 * sweep angles in degrees, as a Geometry of type PIE; the values are only stored and compared
 * here. The field constructor keeps the caller's center object, the copy constructor makes a new
 * one, and equals and hashCode combine Geometry's result with all six fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 饼图，椭圆形的一部分。
 */

public class GeoPie extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 饼图所在椭圆的中心点
     */
    public Point2D center;

    /**
     * 饼图所在椭圆的旋转角度。0～360度
     */
    public double rotation;

    /**
     * 饼图所在椭圆的长半轴长度
     */
    public double semimajorAxis;

    /**
     * 饼图所在椭圆的短半轴长度
     */
    public double semiminorAxis;

    /**
     * 饼图的起始角度。相对于长轴正方向逆时针为正，0~360。
     */
    public double startAngle;

    /**
     * 饼图的角度跨度。以静态坐标正方向逆时针为正，0~360。
     */
    public double sweepAngle;

    /**
     * 饼图默认构造函数，如果调用该构造函数创建饼图对象，需要在创建完成后，设置相应属性。
     */
    public GeoPie() {
        super();
        this.type = GeometryType.PIE;
    }

    /**
     * 饼图构造函数，用饼图ID，饼图所在椭圆的中心点，椭圆形长短半轴轴长、旋转角度起始角度，饼图的角度跨度角初始化饼图。
     *
     * @param id            饼图ID
     * @param center        饼图所在椭圆的中心点
     * @param rotation      饼图所在椭圆的旋转角度（度，0～360）
     * @param semimajorAxis 饼图所在椭圆的长半轴
     * @param semiminorAxis 饼图所在椭圆的短半轴
     * @param startAngle    饼图的起始角度（度，以长轴正方向为0，逆时针0～360）
     * @param sweepAngle    饼图的角度跨度（度，大于0逆时针方向画弧，否则顺时针）
     */
    public GeoPie(int id, Point2D center, double rotation, double semimajorAxis, double semiminorAxis,
            double startAngle, double sweepAngle) {
        // Takes rotation right after center and before the semi-axes, the same order as
        // GeoEllipticArc.
        this.id = id;
        this.type = GeometryType.PIE;
        // Stored by reference, so the caller and this pie share one Point2D.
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
     * @param other 饼图对象
     */
    public GeoPie(GeoPie other) {
        super(other);
        // The center Point2D is copied so the new pie does not share it with the source pie.
        this.center = other.center == null ? null : new Point2D(other.center);
        this.rotation = other.rotation;
        this.semimajorAxis = other.semimajorAxis;
        this.semiminorAxis = other.semiminorAxis;
        this.startAngle = other.startAngle;
        this.sweepAngle = other.sweepAngle;
    }

    @Override
    public Point2D getCenter() {
        // Hands out the stored point itself, so changing it reshapes this pie.
        return this.center;
    }

    /**
     * 判断两个GeoPie对象是否相等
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
        // As a Geometry subclass the Object test is false, leaving Geometry.equals(obj) to decide.
        return (GeoPie.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoPie对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoPie)) {
            return false;
        } else {
            GeoPie other = (GeoPie) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(center, other.center);
            builder.append(rotation, other.rotation);
            builder.append(semimajorAxis, other.semimajorAxis);
            builder.append(semiminorAxis, other.semiminorAxis);
            builder.append(startAngle, other.startAngle);
            // No angle normalisation happens: a sweep of 90 and one of 450, or a start of 0 and of
            // 360, compare unequal; doubles match by bit pattern, so 0.0 and -0.0 differ.
            builder.append(sweepAngle, other.sweepAngle);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder rejects even seeds; each field is folded in as total times 3212117 plus
        // its hash, so a change to any of the six fields usually changes the code.
        HashCodeBuilder builder = new HashCodeBuilder(3212115, 3212117);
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
