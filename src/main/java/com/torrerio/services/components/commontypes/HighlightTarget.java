package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 高亮目标：由服务端定义其 JSON 形状。
 */
public class HighlightTarget implements Serializable {
    private static final long serialVersionUID = 4418035371602784261L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public HighlightTarget() {
    }

    public HighlightTarget(HighlightTarget source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    HighlightTarget.class.getName()));
        }
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(325, 327).toHashCode();
    }

    /**
     * No field is declared, so any two instances are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof HighlightTarget;
    }
}
