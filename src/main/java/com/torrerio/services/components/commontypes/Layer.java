package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 地图图层：名称、范围、子图层与显示、查询设置。
 */
public class Layer implements Serializable {
    private static final long serialVersionUID = -2745812253649913187L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /** 图层名称。 */
    public String name;

    /** 图层范围。 */
    public Rectangle2D bounds;

    /** 子图层集合。 */
    public LayerCollection subLayers;

    /** 图层是否可见。 */
    public boolean visible;

    /** 图层是否可查询。 */
    public boolean queryable;

    /** 图层类型。 */
    public LayerType type;

    public Layer() {
    }

    public Layer(Layer source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Layer.class.getName()));
        }
        this.name = source.name;
        if (source.bounds != null) {
            this.bounds = new Rectangle2D(source.bounds);
        }
        if (source.subLayers != null) {
            // Each sub-layer is copied through its own copy(), so subclasses keep their fields.
            this.subLayers = new LayerCollection();
            for (Layer layer : source.subLayers) {
                this.subLayers.add(layer == null ? null : layer.copy());
            }
        }
        this.visible = source.visible;
        this.queryable = source.queryable;
        this.type = source.type;
    }

    public Layer copy() {
        return new Layer(this);
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(345, 347).append(name).append(bounds).append(subLayers)
                .append(visible).append(queryable);
        if (type != null) {
            builder.append(type.name());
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
        if (!(obj instanceof Layer)) {
            return false;
        }
        Layer other = (Layer) obj;
        return new EqualsBuilder().append(name, other.name).append(bounds, other.bounds)
                .append(subLayers, other.subLayers).append(visible, other.visible)
                .append(queryable, other.queryable).append(type, other.type).isEquals();
    }
}
