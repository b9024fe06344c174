/*
 * Keeps an ordered array of control points as a Geometry whose type is CARDINAL; no curve is
 * computed here. The constructors differ in how much they share with the caller, and equals and
 * hashCode both go through Geometry before they compare the points.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 基数样条曲线。由一组点按照一定顺序连成折线的形状，折线经过该组点中每一个点，并在前2个控制点和后2个控制点之间在适当调整各控制点处的斜率后画segment生成曲线。
 */
public class GeoCardinal extends Geometry {
    private static final long serialVersionUID = 1L;

    /**
     * 控制点数组，区分曲线的类型和位置
     */
    public Point2D[] controlPoints;

    /**
     * 基数样条曲线默认构造函数，创建基数样条曲线后，需给定构成样条线的一组控制点。
     */
    public GeoCardinal() {
        super();
        this.type = GeometryType.CARDINAL;
    }

    /**
     * 基数样条线构造函数，用基数样条线的ID和构成样条线的一组控制点初始化基数样条线
     *
     * @param id            基数样条线ID
     * @param controlPoints 构成样条线的一组控制点
     */
    public GeoCardinal(int id, Point2D[] controlPoints) {
        this.id = id;
        this.type = GeometryType.CARDINAL;
        if (null != controlPoints) {
            // clone copies only the array, so the Point2D objects are still the caller's and
            // changes to them show up here; a null argument leaves controlPoints null.
            this.controlPoints = controlPoints.clone();
        }
    }

    /**
     * 复制构造函数
     *
     * @param ac GeoCardinal对象
     */
    public GeoCardinal(GeoCardinal ac) {
        super(ac);
        if (null != ac.controlPoints) {
            this.controlPoints = new Point2D[ac.controlPoints.length];
            for (int i = 0; i < this.controlPoints.length; i++) {
                if (null != ac.controlPoints[i]) {
                    // Each non-null source point is rebuilt with new Point2D while null slots stay
                    // null, so the copy keeps the source's length and gaps.
                    this.controlPoints[i] = new Point2D(ac.controlPoints[i]);
                }
            }
        }
    }

    /**
     * 判断两个GeoCardinal对象是否相等
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        return (obj == this) || (preEqual(obj) && equalTo(obj));
    }

    /**
     * 判断父类是否相等
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean preEqual(Object obj) {
        // The superclass is Geometry, never Object, so this always returns Geometry.equals(obj).
        return (GeoCardinal.class.getSuperclass().equals(Object.class) || super.equals(obj));
    }

    /**
     * 判断GeoCardinal对象的所有属性是否相等。
     *
     * @param obj 待比较的对象
     * @return 是否相等
     */
    private boolean equalTo(Object obj) {
        if (!(obj instanceof GeoCardinal)) {
            return false;
        } else {
            GeoCardinal other = (GeoCardinal) obj;
            EqualsBuilder builder = new EqualsBuilder();
            builder.append(this.controlPoints, other.controlPoints);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds must be odd or HashCodeBuilder throws IllegalArgumentException; the array is
        // hashed element by element, so arrays equal under equalTo give equal codes.
        HashCodeBuilder builder = new HashCodeBuilder(3212107, 3212109);
        builder.append(super.hashCode());
        builder.append(controlPoints);
        return builder.toHashCode();
    }
}
