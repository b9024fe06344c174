package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 投影方式：投影名称与投影类型。
 */
public class Projection implements Serializable {
    private static final long serialVersionUID = 2859071846211367541L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 投影方式名称。
     */
    public String name;

    /**
     * 投影方式类型。
     */
    public ProjectionType type;

    public Projection() {
    }

    public Projection(Projection source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Projection.class.getName()));
        }
        this.name = source.name;
        this.type = source.type;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(305, 307).append(name);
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
        if (!(obj instanceof Projection)) {
            return false;
        }
        Projection other = (Projection) obj;
        return new EqualsBuilder().append(this.name, other.name).append(this.type, other.type).isEquals();
    }
}
