/*
 * Holds the unit and the projected coordinate system used for length and area measurement, and
 * compares instances by value over both fields. The no-argument constructor presets the unit to
 * meters and leaves the coordinate system null. The copy constructor rejects null and copies both
 * references. hashCode and equals cover the same two fields, so an instance works as a map key
 * only while neither field is changed.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:长度/面积量算参数。
 * </p>
 * <p>
 * Description:长度/面积量算参数。
 * </p>
 *
 *
 *
 */
public class MeasureParameter implements Serializable {

    private static final long serialVersionUID = -2330354891902910610L;

    /**
     *长度、面积所用的量算单位。该对象的属性使用见unit字段描述。
     */
    public Unit unit;
    /**
     *量算的投影坐标系。该对象的属性使用见prjCoordSys字段描述。
     */
    public PrjCoordSys prjCoordSys;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public MeasureParameter() {
        // Only the unit gets a default here; prjCoordSys stays null until a caller sets it.
        unit = Unit.METER;
    }

    public MeasureParameter(MeasureParameter measureParameter) {
        if (measureParameter == null) {
            // The message is looked up through the shared commontypes ResourceManager under the
            // key constructor.argument.null, with this class name as its argument.
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    MeasureParameter.class.getName()));
        }
        //此处未new对象，与原对象共享同一个prjCoordSys实例
        this.prjCoordSys = measureParameter.prjCoordSys;
        this.unit = measureParameter.unit;
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires; an even seed would make the builder
        // throw IllegalArgumentException when it is constructed.
        HashCodeBuilder builder = new HashCodeBuilder(63, 65);
        builder.append(prjCoordSys);
        // The unit enters the hash through its name() string, and a null unit is simply skipped,
        // so a null unit never causes a NullPointerException here.
        if (unit != null) {
            builder.append(unit.name());
        }
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof MeasureParameter) {
                MeasureParameter param = (MeasureParameter) object;
                flag = new EqualsBuilder().append(this.prjCoordSys, param.prjCoordSys)
                        .append(this.unit, param.unit).isEquals();
            }
        }
        return flag;
    }

}
