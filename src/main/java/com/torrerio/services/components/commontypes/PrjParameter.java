package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 投影参数：假东、假北、中央经线、标准纬线、比例因子等。
 */
public class PrjParameter implements Serializable {
    private static final long serialVersionUID = -3904120537652410862L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /** 坐标水平偏移量（假东）。 */
    public double falseEasting;

    /** 坐标垂直偏移量（假北）。 */
    public double falseNorthing;

    /** 中央经线。 */
    public double centralMeridian;

    /** 原点纬线。 */
    public double centralParallel;

    /** 第一标准纬线。 */
    public double firstStandardParallel;

    /** 第二标准纬线。 */
    public double secondStandardParallel;

    /** 比例因子。 */
    public double scaleFactor;

    /** 方位角。 */
    public double azimuth;

    /** 第一点经线。 */
    public double firstPointLongitude;

    /** 第二点经线。 */
    public double secondPointLongitude;

    public PrjParameter() {
    }

    public PrjParameter(PrjParameter source) {
        if (source == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    PrjParameter.class.getName()));
        }
        this.falseEasting = source.falseEasting;
        this.falseNorthing = source.falseNorthing;
        this.centralMeridian = source.centralMeridian;
        this.centralParallel = source.centralParallel;
        this.firstStandardParallel = source.firstStandardParallel;
        this.secondStandardParallel = source.secondStandardParallel;
        this.scaleFactor = source.scaleFactor;
        this.azimuth = source.azimuth;
        this.firstPointLongitude = source.firstPointLongitude;
        this.secondPointLongitude = source.secondPointLongitude;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(309, 311).append(falseEasting).append(falseNorthing).append(centralMeridian)
                .append(centralParallel).append(firstStandardParallel).append(secondStandardParallel)
                .append(scaleFactor).append(azimuth).append(firstPointLongitude).append(secondPointLongitude)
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
        if (!(obj instanceof PrjParameter)) {
            return false;
        }
        PrjParameter other = (PrjParameter) obj;
        return new EqualsBuilder().append(falseEasting, other.falseEasting).append(falseNorthing, other.falseNorthing)
                .append(centralMeridian, other.centralMeridian).append(centralParallel, other.centralParallel)
                .append(firstStandardParallel, other.firstStandardParallel)
                .append(secondStandardParallel, other.secondStandardParallel).append(scaleFactor, other.scaleFactor)
                .append(azimuth, other.azimuth).append(firstPointLongitude, other.firstPointLongitude)
                .append(secondPointLongitude, other.secondPointLongitude).isEquals();
    }
}
