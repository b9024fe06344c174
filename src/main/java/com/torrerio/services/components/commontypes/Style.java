/*
 * Carries fill, line and marker display settings as public fields. The default constructor seeds
 * the colors and fill values, a null-rejecting copy constructor duplicates each Color, and equals,
 * hashCode and toString cover every instance field. All seventeen instance fields appear in the
 * copy constructor, equals and hashCode. A new field therefore has to be added in all three
 * places, so that copies stay equal to their source and equal objects hash alike.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>风格对象的描述信息</p>
 * <p>
 * 风格用于用户指定地图制图／专题图制图中自定义数据显示信息。
 * 使用地图制图时，可定义在地图模板（ <code>MapDescription</code>）的 <code>Style</code> 类中。
 * 使用专题图制图时，可定义在专题图参数（ <code>ThemeParameters</code>）的 <code>Style</code> 类中。
 * </p>
 *
 */
public class Style implements Serializable {
    private static final long serialVersionUID = 1392768905636512101L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 矢量要素风格的填充后EColor
     */
    public Color fillBackColor;

    /**
     * 矢量要素风格的填充前EColor
     */
    public Color fillForeColor;

    /**
     * 线的颜色
     */
    public Color lineColor;

    /**
     * 单位0.01毫米，长度相对于屏幕输出设备，与地图操作状态无关。默认值0.01。
     */
    public double lineWidth;

    /**
     * 矢量要素风格的底色透明度
     */
    public int fillOpaqueRate;

    /**
     * 填充梯度填充模式
     */
    public FillGradientMode fillGradientMode;

    /**
     * 填充梯度角度（0-360）<br/>
     * 仅当填充模式为梯度填充模式时有效，指定填充梯度在水平方向上的角度。
     */
    public double fillGradientAngle;

    /**
     * 填充背景是否不透明
     */
    public boolean fillBackOpaque;

    /**
     * 对象填充渐变偏移率(仅当fillGradientMode为渐变时有效)
     */
    public double fillGradientOffsetRatioX;

    /**
     * 对象填充渐变偏移率(仅当fillGradientMode为渐变时有效)
     */
    public double fillGradientOffsetRatioY;

    /**
     * fillSymbolID为矢量要素风格的填充符号的预定义类型ID或用户自定义类型ID
     */
    public int fillSymbolID;

    /**
     * lineSymbolID为矢量要素风格的线的预定义类型ID或用户自定义类型ID.另，当此值小于0时表示没有线型效果
     */
    public int lineSymbolID;

    /**
     * 点状地物要素风格的点的旋转角度
     */
    public double markerAngle;

    /**
     * 点状符号的大小。
     */
    @Deprecated
    public double markerSize;

    /**
     * 点状地物要素风格的点的宽度,与高一起形成一个缩放矩形．单位0.01毫米
     */
    public double markerWidth;

    /**
     * 点状地物要素风格的点的高度,与宽一起形成一个缩放矩形．单位0.01毫米
     */
    public double markerHeight;

    /**
     * 点状地物要素风格的点的预定义类型ID或用户自定义类型ID
     */
    public int markerSymbolID;

    /**
     * Style 无参构造函数
     */
    public Style() {
        // Only these six fields get explicit defaults; the gradient angle and offsets, the symbol
        // IDs, the marker values and fillBackOpaque keep Java's 0 and false.
        fillBackColor = new Color(255, 255, 255);
        fillForeColor = new Color(255, 0, 0);
        lineColor = new Color(0, 0, 0);
        lineWidth = 0.01;
        fillOpaqueRate = 100;
        fillGradientMode = FillGradientMode.NONE;
    }

