/*
 * Route extends Geometry with measure bounds (minM, maxM), a total length and two deprecated
 * Geometry references, and both constructors set the geometry type to LINEM. The copy constructor
 * rebuilds the point array as PointWithMeasure copies and copies line and region. equals and
 * hashCode add these fields on top of the results of Geometry.equals and Geometry.hashCode.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>路由对象的描述信息</p>
 *
 */
public class Route extends Geometry {

    private static final long serialVersionUID = -5376189605145602822L;


    /**
     * 路由对象的最大 M 值
     */
    public double maxM;

    /**
     * 路由对象的最小 M 值
     */
    public double minM;

    /**
     * 路由线状地物Geometry对象
     */
    @Deprecated
    public Geometry line;

    /**
     * 标准化线段或者扩展长度的areaRegion
     */
    @Deprecated
    public Geometry region;

    /**
     * 路由线状地物的总长度
     */
    public double length;//线对象总长度

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (Route.class.getSuperclass().equals(Object.class) || super.equals(obj)) {
            if (obj instanceof Route) {
                return equalTo((Route) obj);
            }
        }
        return false;
    }

    private boolean equalTo(Route object) {
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        // EqualsBuilder compares arrays element by element and doubles by their bit patterns, so
        // NaN equals NaN but 0.0 and -0.0 differ.
        equalsBuilder.append(points, object.points);
        equalsBuilder.append(this.line, object.line);
        equalsBuilder.append(this.region, object.region);
        equalsBuilder.append(this.length, object.length);
        equalsBuilder.append(this.maxM, object.maxM);
        equalsBuilder.append(this.minM, object.minM);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires; the fields compared in equalTo are
        // mixed in after the Geometry hash, so equal routes hash alike.
        HashCodeBuilder builder = new HashCodeBuilder(1121, 1123);
        builder.append(super.hashCode());
        builder.append(points);
        builder.append(this.line);
        builder.append(this.region);
        builder.append(this.length);
        builder.append(this.maxM);
        builder.append(this.minM);
        return builder.toHashCode();
    }


    /**
     * 构造一个路由对象
     */
    public Route() {
        type = GeometryType.LINEM;
    }

    /**
     * 深拷贝
     *
     * @param route 路由
     */
    public Route(Route route) {
        super(route);
        if (route.points != null) {
            // Every element of route.points must be a PointWithMeasure, or the cast throws
            // ClassCastException; the new array replaces whatever points super(route) set.
            points = new PointWithMeasure[route.points.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointWithMeasure((PointWithMeasure) route.points[i]);
            }
        }
        if (route.line != null) {
            line = new Geometry(route.line);
        }
        if (route.region != null) {
            region = new Geometry(route.region);
        }
        length = route.length;
        maxM = route.maxM;
        minM = route.minM;
        type = GeometryType.LINEM;
    }
}
