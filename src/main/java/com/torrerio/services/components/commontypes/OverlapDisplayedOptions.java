/*
 * Groups the switches that decide which rendered points, text labels and thematic symbols may
 * overlap, plus the horizontal and vertical spacing below which overlapping points are thinned.
 * The default constructor allows the point and text overlaps, forbids both thematic overlaps and
 * sets both spacings to 0. The copy constructor rejects null and copies all eight fields. hashCode
 * and equals each use all eight fields, so two option sets are equal only when every flag and both
 * spacings match.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:渲染、重叠、显示设置。
 * </p>
 * <p>
 * Description:动态投影转换下的控制障碍物重叠渲染类型，定义障碍避让的重叠渲染类型和重叠空间大小。
 * </p>
 *
 *
 *
 */
public class OverlapDisplayedOptions implements Serializable {

    private static final long serialVersionUID = 1064405765514276073L;

    /**
     * 控制渲染点时是否允许点与点重叠。当该属性为 true 时，点与点可以在同一个地方绘制，为 false 时， 当点和点出现重叠的时候，只渲染其中一个点。
     */
    public boolean allowPointOverlap;

    /**
     * 控制点与文本标签是否允许重叠渲染。当该属性为true时，点文本标签和点可以在同一个地方绘制，为false时，当点和点文本标签出现重叠的时候，只渲染其中一个点。
     */
    public boolean allowPointWithTextDisplay;

    /**
     * 控制点文本是否允许与其他点文本数据重叠地渲染。
     * 该属性为true时，文本数据和点数据的文本可以重叠地绘制，为 false时，当点和点文本出现重叠的时候，只渲染其中一个点或点文本。
     */
    public boolean allowTextAndPointOverlap;

    /**
     * 控制文本是否允许重叠渲染。当该属性为true时，文本标签和文本标签可以在同一个地方绘制，为false时，当文本标签和文本标签出现重叠的时候，只渲染其中一个文本标签。
     */
    public boolean allowTextOverlap;

    /**
     * 控制专题图是否允许重叠渲染。当该属性为true时，等级符号类型专题图符号重叠渲染，为false时，当专题图重叠时，只渲染其中一个专题图。
     */
    public boolean allowThemeGraduatedSymbolOverlap;

    /**
     * 控制统计图表类型专题图专题图是否允许重叠渲染。当该属性为true时，统计图表类型专题图符号重叠渲染，为false时，当专题图重叠时，只渲染其中一个专题图。
     */
    public boolean allowThemeGraphOverlap;

    /**
     * 控制渲染点时，点与点在X方向上的重叠空间的大小，当多个点彼此之间的距离小于该属性值时，为避免重叠，只保留一个。默认值为 0。
     */
    public double horizontalOverlappedSpaceSize;

    /**
     * 控制渲染点时，点与点在Y方向上的重叠空间的大小。当多个点彼此之间的距离小于该属性值时，为避免重叠，只保留一个。默认值为 0。
     */
    public double verticalOverlappedSpaceSize;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    public OverlapDisplayedOptions() {
        // These assignments fix the defaults. The explicit false and 0 values match what Java
        // would give the fields anyway, so only the four true flags differ from a blank object.
        allowPointOverlap = true;
        allowPointWithTextDisplay = true;
        allowTextAndPointOverlap = true;
        allowTextOverlap = true;
        allowThemeGraduatedSymbolOverlap = false;
        allowThemeGraphOverlap = false;
        horizontalOverlappedSpaceSize = 0;
        verticalOverlappedSpaceSize = 0;
    }

    public OverlapDisplayedOptions(OverlapDisplayedOptions overlapDisplayedOptions) {
        // A null source is rejected with the shared constructor.argument.null message, formatted
        // with this class name.
        if (overlapDisplayedOptions == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    OverlapDisplayedOptions.class.getName()));
        }
        // Every field is a primitive, so these plain assignments make a fully independent copy:
        // changing the copy never affects the source.
        this.allowPointOverlap = overlapDisplayedOptions.allowPointOverlap;
        this.allowPointWithTextDisplay = overlapDisplayedOptions.allowPointWithTextDisplay;
        this.allowTextAndPointOverlap = overlapDisplayedOptions.allowTextAndPointOverlap;
        this.allowTextOverlap = overlapDisplayedOptions.allowTextOverlap;
        this.allowThemeGraduatedSymbolOverlap = overlapDisplayedOptions.allowThemeGraduatedSymbolOverlap;
        this.allowThemeGraphOverlap = overlapDisplayedOptions.allowThemeGraphOverlap;
        this.horizontalOverlappedSpaceSize = overlapDisplayedOptions.horizontalOverlappedSpaceSize;
        this.verticalOverlappedSpaceSize = overlapDisplayedOptions.verticalOverlappedSpaceSize;
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires. The fields are appended in the same
        // order that equals compares them.
        return new HashCodeBuilder(41, 67).append(allowPointOverlap)
                .append(allowPointWithTextDisplay).append(allowTextAndPointOverlap)
                .append(allowTextOverlap).append(allowThemeGraduatedSymbolOverlap)
                .append(allowThemeGraphOverlap).append(horizontalOverlappedSpaceSize)
                .append(verticalOverlappedSpaceSize).toHashCode();
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            if (object == this) {
                flag = true;
            } else if (object instanceof OverlapDisplayedOptions) {
                OverlapDisplayedOptions options = (OverlapDisplayedOptions) object;
                // The spacings are compared by bit pattern, so a spacing of 0.0 and one of -0.0
                // make two option sets unequal.
                flag = new EqualsBuilder().append(this.allowPointOverlap, options.allowPointOverlap)
                        .append(this.allowPointWithTextDisplay, options.allowPointWithTextDisplay)
                        .append(this.allowTextAndPointOverlap, options.allowTextAndPointOverlap)
                        .append(this.allowTextOverlap, options.allowTextOverlap)
                        .append(this.allowThemeGraduatedSymbolOverlap, options.allowThemeGraduatedSymbolOverlap)
                        .append(this.allowThemeGraphOverlap, options.allowThemeGraphOverlap)
                        .append(this.horizontalOverlappedSpaceSize, options.horizontalOverlappedSpaceSize)
                        .append(this.verticalOverlappedSpaceSize, options.verticalOverlappedSpaceSize)
                        .isEquals();
            }
        }
        return flag;
    }

}
