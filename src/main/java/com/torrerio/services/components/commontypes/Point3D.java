/*
 * Extends the two-dimensional point with a z coordinate and adds z to the text form, the equality
 * and the hash. Equality requires exactly the same runtime class, so a Point3D never equals a
 * Point2D with the same coordinates.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:三维点对象。
 * </p>
 * <p>
 * Description:三维点对象，提供了无参与有参构造函数。
 * </p>
 *
 *
 *
 */
public class Point3D extends Point2D {

    private static final long serialVersionUID = -6919369506849283490L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 点所在的位于Z轴的坐标值。
     */
    public double z;

    public Point3D() {
    }

    public Point3D(Point3D point) {
        if (point == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Point3D.class.getName()));
        }
        // The inherited no-argument Point2D constructor runs first and leaves x and y at 0 before
        // these assignments.
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
    }

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        // For example, Point3D(1, 2, 3) prints as [1.0,2.0,3.0].
        return "[" + x + "," + y + "," + z + "]";
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object.getClass() == getClass()) {
                Point3D point = (Point3D) object;
                flag = new EqualsBuilder().append(this.x, point.x).append(this.y, point.y)
                        .append(this.z, point.z).isEquals();
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // The seeds are odd, and all three coordinates feed the hash in the same order that equals
        // compares them.
        return new HashCodeBuilder(1025, 1027).append(x).append(y).append(z).toHashCode();
    }

}
