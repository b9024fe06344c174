package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 记录集：一个数据集的查询结果要素与字段信息。
 */
public class Recordset implements Serializable {
    private static final long serialVersionUID = 5527916092368804413L;

    /** 数据集名称。 */
    public String datasetName;

    /** 要素集合。 */
    public Feature[] features;

    /** 字段名称。 */
    public String[] fields;

    /** 字段类型。 */
    public FieldType[] fieldTypes;

    public Recordset() {
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(341, 343).append(datasetName).append(features).append(fields).append(fieldTypes)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Recordset)) {
            return false;
        }
        Recordset other = (Recordset) obj;
        return new EqualsBuilder().append(datasetName, other.datasetName).append(features, other.features)
                .append(fields, other.fields).append(fieldTypes, other.fieldTypes).isEquals();
    }
}
