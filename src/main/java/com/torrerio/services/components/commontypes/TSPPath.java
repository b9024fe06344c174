/*
 * Extends Path with the int array stopIndexes; the copy constructor duplicates it, and equals and
 * hashCode add it to Path's own comparison and hash.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 旅行商分析结果路径
 *
 */
public class TSPPath extends Path {
    private static final long serialVersionUID = 527577574995182974L;
    /**
     * 停靠点编号列表
     */
    public int[] stopIndexes;

    /**
     * TSPPath 无参构造函数
     */
    public TSPPath() {
    }

    /**
     * 深度克隆 TSPPath 对象
     *
     * @param other 源 TSPPath 对象
     */
    public TSPPath(TSPPath other) {
        super(other);
        if (other.stopIndexes != null) {
            this.stopIndexes = new int[other.stopIndexes.length];
            // System.arraycopy over the whole length gives the clone its own array, so later edits
            // to either object's indexes do not reach the other.
            System.arraycopy(other.stopIndexes, 0, this.stopIndexes, 0, this.stopIndexes.length);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (TSPPath.class.getSuperclass().equals(Object.class) ? (obj != null) : super.equals(obj)) {
            if (obj instanceof TSPPath) {
                return equalTo((TSPPath) obj);
            }
        }
        return false;
    }

    private boolean equalTo(TSPPath object) {
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        // Arrays are compared element by element, so [2, 0, 1] equals another [2, 0, 1] but not
        // [0, 1, 2], and two null arrays count as equal.
        equalsBuilder.append(this.stopIndexes, object.stopIndexes);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(1169, 1171);
        builder.append(super.hashCode());
        builder.append(this.stopIndexes);
        return builder.toHashCode();
    }
}
