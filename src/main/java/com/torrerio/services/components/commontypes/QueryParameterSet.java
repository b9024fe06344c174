package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 查询参数集：各图层的查询参数与查询选项。
 */
public class QueryParameterSet implements Serializable {
    private static final long serialVersionUID = -4415298733420167095L;

    /** 各图层的查询参数。 */
    public QueryParameter[] queryParams;

    /** 期望返回的记录数。 */
    public int expectCount;

    /** 是否不统计查询结果总数。 */
    public boolean ignoreTotalCount;

    /** 查询结果内容选项。 */
    public QueryOption queryOption;

    public QueryParameterSet() {
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(337, 339).append(queryParams).append(expectCount)
                .append(ignoreTotalCount);
        if (queryOption != null) {
            builder.append(queryOption.name());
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
        if (!(obj instanceof QueryParameterSet)) {
            return false;
        }
        QueryParameterSet other = (QueryParameterSet) obj;
        return new EqualsBuilder().append(queryParams, other.queryParams).append(expectCount, other.expectCount)
                .append(ignoreTotalCount, other.ignoreTotalCount).append(queryOption, other.queryOption).isEquals();
    }
}
