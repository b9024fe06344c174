/*
 * Extends Geometry with a text style, text strings and rotation values, and forces the TEXT type
 * in both constructors; equality and hashing add the three text fields to every base field.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 矢量几何文本对象类，继承 Geometry。
 * 可创建文本几何对象，进行单点或多点注记。
 *
 */
public class GeometryText extends Geometry {

    private static final long serialVersionUID = 1L;

    public TextStyle textStyle;

    public String[] texts;

    public double[] rotations;

    public GeometryText() {
        this.type = GeometryType.TEXT;
    }

    /**
     * 拷贝构造函数。
     *
     * @param copy 源文本几何对象
     */
    public GeometryText(GeometryText copy) {
        // super(copy) rejects a null source and copies the base fields. textStyle and texts are
        // then shared with the source, while rotations gets its own array.
        super(copy);

        this.textStyle = copy.textStyle;
        this.texts = copy.texts;
        // Reasserted because the base copy takes whatever type the source carries.
        this.type = GeometryType.TEXT;

        if (copy.rotations != null) {
            this.rotations = copy.rotations.clone();
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // All base fields must match first, and the other object must be a GeometryText; the text
        // arrays are then compared element by element.
        if (super.equals(object) && object instanceof GeometryText) {
            GeometryText source = (GeometryText) object;
            EqualsBuilder comparator = new EqualsBuilder()
                    .append(this.textStyle, source.textStyle)
                    .append(this.texts, source.texts)
                    .append(this.rotations, source.rotations);
            result = comparator.isEquals();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the base fields directly rather than calling super.hashCode, with its own seeds,
        // then adds the text fields; type enters by name only when set.
        HashCodeBuilder hashcodebuilder = new HashCodeBuilder(19, 21)
                .append(this.id)
                .append(this.points)
                .append(this.parts)
                .append(this.style)
                .append(this.prjCoordSys)
                .append(this.textStyle)
                .append(this.texts)
                .append(this.rotations);
        if (this.type != null) {
            hashcodebuilder.append(this.type.name());
        }
        return hashcodebuilder.toHashCode();
    }
}
