/*
 * Represents a route found by network analysis: arc and node IDs, the route geometry, node and arc
 * features, guide items, the total weight and per-stop weights. The copy constructor makes a deep
 * copy: it allocates new arrays and passes each object element through its own type's copy
 * constructor, so the copy shares no array with the source. hashCode and equals walk the arrays
 * element by element through the commons-lang builders, so two paths with separate arrays of equal
 * contents compare equal.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title:交通网络分析路径对象。
 * </p>
 * <p>
 * Description: 交通网络分析路径对象。
 * </p>
 *
 *
 *
 */
public class Path implements Serializable {

    private static final long serialVersionUID = 4258675523368632108L;

    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 路径弧段ID数组。
     */
    public int[] edgeIDs;

    /**
     * 路径结点ID数组。
     */
    public int[] nodeIDs;

    /**
     * 路径几何对象。
     */
    public Route route;

    /**
     * 路径所含路由点对象数组。
     */
    public Feature[] nodeFeatures;

    /**
     * 路径所含路由线对象数组。
     */
    public Feature[] edgeFeatures;

    /**
     * 路径导引项数组。
     */
    public PathGuideItem[] pathGuideItems;

    /**
     * 权重。该对象的属性使用见weight字段描述。
     */
    public double weight;

    /**
     *中间结点对应权值数组。
     */
    public double[] stopWeights;

    public Path() {
    }
    public Path(Path path) {
        if (path == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
                    Path.class.getName()));
        }
        // Each array is copied only when present. A null array in the source stays null in the
        // copy rather than becoming empty.
        if (null != path.edgeIDs) {
            this.edgeIDs = new int[path.edgeIDs.length];
            // The length comes from the newly allocated array, which matches the source. The int
            // values are copied, so later writes to either array do not affect the other.
            System.arraycopy(path.edgeIDs, 0, this.edgeIDs, 0, this.edgeIDs.length);
        }
        if (null != path.nodeIDs) {
            this.nodeIDs = new int[path.nodeIDs.length];
            System.arraycopy(path.nodeIDs, 0, this.nodeIDs, 0, this.nodeIDs.length);
        }
        if (null != path.route) {
            // The route goes through Route's copy constructor, so the new path does not share
            // route geometry with the source.
            this.route = new Route(path.route);
        }
        if (null != path.nodeFeatures) {
            this.nodeFeatures = new Feature[path.nodeFeatures.length];
            for (int index = 0; index < this.nodeFeatures.length; index++) {
                // Each feature goes through Feature's copy constructor, so the elements are new
                // objects rather than shared references.
                this.nodeFeatures[index] = new Feature(path.nodeFeatures[index]);
            }
        }
        if (null != path.edgeFeatures) {
            this.edgeFeatures = new Feature[path.edgeFeatures.length];
            for (int index = 0; index < this.edgeFeatures.length; index++) {
                this.edgeFeatures[index] = new Feature(path.edgeFeatures[index]);
            }
        }
        if (null != path.pathGuideItems) {
            this.pathGuideItems = new PathGuideItem[path.pathGuideItems.length];
            for (int index = 0; index < this.pathGuideItems.length; index++) {
                this.pathGuideItems[index] = new PathGuideItem(path.pathGuideItems[index]);
            }
        }
        // weight is a primitive and is copied by value.
        this.weight = path.weight;
        if (null != path.stopWeights) {
            this.stopWeights = new double[path.stopWeights.length];
            System.arraycopy(path.stopWeights, 0, this.stopWeights, 0, this.stopWeights.length);
        }

    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(1165, 1167);
        // HashCodeBuilder hashes an array by its elements in order, not by its identity, which
        // matches how equalTo compares arrays.
        builder.append(edgeIDs);
        builder.append(nodeIDs);
        builder.append(route);
        builder.append(nodeFeatures);
        builder.append(edgeFeatures);
        builder.append(pathGuideItems);
        builder.append(weight);
        builder.append(stopWeights);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Path's direct superclass is Object, so this reduces to obj != null; the super.equals
        // branch would run only if Path had another parent class.
        boolean equals = Path.class.getSuperclass().equals(Object.class) ? obj != null : super.equals(obj);

        // instanceof also accepts subclasses of Path.
        if (equals && obj instanceof Path) {
            return equalTo((Path) obj);
        }
        return false;
    }

    /**
     * Compares the same eight fields that hashCode uses, with arrays compared element by element.
     * For example, two paths whose separate edgeIDs arrays both hold {3, 7}, with all other fields
     * equal, are equal.
     */
    private boolean equalTo(Path obj) {
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(edgeIDs, obj.edgeIDs);
        builder.append(nodeIDs, obj.nodeIDs);
        builder.append(route, obj.route);
        builder.append(nodeFeatures, obj.nodeFeatures);
        builder.append(edgeFeatures, obj.edgeFeatures);
        builder.append(pathGuideItems, obj.pathGuideItems);
        builder.append(weight, obj.weight);
        builder.append(stopWeights, obj.stopWeights);
        return builder.isEquals();
    }
}
