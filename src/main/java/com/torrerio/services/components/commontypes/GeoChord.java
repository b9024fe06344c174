/*
 * Describes a chord of an ellipse through a center, two semi-axes, a start and a sweep angle in
 * degrees and the ellipse's rotation, as a Geometry of type CHORD; nothing here draws or checks
 * the values. The field constructor keeps the caller's center object, the copy constructor builds
 * a new one, and equals and hashCode run Geometry's check before the six fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 弦，类似饼图，但起点、终点通过一条直线连接。
 */

public class GeoChord extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 椭圆中心
     */
    public Point2D center;
    /**
     * 椭圆长半轴
     */
    public double semimajorAxis;
    /**
     * 椭圆短半轴
     */
    public double semiminorAxis;
    /**
     * 起始角度，以椭圆长轴正方向为0，逆时针0～360°
     */
    public double startAngle;
    /**
     * 角度跨度，大于0逆时针方向画弧，否则顺时针
     */
    public double sweepAngle;
    /**
     * 椭圆旋转角度。0～360
     */
    public double rotation;

    /**
     * 弦默认构造函数，如果调用该构造函数创建弦对象，需要在创建完成后，设置相应属性。
     */
    public GeoChord() {
        super();
        this.type = GeometryType.CHORD;
    }

    /**
     * 弦构造函数，用弦ID，中心点，长短轴长度，起始角度，角度跨度，旋转角度初始化弦
     *
     * @param id            弦ID
     * @param center        弦中心点
     * @param semimajorAxis 弦长半轴
     * @param semiminorAxis 弦短半轴
     * @param startAngle    起始角度（度，以椭圆长轴正方向为0，逆时针0～360）
     * @param sweepAngle    角度跨度（大于0逆时针方向画弧，否则顺时针）
     * @param rotation      旋转角度（度，0～360）
     */
    public GeoChord(int id, Point2D center, double semimajorAxis, double semiminorAxis, double startAngle,
            double sweepAngle, double rotation) {
        this.id = id;
        this.type = GeometryType.CHORD;
        // Stored by reference, so later changes to the caller's Point2D move this chord too.
        this.center = center;
        this.semimajorAxis = semimajorAxis;
        this.semiminorAxis = semiminorAxis;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        // Rotation comes last in this constructor, while GeoEllipticArc and GeoPie take it right
        // after center, so arguments cannot be passed across in the same order.
        this.rotation = rotation;
    }

    /**
     * 复制构造函数
     *
     * @param chord 椭圆弦对象
     */
    public GeoChord(GeoChord chord) {
        super(chord);
        // The center point is copied, so the copy and the source do not share it.
        this.center = chord.center == null ? null : new Point2D(chord.center);
        this.semimajorAxis = chord.semimajorAxis;
        this.semiminorAxis = chord.semiminorAxis;
        this.startAngle = chord.startAngle;
        this.sweepAngle = chord.sweepAngle;
        this.rotation = chord.rotation;
    }

    @Override
    public Point2D getCenter() {
        // Returns the stored object itself, so a caller that changes it changes this chord.
        return this.center;
    }

    /**
     * 判断两个GeoChord对象是否相等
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
        // GeoChord extends Geometry, so the Object test is false and the outcome is
        // Geometry.equals(obj).
        return (GeoChord.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoChord对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoChord)) {
            return false;
        } else {
            GeoChord other = (GeoChord) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(this.center, other.center);
            builder.append(this.semimajorAxis, other.semimajorAxis);
            builder.append(this.semiminorAxis, other.semiminorAxis);
            // Doubles are compared by Double.doubleToLongBits with no tolerance: NaN matches NaN,
            // 0.0 and -0.0 differ, and a startAngle of 0 differs from one of 360.
            builder.append(this.startAngle, other.startAngle);
            builder.append(this.sweepAngle, other.sweepAngle);
            builder.append(this.rotation, other.rotation);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must stay odd for HashCodeBuilder. Each append multiplies the running total
        // by 3212111 and adds the field's hash, doubles via their long bits, so the codes agree
        // with equalTo.
        HashCodeBuilder builder = new HashCodeBuilder(3212109, 3212111);
        builder.append(super.hashCode());
        builder.append(center);
        builder.append(semimajorAxis);
        builder.append(semiminorAxis);
        builder.append(startAngle);
        builder.append(sweepAngle);
        builder.append(rotation);
        return builder.toHashCode();
    }
}
