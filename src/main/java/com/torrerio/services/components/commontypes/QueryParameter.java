package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 单个图层的查询参数。
 */
public class QueryParameter implements Serializable {
    private static final long serialVersionUID = 1960337145853792416L;

    /** 查询的图层名称。 */
    public String name;

    /** 属性过滤条件，即 SQL 语句中的 WHERE 子句。 */
    public String attributeFilter;

    /** 返回的字段。 */
    public String[] fields;

    public QueryParameter() {
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(333, 335).append(name).append(attributeFilter).append(fields).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryParameter)) {
            return false;
        }
        QueryParameter other = (QueryParameter) obj;
        return new EqualsBuilder().append(name, other.name).append(attributeFilter, other.attributeFilter)
                .append(fields, other.fields).isEquals();
    }
}
