/*
 * Describes label text appearance (font, colors, decoration, rotation, alignment) as public
 * fields. The copy constructor, equals and hashCode each cover all nineteen instance fields. A
 * field added later has to go into all three, or clones stop equaling their source and equal
 * objects may hash differently. The no-argument constructor sets nothing, so colors, fontName and
 * align start null, numbers start at 0 and flags start false.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>描述文本风格</p>
 * <p>
 * 文本风格用于用户在地图制图／专题图制图中自定义显示信息。
 * 使用地图制图时，可定义在标注图层（ <code>LabelMapLevel</code> ）的 <code>TextStyle</code> 类中。
 * 使用专题图制图时，可定义在图表专题图参数（ <code>ChartThemeParameters</code> ）的 <code>TextStyle</code> 类中。
 * </p>
 */
public class TextStyle implements Serializable {
    private static final long serialVersionUID = 4392836797075492406L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 是否粗体表示
     */
    public boolean bold;

    /**
     * 文字标注的背景色
     */
    public Color backColor;

    /**
     * 文字标注的前景色
     */
    public Color foreColor;

    /**
     * 后景文字底色透明度(透明度从0至100)
     */
    public int opaqueRate;

    /**
     * 是否显示下划线
     */
    public boolean underline;

    /**
     * 是否显示删除线
     */
    public boolean strikeout;

    /**
     * 是否需要显示文字边框
     */
    public boolean outline;

    /**
     * 返回和设置字体名称
     */
    public String fontName;

    /**
     * 文字显示大小，单位为 0.01mm
     */
    public double fontHeight;

    /**
     * 文字显示大小，单位为 0.01mm
     */
    public double fontWidth;

    /**
     * 文字标注的字体权重（0-1000，0表示自动）
     */
    public int fontWeight;

    /**
     * 字体比例，取值范围为0-1，其意义为标签的字体大小与所设字体大小的比例
     */
    public double fontScale;

    /**
     * 是否显示斜体文字
     */
    public boolean italic;

    /**
     * 斜体文字的倾斜角度
     */
    public double italicAngle;

    /**
     * 此文字标注旋转角度数值，单位为度  旋转角度数值为逆时针方向。
     */
    public double rotation;

    /**
     * <p>
     * 文字阴影,是前景文字的阴影,此值为true时将后景文字无效。
     * </p>
     */
    public boolean shadow;

    /**
     * 是否固定文字的大小
     * 此值为真时文字大小将不会受地图显示比例尺的变化而改变
     */
    public boolean sizeFixed;

    /**
     * 对齐
     */
    public TextAlignment align;

    /**
     * 后景文字底色是否为透明
     */
    public boolean backOpaque;

    /**
     * TextStyle 无参构造函数。
     */
    public TextStyle() {
    }

    /**
     * 深度克隆 TextStyle 对象
     *
     * @param other 源 TextStyle 对象
     */
    public TextStyle(TextStyle other) {
        // A null source is rejected with IllegalArgumentException, whose text comes from the
        // commontypes resource key constructor.argument.null and the class name.
        if (other == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", TextStyle.class.getName()));
        }
        // align and fontName are shared rather than duplicated: an enum constant is a singleton
        // and a String is immutable.
        this.align = other.align;
        // A color is duplicated only when present, so a null backColor or foreColor stays null in
        // the clone.
        if (other.backColor != null) {
            this.backColor = new Color(other.backColor);
        }
        if (other.foreColor != null) {
            this.foreColor = new Color(other.foreColor);
        }
        this.backOpaque = other.backOpaque;
        this.sizeFixed = other.sizeFixed;
        this.fontHeight = other.fontHeight;
        this.fontWidth = other.fontWidth;
        this.fontWeight = other.fontWeight;
        this.fontName = other.fontName;
        this.bold = other.bold;
        this.italic = other.italic;
        this.italicAngle = other.italicAngle;
        this.shadow = other.shadow;
        this.strikeout = other.strikeout;
        this.outline = other.outline;
        this.fontScale = other.fontScale;
        this.opaqueRate = other.opaqueRate;
        this.underline = other.underline;
        this.rotation = other.rotation;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // Null returns false before any field is read, and the same instance returns true without
        // comparing fields.
        if (null != obj) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof TextStyle) {
                TextStyle other = ((TextStyle) obj);
                EqualsBuilder builder = new EqualsBuilder();
                // Colors use Color.equals, fontName uses String.equals with null matching null,
                // and doubles such as fontScale and rotation are compared by exact bits, so a
                // fontScale of 1.0/2 matches 0.5, but 0.1+0.2 does not match 0.3.
                builder.append(align, other.align)
                        .append(backColor, other.backColor)
                        .append(foreColor, other.foreColor)
                        .append(backOpaque, other.backOpaque)
                        .append(sizeFixed, other.sizeFixed)
                        .append(fontHeight, other.fontHeight)
                        .append(fontWidth, other.fontWidth)
                        .append(fontWeight, other.fontWeight)
                        .append(fontName, other.fontName)
                        .append(bold, other.bold)
                        .append(italic, other.italic)
                        .append(italicAngle, other.italicAngle)
                        .append(shadow, other.shadow)
                        .append(strikeout, other.strikeout)
                        .append(outline, other.outline)
                        .append(fontScale, other.fontScale)
                        .append(opaqueRate, other.opaqueRate)
                        .append(underline, other.underline)
                        .append(rotation, other.rotation);
                isEqual = builder.isEquals();
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires, and the fields are the ones compared in
        // equals, so equal styles hash alike.
        HashCodeBuilder builder = new HashCodeBuilder(119, 121);
        builder.append(backColor)
                .append(foreColor)
                .append(backOpaque)
                .append(sizeFixed)
                .append(fontHeight)
                .append(fontWidth)
                .append(fontWeight)
                .append(fontName)
                .append(bold)
                .append(italic)
                .append(italicAngle)
                .append(shadow)
                .append(strikeout)
                .append(outline)
                .append(fontScale)
                .append(opaqueRate)
                .append(underline)
                .append(rotation);
        // align is hashed by name() so the value does not depend on the enum's identity hash; a
        // null align is skipped, which stays consistent with equals matching two null aligns.
        if (align != null) {
            builder.append(align.name());
        }
        return builder.toHashCode();
    }
}
