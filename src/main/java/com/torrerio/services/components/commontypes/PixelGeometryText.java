/*
 * Adds text labels, a text style and per-label rotation angles to a pixel geometry, and inherits
 * the pixel-only coordinate type rule. Equality compares points, parts, texts, textStyle,
 * coordinate type, cutEdges and rotations, but not the inherited type field. hashCode uses the
 * same seven fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:单图文本对象。
 * </p>
 * <p>
 * Description:单图对象中的文本对象。
 * </p>
 *
 *
 *
 */
public class PixelGeometryText extends PixelGeometry {

    private static final long serialVersionUID = -6075350320913065499L;

    /**
     * 文本标签数组。
     */
    public String[] texts;

    /**
     * 文本风格。该对象的属性使用见textStyle字段描述。
     */
    public TextStyle textStyle;

    /**
     * 多个文本在地图上显示的旋转角度。
     */
    public double[] rotations;

    @Override
    public int hashCode() {
        // The seeds are odd, as HashCodeBuilder requires, and differ from the parent's. The seven
        // fields match the ones equals compares.
        return new HashCodeBuilder(197, 199).append(points).append(parts).append(texts)
                .append(textStyle).append(String.valueOf(getCoordinateType())).append(cutEdges).append(rotations)
                .toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof PixelGeometryText) {
                PixelGeometryText geometryText = (PixelGeometryText) object;
                // texts and rotations are compared element by element, so separate arrays with the
                // same contents match.
                flag = new EqualsBuilder().append(this.points, geometryText.points)
                        .append(this.parts, geometryText.parts)
                        .append(this.texts, geometryText.texts)
                        .append(this.textStyle, geometryText.textStyle)
                        .append(this.getCoordinateType(), geometryText.getCoordinateType())
                        .append(this.cutEdges, geometryText.cutEdges)
                        .append(this.rotations, geometryText.rotations)
                        .isEquals();
            }
        }
        return flag;
    }

}
