/*
 * Abstract base for vector geometries, holding the geometry type, the point count of each part and
 * the cut-edge ranges; subclasses supply pointsLength.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

/**
 * 矢量几何对象
 */
public abstract class VectorGeometry implements Serializable {

    private static final long serialVersionUID = 6971413505966117050L;

    /**
     * Private with accessors, unlike the public fields below; starts null.
     */
    private CoordinateType coordinateType;

    /**
     * 对象类型
     */
    public GeometryType type;
    /**
     * 每一组点串中的点个数
     */
    public int[] parts;

    /**
     * 对于复杂线编辑的时候传递信息，储存部分线对象的范围
     */
    public int[] cutEdges;

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public abstract int pointsLength();

}
