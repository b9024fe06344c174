package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 关联外部表的连接信息。
 */
public class JoinItem implements Serializable {
    private static final long serialVersionUID = -6027415561243098379L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public JoinItem() {
    }

    public JoinItem(JoinItem source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    JoinItem.class.getName()));
        }
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(329, 331).toHashCode();
    }

    /**
     * No field is declared, so any two instances are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof JoinItem;
    }
}
