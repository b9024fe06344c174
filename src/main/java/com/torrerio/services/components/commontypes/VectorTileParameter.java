/*
 * Carries the settings of one vector tile request in public mutable fields: name, scale, layers,
 * view and data bounds, origin, projection, viewer rectangle and output switches. equals and
 * hashCode use the same fourteen fields. Two objects with matching values therefore compare equal
 * and hash alike, which keeps them consistent as keys in hash-based collections.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VectorTileParameter {

    public String name;
    public double scale;
    public VectorTileLayer[] layers;
    public Rectangle2D viewBounds;
    public Rectangle2D bounds;
    public Point2D originPoint;
    public PrjCoordSys prjCoordSys;
    public Rectangle viewer;
    public boolean cacheEnabled;
    public String expands;
    public boolean returnAttributes;//是否返回属性值
    public int compressTolerance;//矢量压缩容差
    /**
     * Defaults to Pixel. A caller that never sets it gets pixel coordinates.
     */
    public CoordinateType coordinateType = CoordinateType.Pixel;
    public boolean returnCutEdges;//是否裁剪边缘

    @Override
    public int hashCode() {
        // HashCodeBuilder takes two odd seeds. It appends the layers array element by element, so
        // equal arrays give equal hashes. The enum is hashed by its string form, and a null enum
        // hashes as the text "null".
        return (new HashCodeBuilder(211, 213)).append(name).append(scale).append(layers).append(viewBounds).append(bounds).append(originPoint).append(prjCoordSys).append(viewer).append(cacheEnabled).append(expands).append(returnAttributes).append(compressTolerance).append(String.valueOf(coordinateType)).append(returnCutEdges).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VectorTileParameter)) {
            return false;
        }

        VectorTileParameter another = (VectorTileParameter) obj;
        // EqualsBuilder compares layers element by element rather than by reference. It compares
        // scale through Double.doubleToLongBits, so two NaN scales count as equal while 0.0 and
        // -0.0 do not.
        return new EqualsBuilder().append(name, another.name).append(scale, another.scale).append(layers, another.layers).append(viewBounds, another.viewBounds).append(bounds, another.bounds).append(originPoint, another.originPoint).append(prjCoordSys, another.prjCoordSys).append(viewer, another.viewer).append(cacheEnabled, another.cacheEnabled).append(expands, another.expands).append(returnAttributes, another.returnAttributes).append(compressTolerance, another.compressTolerance).append(coordinateType, another.coordinateType).append(returnCutEdges, another.returnCutEdges).isEquals();

    }
}
