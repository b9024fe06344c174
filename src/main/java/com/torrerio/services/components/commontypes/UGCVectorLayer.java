package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * UGC 矢量图层：带有图层风格的 UGC 图层。
 */
public class UGCVectorLayer extends UGCLayer {
    private static final long serialVersionUID = -6472091153833176409L;

    /** 矢量图层的风格。 */
    public Style style;

    public UGCVectorLayer() {
    }

    public UGCVectorLayer(UGCVectorLayer param) {
        super(param);
        if (param.style != null) {
            this.style = new Style(param.style);
        }
    }

    @Override
    public Layer copy() {
        return new UGCVectorLayer(this);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(349, 351).append(super.hashCode()).append(this.style).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UGCVectorLayer)) {
            return false;
        }
        UGCVectorLayer param = (UGCVectorLayer) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(this.style, param.style).isEquals();
    }
}
