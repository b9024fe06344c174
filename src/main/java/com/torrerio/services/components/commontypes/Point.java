package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 整数像素点对象。
 */
public class Point implements Serializable {
    private static final long serialVersionUID = -8237106392475831542L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /** 点的 X 坐标。 */
    public int x;

    /** 点的 Y 坐标。 */
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point point) {
        if (point == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Point.class.getName()));
        }
        this.x = point.x;
        this.y = point.y;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(317, 319).append(x).append(y).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Point)) {
            return false;
        }
        Point other = (Point) obj;
        return new EqualsBuilder().append(this.x, other.x).append(this.y, other.y).isEquals();
    }
}
