/*
 * Bundles a count, an array of results and one source value, all of type T, with equals and
 * hashCode over those three fields.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * 空间分析关系结果
 */
public class GeoRelationResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 结果数量
     */
    public int count;
    /**
     * 结果
     */
    public T[] result;
    /**
     * 原始结果，表示被缓冲或计算形状的要素
     */
    public T source;

    public GeoRelationResult() {
        super();
    }

    @Override
    public int hashCode() {
        // The no-argument HashCodeBuilder uses seeds 17 and 37, and the array is hashed element by
        // element.
        return new HashCodeBuilder().append(count).append(result).append(source).toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Generics are erased at run time, so results holding different T compare only by their
        // contents.
        if (!(object instanceof GeoRelationResult)) {
            return false;
        }
        GeoRelationResult<?> rhs = (GeoRelationResult<?>) object;
        EqualsBuilder builder = new EqualsBuilder();
        // count is compared as a field of its own; nothing here checks it against result.length.
        builder.append(this.count, rhs.count).append(this.result, rhs.result).append(this.source, rhs.source);
        return builder.isEquals();
    }

}
