/*
 * Holds an ellipsoid as a semi-major axis, a flattening, a name and an optional predefined
 * SpheroidType. A null-rejecting copy constructor copies all four fields, and equals and hashCode
 * compare those same four fields by value.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Spheroid implements Serializable{
    private static final long serialVersionUID = 288614775519046303L;
    private static final ResourceManager resource =  ResourceManager.getCommontypesResource();

    /** 椭球的长半轴，单位:米 */
    public double axis;
    /** 椭球的扁率 */
    public double flatten;
    /** 椭球名称 */
    public String name;
    /** 当使用预定义的椭球类型时，用于指定特定的预定义椭球类型。 */
    public SpheroidType type;

    public Spheroid () {
    }

    public Spheroid (SpheroidType type) {
        this.type = type;
    }

    public Spheroid (Spheroid other) {
        if (other == null) {
            // A null source fails with IllegalArgumentException carrying the localized
            // constructor.argument.null message, formatted with this class name.
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Spheroid.class.getName()));
        }
        this.axis = other.axis;
        this.flatten = other.flatten;
        this.name = other.name;
        this.type = other.type;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null) {
            if (obj == this) {
                isEqual = true;
            } else if (obj instanceof Spheroid) {
                Spheroid other = (Spheroid) obj;
                EqualsBuilder builder = new EqualsBuilder();
                // EqualsBuilder compares doubles by bit pattern, so a computed flattening must
                // match exactly rather than within a tolerance.
                builder.append(axis,other.axis).append(flatten,other.flatten).append(name,other.name).append(type,other.type);
                isEqual = builder.isEquals();
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(287, 289);
        builder.append(axis).append(flatten).append(name);
        // Hashing name() instead of the enum object makes the value depend only on the constant's
        // name; a null type adds nothing, which stays consistent with equals treating two null
        // types as equal.
        if (type != null) {
            builder.append(type.name());
        }
        return builder.toHashCode();
    }

}
