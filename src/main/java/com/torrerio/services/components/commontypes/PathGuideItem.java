/*
 * Describes one step of route guidance: the arc it belongs to, its order, length, distance and
 * weight, turn and side information, a description, and its geometry and bounds. The copy
 * constructor rejects null, assigns most fields directly and builds new Rectangle2D and Geometry
 * objects for the bounds and the geometry. hashCode and equals cover all fifteen fields in the
 * same order, with equals delegating to a private field-by-field comparison.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:交通网络分析路径导引项。
 * </p>
 * <p>
 * Description: 交通网络分析路径导引项。
 * </p>
 *
 *
 *
 */
public class PathGuideItem implements Serializable {

    private static final long serialVersionUID = -4013517986554720072L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     *导引项的地理范围。该对象的属性使用见bounds字段描述。
     */
    public Rectangle2D bounds;

    /**
     * 位于同一弧段上相邻节点的相对方向。
     */
    public DirectionType directionType;

    /**
     * 当前弧段到线路起始结点的累计行驶距离。
     */
    public double distance;

    /**
     * 该导引项所依附的弧段ID号。
     */
    public int id;

    /**
     * 该导引项在导航路线中的顺序数。
     */
    public int index;

    /**
     * 该导引项对应弧段段长。
     */
    public double length;

    /**
     * 导引项名称。
     */
    public String name;

    /**
     * 道路相对于出行方式方向的位置。该对象的属性使用见sideType字段描述。
     */
    public SideType sideType;

    /**
     * 转向角度。该对象的属性使用见turnAngle字段描述。
     */
    public double turnAngle;

    /**
     * 当前弧段与下一条弧段连接处的转向。该对象的属性使用见turnType字段描述。
     */
    public TurnType turnType;

    /**
     * 该导引项对应弧段权重。
     */
    public double weight;

    /**
     * 该导引项是否为弧段的标志。
     */
    public boolean isEdge;

    /**
     * 当前弧段末端节点是否为路由节点的标志。true为是，false为否。
     */
    public boolean isStop;

    /**
     * 导引项文字描述。
     */
    public String description;

    /**
     * 几何对象。
     */
    public Geometry geometry;

    public PathGuideItem(PathGuideItem pathGuideItem) {
        if (pathGuideItem == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    PathGuideItem.class.getName()));
        }
        // The bounds are copied only when both leftBottom and rightTop are set. Otherwise the
        // copy's bounds stays null, even when the source held a Rectangle2D.
        if(null != pathGuideItem.bounds && pathGuideItem.bounds.leftBottom != null && pathGuideItem.bounds.rightTop != null){
            this.bounds = new Rectangle2D(pathGuideItem.bounds);
        }
        // These fields are assigned directly, so any non-primitive among them (the direction, side
        // and turn types and the strings) is shared with the source, not duplicated.
        this.directionType = pathGuideItem.directionType;
        this.distance = pathGuideItem.distance;
        this.id = pathGuideItem.id;
        this.index = pathGuideItem.index;
        this.length = pathGuideItem.length;
        this.name = pathGuideItem.name;
        this.sideType = pathGuideItem.sideType;
        this.turnAngle = pathGuideItem.turnAngle;
        this.turnType = pathGuideItem.turnType;
        this.weight = pathGuideItem.weight;
        this.isEdge = pathGuideItem.isEdge;
        this.isStop = pathGuideItem.isStop;
        this.description = pathGuideItem.description;
        // The geometry is copied through Geometry's copy constructor only when present; otherwise
        // it stays null.
        if(null != pathGuideItem.geometry){
            this.geometry = new Geometry(pathGuideItem.geometry);
        }
    }
    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public PathGuideItem() {
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, and the fifteen fields are appended in the same order that equalTo
        // compares them.
        HashCodeBuilder builder = new HashCodeBuilder(1113, 1115);
        builder.append(bounds);
        builder.append(directionType);
        builder.append(distance);
        builder.append(id);
        builder.append(index);
        builder.append(length);
        builder.append(name);
        builder.append(sideType);
        builder.append(turnAngle);
        builder.append(turnType);
        builder.append(weight);
        builder.append(isEdge);
        builder.append(isStop);
        builder.append(description);
        builder.append(geometry);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // PathGuideItem extends Object directly, so the first operand is true and super.equals is
        // never called. A null obj is then rejected by the instanceof test below.
        boolean equals = PathGuideItem.class.getSuperclass().equals(Object.class) || super.equals(obj);

        if (equals && obj instanceof PathGuideItem) {
            return equalTo((PathGuideItem) obj);
        }
        return false;
    }

    /**
     * Compares the doubles by bit pattern, so for example a turnAngle of NaN on both items counts
     * as equal.
     */
    private boolean equalTo(PathGuideItem obj) {
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(bounds, obj.bounds);
        builder.append(directionType, obj.directionType);
        builder.append(distance, obj.distance);
        builder.append(id, obj.id);
        builder.append(index, obj.index);
        builder.append(length, obj.length);
        builder.append(name, obj.name);
        builder.append(sideType, obj.sideType);
        builder.append(turnAngle, obj.turnAngle);
        builder.append(turnType, obj.turnType);
        builder.append(weight, obj.weight);
        builder.append(isEdge, obj.isEdge);
        builder.append(isStop, obj.isStop);
        builder.append(description, obj.description);
        builder.append(geometry, obj.geometry);
        return builder.isEquals();
    }

}
