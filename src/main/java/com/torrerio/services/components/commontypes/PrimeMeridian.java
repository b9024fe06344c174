package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 本初子午线：经度的起算线。
 */
public class PrimeMeridian implements Serializable {
    private static final long serialVersionUID = -5316712473957283913L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 本初子午线名称。
     */
    public String name;

    /**
     * 相对格林威治的经度值。
     */
    public double longitudeValue;

    /**
     * 本初子午线类型。
     */
    public PrimeMeridianType type;

    public PrimeMeridian() {
    }

    public PrimeMeridian(PrimeMeridian source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    PrimeMeridian.class.getName()));
        }
        this.name = source.name;
        this.longitudeValue = source.longitudeValue;
        this.type = source.type;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(301, 303).append(name).append(longitudeValue);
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
        if (!(obj instanceof PrimeMeridian)) {
            return false;
        }
        PrimeMeridian other = (PrimeMeridian) obj;
        return new EqualsBuilder().append(this.name, other.name).append(this.longitudeValue, other.longitudeValue)
                .append(this.type, other.type).isEquals();
    }
}
