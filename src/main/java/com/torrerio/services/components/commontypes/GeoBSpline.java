/*
 * B-spline geometry described by an array of Point2D control points, layered on Geometry in the
 * same way as GeoArc. Both non-copy constructors set type to BSPLINE, equality needs the
 * Geometry-level check plus element-wise control point equality, and hashing mixes the parent hash
 * with the points.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 表示 B 样条曲线，包括控制点信息。<br>
 * @see Geometry
 */
@DocForService(detail = "ClassDetail_GeoBSpline")
public class GeoBSpline extends Geometry {

	private static final long serialVersionUID = 1L;

	/**
	 * 控制点数组。
	 */
	@DocForService(detail = "GeoBSpline_controlPoints")
	public Point2D[] controlPoints;

	
	/**
	 * 构造函数。
	 * 用于创建一个空的 GeoBSpline 对象。
	 * <p>
	 * 在此内部会将type赋值为 BSpline。
	 */
	@DocForService(detail = "GeoBSpline_constructor0")
	public GeoBSpline() {
		this.type = GeometryType.BSPLINE;
	}

	/**
	 * 创建 GeoBSpline 对象。
	 * 
	 * @param iD 几何对象 ID。
	 * @param controlPoints 控制点序列。
	 */
	@DocForService(detail = "GeoBSpline_constructor1")
	public GeoBSpline(@ParamForService(detail = "Geometry_id") int iD,
			@ParamForService(detail = "GeoBSpline_controlPoints") Point2D[] controlPoints) {
		this.id = iD;
		this.type = GeometryType.BSPLINE;
		// clone() copies only the array, so the new object holds the caller's own Point2D objects:
		// replacing an element in the caller's array later has no effect here, but editing a
		// shared point does. A null argument leaves controlPoints null.
		if (controlPoints != null) {
			this.controlPoints = controlPoints.clone();
		}
	}

	/**
	 * GeoBSpline 类的复制构造函数。
	 * 
	 * @param source
	 *            指定的 GeoBSpline 类对象。
	 */
	@DocForService(detail = "GeoBSpline_constructorCopy")
	public GeoBSpline(@ParamForService(detail = "GeoBSpline_constructorSource") GeoBSpline source) {
		super(source);

		if (source.controlPoints != null) {
			// Unlike the other constructor, this copies each point, keeping the array length and
			// leaving null slots null.
			this.controlPoints = new Point2D[source.controlPoints.length];
			for (int i = 0; i < this.controlPoints.length; i++) {
				if (source.controlPoints[i] != null) {
					this.controlPoints[i] = new Point2D(source.controlPoints[i]);
				}
			}
		}
	}
	
	
	@Override
	@DocForService(detail = "GeoBSpline_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		return obj == this || preEqual(obj) && equalTo(obj);
	}

	private boolean preEqual(Object obj) {
		// Geometry is the superclass, so this always defers to Geometry.equals.
		return GeoBSpline.class.getSuperclass().equals(Object.class) ? true : super.equals(obj);
	}

	private boolean equalTo(Object obj) {

		if (!(obj instanceof GeoBSpline)) {
			return false;
		}
		GeoBSpline gsLine = (GeoBSpline) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// Arrays are compared by length first, then element by element with Point2D.equals; two
		// null arrays match.
		equalsBuilder.append(this.controlPoints, gsLine.controlPoints);

		return equalsBuilder.isEquals();
	}

	@Override
	@DocForService(detail = "GeoBSpline_hashCode")
	public int hashCode() {
		int result = 3212105;
		int prime = 3212107;
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(result, prime);
		hashCodeBuilder.append(super.hashCode());
		hashCodeBuilder.append(this.controlPoints);
		result = hashCodeBuilder.toHashCode();
		return result;
	}

}