    /**
     * 深度克隆 Style 对象
     *
     * @param other 源 Style 对象。
     */
    public Style(Style other) {
        // A null source is rejected with IllegalArgumentException, using the localized
        // constructor.argument.null message and this class name.
        if (other == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Style.class.getName()));
        }
        this.fillGradientAngle = other.fillGradientAngle;
        // Each non-null Color goes through Color's copy constructor, so the clone holds its own
        // Color instance; a null color stays null.
        if (other.fillBackColor != null) {
            this.fillBackColor = new Color(other.fillBackColor);
        }
        this.fillBackOpaque = other.fillBackOpaque;
        this.fillGradientOffsetRatioX = other.fillGradientOffsetRatioX;
        this.fillGradientOffsetRatioY = other.fillGradientOffsetRatioY;
        if (other.fillForeColor != null) {
            this.fillForeColor = new Color(other.fillForeColor);
        }
        // The enum constant is assigned directly; enum values are singletons, so sharing one is
        // the same as copying it.
        this.fillGradientMode = other.fillGradientMode;
        this.fillOpaqueRate = other.fillOpaqueRate;
        this.fillSymbolID = other.fillSymbolID;
        if (other.lineColor != null) {
            this.lineColor = new Color(other.lineColor);
        }
        this.lineSymbolID = other.lineSymbolID;
        this.lineWidth = other.lineWidth;
        this.markerAngle = other.markerAngle;
        // markerSize is deprecated but is still copied, compared and hashed, so two styles that
        // differ only in it are not equal.
        this.markerSize = other.markerSize;
        this.markerWidth = other.markerWidth;
        this.markerHeight = other.markerHeight;
        this.markerSymbolID = other.markerSymbolID;
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires; doubles are hashed by bit pattern,
        // which matches the exact comparison EqualsBuilder makes in equals.
        HashCodeBuilder builder = new HashCodeBuilder(107, 109);
        builder.append(fillGradientAngle)
                .append(fillBackColor)
                .append(fillBackOpaque)
                .append(fillGradientOffsetRatioX)
                .append(fillGradientOffsetRatioY)
                .append(fillForeColor)
                .append(fillOpaqueRate)
                .append(fillSymbolID)
                .append(lineColor)
                .append(lineSymbolID)
                .append(lineWidth)
                .append(markerAngle)
                .append(markerSize)
                .append(markerSymbolID)
                .append(markerWidth)
                .append(markerHeight);
        // The gradient mode is hashed by name() rather than by the enum's identity hash, so the
        // value does not change between JVM runs; a null mode adds nothing, consistent with equals
        // treating two null modes as equal.
        if (fillGradientMode != null) {
            builder.append(fillGradientMode.name());
        }
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (null != obj) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof Style) {
                Style other = (Style) obj;
                EqualsBuilder builder = new EqualsBuilder();
                // Colors are compared with Color.equals and doubles by exact bit pattern, so line
                // widths of 0.0 and -0.0 count as different.
                builder.append(fillGradientAngle, other.fillGradientAngle)
                        .append(fillBackColor, other.fillBackColor)
                        .append(fillBackOpaque, other.fillBackOpaque)
                        .append(fillGradientOffsetRatioX, other.fillGradientOffsetRatioX)
                        .append(fillGradientOffsetRatioY, other.fillGradientOffsetRatioY)
                        .append(fillForeColor, other.fillForeColor)
                        .append(fillGradientMode, other.fillGradientMode)
                        .append(fillOpaqueRate, other.fillOpaqueRate)
                        .append(fillSymbolID, other.fillSymbolID)
                        .append(lineColor, other.lineColor)
                        .append(lineSymbolID, other.lineSymbolID)
                        .append(lineWidth, other.lineWidth)
                        .append(markerAngle, other.markerAngle)
                        .append(markerSize, other.markerSize)
                        .append(markerSymbolID, other.markerSymbolID)
                        .append(markerWidth, other.markerWidth)
                        .append(markerHeight, other.markerHeight);
                isEqual = builder.isEquals();
            }
        }
        return isEqual;
    }

    @Override
    public String toString() {
        // Reflection lists the instance fields with the simple class name as prefix, for example
        // Style[fillBackColor=...,lineWidth=0.01,...]; static fields such as serialVersionUID are
        // left out.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
