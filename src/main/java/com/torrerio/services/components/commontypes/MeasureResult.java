/*
 * Carries the outcome of a distance or area measurement together with its unit, as a copyable
 * value with equality over all three fields. The default constructor sets both numbers to -1 and
 * leaves the unit null. The copy constructor rejects null and copies the three fields. hashCode
 * and equals use the same fields, and the unit is hashed by its name.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:距离、面积、量算结果。
 * </p>
 * <p>
 * Description:距离、指定地理坐标及量算单位情况下的面积、距离量算结果。
 * </p>
 *
 *
 *
 */
public class MeasureResult implements Serializable {


    private static final long serialVersionUID = -1926870633096996539L;

    /**
     * 面积量算结果。该对象的属性使用见area字段描述。
     */
    public double area;
    /**
     * 距离量算结果。该对象的属性使用见distance字段描述。
     */
    public double distance;
    /**
     * 量算结果的单位。该对象的属性使用见unit字段描述。
     */
    public Unit unit;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public MeasureResult() {
        // A fresh result holds -1 for both area and distance rather than Java's default 0, and its
        // unit stays null.
        this.area = -1;
        this.distance = -1;
    }

    public MeasureResult(MeasureResult measureResult) {
        if (measureResult == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    MeasureResult.class.getName()));
        }
        this.area = measureResult.area;
        this.distance = measureResult.distance;
        this.unit = measureResult.unit;
    }


    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(67, 69).append(this.distance)
                .append(this.area);
        // A null unit adds nothing to the hash; otherwise its name() string is hashed.
        if (unit != null) {
            builder.append(this.unit.name());
        }
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof MeasureResult) {
                MeasureResult result = (MeasureResult) object;
                // EqualsBuilder compares doubles by their bit patterns, so two NaN areas count as
                // equal, while 0.0 and -0.0 do not.
                flag = new EqualsBuilder().append(this.distance, result.distance)
                        .append(this.area, result.area)
                        .append(this.unit, result.unit).isEquals();
            }
        }
        return flag;
    }

}
