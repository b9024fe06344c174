/*
 * Carries image width and height, a map name, an image output option, a style and a resource type
 * as public mutable fields. The copy constructor builds new ImageOutputOption and Style objects
 * through their copy constructors when they are present, copies the ints, and shares the map name
 * string and enum constant. equals and hashCode both use all six fields.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 资源参数类。
 * <p>
 * 指定资源在响应中的各个信息。
 * </p>
 */
public class ResourceParameter implements Serializable {

    private static final long serialVersionUID = 4238434879868651838L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 资源图像宽度
     */
    public int width;

    /**
     * 资源图像高度
     */
    public int height;

    /**
     * 资源所在的地图名称。
     * 如果结合地图查询符号，可以设置结合的地图的名称。
     */
    public String mapName;

    /**
     * 资源输出选项
     */
    public ImageOutputOption outputOption;

    /**
     * 资源的样式
     */
    public Style style;

    /**
     * 资源类型
     */
    public ResourceType type;

    public ResourceParameter() {
    }

    public ResourceParameter(ResourceParameter resourceParameter) {
        if (resourceParameter == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    ResourceParameter.class.getName()));
        }
        this.height = resourceParameter.height;
        // A null output option or style stays null in the copy rather than being passed to a copy
        // constructor.
        if (resourceParameter.outputOption != null) {
            this.outputOption = new ImageOutputOption(resourceParameter.outputOption);
        }
        this.type = resourceParameter.type;
        if (resourceParameter.style != null) {
            this.style = new Style(resourceParameter.style);
        }
        this.width = resourceParameter.width;
        this.mapName = resourceParameter.mapName;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(103, 105).append(this.height).append(this.outputOption)
                .append(this.style).append(this.width).append(this.mapName);
        // The type is hashed by its constant name, which is stable across JVM runs, unlike an
        // enum's identity-based hashCode. A null type is skipped here, while equals still treats a
        // null type and a non-null type as different.
        if (this.type != null) {
            hashCodeBuilder.append(this.type.name());
        }
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (null != obj) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof ResourceParameter) {
                ResourceParameter other = (ResourceParameter) obj;
                result = new EqualsBuilder().append(this.height, other.height)
                        .append(this.outputOption, other.outputOption).append(this.type, other.type)
                        .append(this.style, other.style).append(this.width, other.width)
                        .append(this.mapName, other.mapName).isEquals();
            }
        }
        return result;
    }
}
