package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 投影坐标系：由地理坐标系、投影方式、投影参数与单位构成。
 */
public class PrjCoordSys implements Serializable {
    private static final long serialVersionUID = 7126330841578426377L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /** 投影坐标系名称。 */
    public String name;

    /** EPSG 代码。 */
    public int epsgCode;

    /** 投影坐标系类型。 */
    public PrjCoordSysType type;

    /** 地理坐标系。 */
    public CoordSys coordSystem;

    /** 投影方式。 */
    public Projection projection;

    /** 投影参数。 */
    public PrjParameter projectionParam;

    /** 坐标单位。 */
    public Unit coordUnit;

    /** 距离单位。 */
    public Unit distanceUnit;

    public PrjCoordSys() {
    }

    public PrjCoordSys(PrjCoordSys source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    PrjCoordSys.class.getName()));
        }
        this.name = source.name;
        this.epsgCode = source.epsgCode;
        this.type = source.type;
        if (source.coordSystem != null) {
            this.coordSystem = new CoordSys(source.coordSystem);
        }
        if (source.projection != null) {
            this.projection = new Projection(source.projection);
        }
        if (source.projectionParam != null) {
            this.projectionParam = new PrjParameter(source.projectionParam);
        }
        this.coordUnit = source.coordUnit;
        this.distanceUnit = source.distanceUnit;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(313, 315).append(name).append(epsgCode).append(coordSystem)
                .append(projection).append(projectionParam);
        if (type != null) {
            builder.append(type.name());
        }
        if (coordUnit != null) {
            builder.append(coordUnit.name());
        }
        if (distanceUnit != null) {
            builder.append(distanceUnit.name());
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
        if (!(obj instanceof PrjCoordSys)) {
            return false;
        }
        PrjCoordSys other = (PrjCoordSys) obj;
        return new EqualsBuilder().append(name, other.name).append(epsgCode, other.epsgCode).append(type, other.type)
                .append(coordSystem, other.coordSystem).append(projection, other.projection)
                .append(projectionParam, other.projectionParam).append(coordUnit, other.coordUnit)
                .append(distanceUnit, other.distanceUnit).isEquals();
    }
}
