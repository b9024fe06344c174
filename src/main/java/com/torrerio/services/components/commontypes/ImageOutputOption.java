package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 图片输出设置：输出格式、是否透明与背景色。
 */
public class ImageOutputOption implements Serializable {
    private static final long serialVersionUID = -1183672049158271605L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 输出格式，默认为 DEFAULT（按 PNG 输出），不为 null。
     */
    public OutputFormat format = OutputFormat.DEFAULT;

    /** 是否背景透明。 */
    public boolean transparent;

    /** 背景色。 */
    public Color backColor;

    public ImageOutputOption() {
    }

    public ImageOutputOption(ImageOutputOption source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    ImageOutputOption.class.getName()));
        }
        this.format = source.format;
        this.transparent = source.transparent;
        if (source.backColor != null) {
            this.backColor = new Color(source.backColor);
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(353, 355).append(transparent).append(backColor);
        if (format != null) {
            builder.append(format.name());
        }
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageOutputOption)) {
            return false;
        }
        ImageOutputOption other = (ImageOutputOption) obj;
        return new EqualsBuilder().append(format, other.format).append(transparent, other.transparent)
                .append(backColor, other.backColor).isEquals();
    }
}
