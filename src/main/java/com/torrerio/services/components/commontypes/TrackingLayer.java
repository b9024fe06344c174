/*
 * Holds the list of highlight targets for a map's tracking layer, with a copy constructor that
 * rebuilds every target and equality based on that list.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 跟踪层。
 * </p>
 */
public class TrackingLayer implements Serializable {
	private static final long serialVersionUID = 1165932614523253541L;
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/**
	 * 地图要高亮的目标集合。
	 */
	public List<HighlightTarget> highlightTargets;

	/**
	 * 默认构造函数。
	 */
	public TrackingLayer() {
		// Starts with an empty mutable list, so callers can add targets without a null check.
		this.highlightTargets = new ArrayList<HighlightTarget>();
	}

	/**
	 * 拷贝构造函数。
	 * 
	 * @param param
	 *            被拷贝的跟踪层
	 */
	public TrackingLayer(TrackingLayer param) {
		if (param == null) {
			throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
					TrackingLayer.class.getName()));
		}
		// A null source list is kept as null rather than replaced with an empty one; each target
		// is rebuilt through its copy constructor so the two layers share no HighlightTarget
		// objects.
		if (param.highlightTargets != null) {
			this.highlightTargets = new ArrayList<HighlightTarget>();
			for (HighlightTarget target : param.highlightTargets) {
				this.highlightTargets.add(new HighlightTarget(target));
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TrackingLayer)) {
			return false;
		}

		TrackingLayer param = (TrackingLayer) obj;
		// Delegates to List.equals, which depends on order: the same targets in a different order
		// make the layers unequal.
		return new EqualsBuilder().append(this.highlightTargets, param.highlightTargets).isEquals();
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(149, 151);
		builder.append(this.highlightTargets);

		return builder.toHashCode();
	}

}
