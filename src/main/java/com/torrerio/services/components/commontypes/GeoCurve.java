/*
 * Keeps an ordered array of control points as a Geometry of type CURVE. Construction from an id
 * shares the caller's points while the copy constructor rebuilds them, and equality needs
 * Geometry's check plus equal point arrays.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 一组点按一定顺序连成的曲线，由一条或多条Segments 组成。
 */
public class GeoCurve extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 控制点数组，区分曲线的类型和位置
     */
    public Point2D[] controlPoints;

    /**
     * 曲线默认构造函数，如果调用该构造函数创建曲线对象，需要在创建完成后，设置相应属性。
     */
    public GeoCurve() {
        super();
        this.type = GeometryType.CURVE;
    }

    /**
     * 曲线构造函数，用曲线的ID和构成曲线的一组控制点初始化基数曲线
     *
     * @param id            基数曲线ID
     * @param controlPoints 构成曲线的一组控制点
     */
    public GeoCurve(int id, Point2D[] controlPoints) {
        this.id = id;
        this.type = GeometryType.CURVE;
        if (null != controlPoints) {
            // The array is cloned but not its elements, so the Point2D objects stay shared with
            // the caller.
            this.controlPoints = controlPoints.clone();
        }
    }

    /**
     * 复制构造函数
     *
     * @param ac GeoCurve对象
     */
    public GeoCurve(GeoCurve ac) {
        super(ac);
        if (null != ac.controlPoints) {
            this.controlPoints = new Point2D[ac.controlPoints.length];
            for (int i = 0; i < this.controlPoints.length; i++) {
                if (null != ac.controlPoints[i]) {
                    // A new Point2D is built for each non-null slot; null slots stay null in the
                    // copy.
                    this.controlPoints[i] = new Point2D(ac.controlPoints[i]);
                }
            }
        }
    }

    /**
     * 判断两个GeoCurve对象是否相等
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
        // With Geometry as the superclass the first test never holds, so Geometry.equals(obj)
        // alone decides.
        return (GeoCurve.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoCurve对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoCurve)) {
            return false;
        } else {
            GeoCurve other = (GeoCurve) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // EqualsBuilder walks the arrays: lengths must match and each pair must be equal by
            // Point2D.equals; two null arrays match, one null array does not.
            builder.append(this.controlPoints, other.controlPoints);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must be odd for HashCodeBuilder; points are folded in by array order, so the
        // same points in another order usually hash differently.
        HashCodeBuilder builder = new HashCodeBuilder(3212111, 3212113);
        builder.append(super.hashCode());
        builder.append(controlPoints);
        return builder.toHashCode();
    }
}
