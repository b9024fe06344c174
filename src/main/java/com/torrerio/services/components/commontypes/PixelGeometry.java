/*
 * A vector geometry in screen-pixel coordinates, whose points are held as an int array alongside
 * the parts, type and cut-edge data it inherits. setCoordinateType locks the coordinate type to
 * Pixel, and pointsLength reports the array length, returning 0 when points is null. equals
 * compares points, parts, type, coordinate type and cutEdges; hashCode uses all of these except
 * cutEdges.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>
 * Title:屏幕像素几何对象。
 * </p>
 * <p>
 * Description:像素坐标系下的几何对象。包括构成几何对象的点串、组成该几何对象的各个组成部分的顶点数、几何对象类型。
 * </p>
 *
 *
 *
 */
public class PixelGeometry extends VectorGeometry implements Serializable {

    private static final long serialVersionUID = 277313429823042658L;


    /**
     * 构成几何对象的点串。该对象的属性使用见points字段描述。
     */
    public int[] points;

    @Override
    public CoordinateType getCoordinateType() {
        return super.getCoordinateType();
    }

    @Override
    public void setCoordinateType(CoordinateType coordinateType) {
        // Any value other than CoordinateType.Pixel, including null, is rejected with an
        // IllegalArgumentException that carries no message.
        if (CoordinateType.Pixel.equals(coordinateType)) {
            super.setCoordinateType(coordinateType);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int pointsLength() {
        // ArrayUtils.getLength returns 0 for a null array, so this never throws on an unset points
        // field.
        return ArrayUtils.getLength(points);
    }

    @Override
    public int hashCode() {
        // String.valueOf turns a null coordinate type into "null" instead of throwing. cutEdges is
        // left out here while equals checks it, but equal objects still always get equal hashes.
        return new HashCodeBuilder(193, 195).append(points).append(parts).append(type)
                .append(String.valueOf(getCoordinateType())).toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof PixelGeometry) {
                PixelGeometry geometry = (PixelGeometry) object;
                // Arrays are compared element by element, not by identity.
                flag = new EqualsBuilder().append(this.points, geometry.points)
                        .append(this.parts, geometry.parts).append(this.type, geometry.type)
                        .append(this.getCoordinateType(), geometry.getCoordinateType()).append(this.cutEdges,geometry.cutEdges).isEquals();
            }
        }
        return flag;
    }

}
