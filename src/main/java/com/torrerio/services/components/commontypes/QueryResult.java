/*
 * Holds the outcome of a query as public mutable fields: a total count, a current count, an array
 * of record sets and an optional custom response string. The copy constructor copies the scalar
 * fields and the string reference but shares the record set array with its source. equals and
 * hashCode use the same four fields, so equal objects hash alike.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 查询结果数据
 */
public class QueryResult implements Serializable {

    private static final long serialVersionUID = 9144341765992006935L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 查询总记录数
     */
    public int totalCount;

    /**
     * 查询结果记录集
     */
    public Recordset[] recordsets;

    /**
     * 自定义查询应答
     */
    public String customResponse;

    public int currentCount;

    /**
     * 查询结果
     */
    public QueryResult() {
        // Starts with an empty array rather than null, so callers can iterate recordsets on a
        // fresh instance without a null check.
        recordsets = new Recordset[0];
    }

    /**
     * 拷贝构造函数。
     */
    public QueryResult(QueryResult queryResult) {
        if (queryResult == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", QueryResult.class
                    .getName()));
        }
        this.totalCount = queryResult.totalCount;
        this.customResponse = queryResult.customResponse;
        this.currentCount = queryResult.currentCount;
        // 记录集数组为浅拷贝，与源对象共用
        this.recordsets = queryResult.recordsets;
    }

    @Override
    public int hashCode() {
        // The Recordset[] overload of HashCodeBuilder hashes the array element by element. Two
        // results holding equal record sets in different arrays therefore get the same hash, which
        // matches the element-wise array comparison in equals.
        return new HashCodeBuilder(91, 93).append(this.totalCount).append(this.recordsets).append(this.customResponse)
                .append(this.currentCount).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (null != obj) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof QueryResult) {
                QueryResult other = (QueryResult) obj;
                result = new EqualsBuilder().append(this.totalCount, other.totalCount)
                        .append(this.recordsets, other.recordsets).append(this.customResponse, other.customResponse)
                        .append(this.currentCount, other.currentCount).isEquals();
            }
        }
        return result;
    }
}
