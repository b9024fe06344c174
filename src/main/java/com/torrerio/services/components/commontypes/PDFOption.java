/*
 * Bundles five boolean switches for PDF export of a map or layer: whole-extent output, keeping
 * line, point and region styles, and vector output. Every switch defaults to false. The copy
 * constructor rejects null and copies each flag. Equality and the hash both use all five flags.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:地图/图层PDF输出配置信息。
 * </p>
 * <p>
 * Description:地图/图层PDF输出配置信息。
 * </p>
 *
 *
 *
 */
public class PDFOption implements Serializable {


    private static final long serialVersionUID = -8568590576853074653L;

    /**
     * 是否整幅输出。
     */
    public boolean entire;

    /**
     * 是否保留线风格。
     */
    public boolean lineStyleRetained;

    /**
     * 是否保留点风格。
     */
    public boolean pointStyleRetained;

    /**
     * 是否保留面风格。
     */
    public boolean regionStyleRetained;

    /**
     * 标记矢量地图/图层以矢量形式保存,为true时保存为矢量图层。
     */
    public boolean vector;

    /**
     * Nothing is set here, so every flag keeps Java's default false.
     */
    public PDFOption() {
    }

    public PDFOption(PDFOption option) {
        if (option == null) {
            // resource is declared below the constructors, but it is static, so it is initialized
            // when the class loads, before any constructor can reach this line.
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    PDFOption.class.getName()));
        }
        // All five fields are primitives, so these assignments leave the copy fully independent of
        // the source.
        this.entire = option.entire;
        this.lineStyleRetained = option.lineStyleRetained;
        this.pointStyleRetained = option.pointStyleRetained;
        this.regionStyleRetained = option.regionStyleRetained;
        this.vector = option.vector;
    }

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    @Override
    public int hashCode() {
        // Both seeds are odd, and the five flags are appended in the same order that equals
        // compares them.
        return new HashCodeBuilder(75, 77).append(entire).append(lineStyleRetained)
                .append(pointStyleRetained).append(regionStyleRetained).append(vector).toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof PDFOption) {
                PDFOption option = (PDFOption) object;
                flag = new EqualsBuilder().append(this.entire, option.entire)
                        .append(this.lineStyleRetained, option.lineStyleRetained)
                        .append(this.pointStyleRetained, option.pointStyleRetained)
                        .append(this.regionStyleRetained, option.regionStyleRetained)
                        .append(this.vector, option.vector).isEquals();
            }
        }
        return flag;
    }
}
