/*
 * A mutable two-dimensional point with value equality on x and y, a bracketed text form, and an
 * offset that moves it in place. Equality compares the two coordinates as exact double bit
 * patterns, and the hash uses the same two values.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:二维点对象。
 * </p>
 * <p>
 * Description:二维点对象，提供了无参与有参构造函数及平移方法。
 * </p>
 *
 *
 *
 */
public class Point2D implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 点所在的位于X轴的坐标值。
     */
    public double x;

    /**
     * 点所在的位于Y轴的坐标值。
     */
    public double y;

    /**
     * Leaves the point at the origin (0, 0).
     */
    public Point2D() {
    }

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(Point2D point) {
        if (point == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Point2D.class.getName()));
        }
        this.x = point.x;
        this.y = point.y;
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof Point2D) {
                Point2D point = (Point2D) object;
                flag = new EqualsBuilder().append(this.x, point.x).append(this.y, point.y)
                        .isEquals();
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(181, 183).append(x).append(y).toHashCode();
    }

    @Override
    public String toString() {
        // Produces the bracketed form; for example, Point2D(1.5, -2) prints as [1.5,-2.0].
        return "[" + x + "," + y + "]";
    }

    /**
     * 将当前点按给定偏移量平移。
     *
     * @param dx X轴偏移量
     * @param dy Y轴偏移量
     */
    public void offset(double dx, double dy) {
        // Changes this point rather than returning a new one: (1, 2) offset by (3, -1) becomes (4,
        // 1). Because hashCode depends on x and y, a point moved while it sits in a hash-based
        // collection can no longer be found there.
        this.x += dx;
        this.y += dy;
    }
}
