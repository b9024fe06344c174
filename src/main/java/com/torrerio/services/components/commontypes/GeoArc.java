/*
 * Arc geometry defined by a center point, a radius, and start and sweep angles, layered on
 * Geometry, which holds id and type. The no-argument and full constructors both set type to ARC.
 * equals requires the Geometry-level check and the four arc fields to match, and hashCode mixes
 * the parent hash with the same four fields.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 表示一个圆弧，包括弧的起始角，扫描角和半径等信息。<br>
 * 
 */
@DocForService(detail = "ClassDetail_GeoArc")
public class GeoArc extends Geometry {

	private static final long serialVersionUID = 1L;

	/**
	 * 弧的圆心点。
	 */
	@DocForService(detail = "GeoArc_center")
	public Point2D center;

	/**
	 * 弧的半径。
	 */
	@DocForService(detail = "GeoArc_radius")
	public double radius;

	/**
	 * GeoArc 的扫描角。
	 */
	@DocForService(detail = "GeoArc_sweepAngle")
	public double sweepAngle;
	
	/**
	 * GeoArc 的起始角。
	 */
	@DocForService(detail = "GeoArc_startAngle")
	public double startAngle;

	
	/**
	 * 构造函数。
	 * 用于创建一个空的 GeoArc 对象。
	 * <p>
	 * 在此内部会将 type 赋值为 Arc。
	 */
	@DocForService(detail = "GeoArc_constructor0")
	public GeoArc() {
		this.type = GeometryType.ARC;
	}

	/**
	 * GeoArc 的构造函数，用于创建圆弧。
	 * 
	 * @param iD 几何对象 ID。
	 * @param center 圆心的坐标。
	 * @param radius 圆弧的半径。
	 * @param startAngle 起始角度。
	 * @param sweepAngle 扫描角度。
	 */
	@DocForService(detail = "GeoArc_constructor1")
	public GeoArc(@ParamForService(detail = "Geometry_id") int iD, @ParamForService(detail = "Geometry_center") Point2D center,
			@ParamForService(detail = "GeoArc_radius") double radius, @ParamForService(detail = "GeoArc_startAngle") double startAngle,
			@ParamForService(detail = "GeoArc_sweepAngle") double sweepAngle) {
		this.id = iD;
		this.type = GeometryType.ARC;
		this.center = center;
		this.radius = radius;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	
	/**
	 * GeoArc 类的复制构造函数。
	 * 
	 * @param source
	 *            指定的 GeoArc 类对象。
	 */
	@DocForService(detail = "GeoArc_constructorCopy")
	public GeoArc(@ParamForService(detail = "GeoArc_constructorSource") GeoArc source) {
		// Geometry's copy constructor handles the inherited fields; the center is then copied so
		// the two arcs do not share one Point2D, and a null center stays null.
		super(source);
		if (source.center != null) {
			this.center = new Point2D(source.center);
		}

		this.radius = source.radius;
		this.startAngle = source.startAngle;
		this.sweepAngle = source.sweepAngle;
	}	
	
	
	/**
	 * 返回圆弧的中心点（圆心）坐标。
	 * @return
	 * 		圆弧中心点（圆心）坐标。
	 */
	@Override
	@DocForService(detail = "GeoArc_getCenter")
	public Point2D getCenter() {
		return this.center;
	}

	@Override
	@DocForService(detail = "GeoArc_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		// True at once for the same instance; otherwise the Geometry-level check must pass and
		// then the arc fields must match.
		return obj == this || preEqual(obj) && equalTo(obj);
	}

	private boolean preEqual(Object obj) {
		// GeoArc's superclass is Geometry, not Object, so this always delegates to
		// Geometry.equals.
		return GeoArc.class.getSuperclass().equals(Object.class) ? true : super.equals(obj);
	}

	private boolean equalTo(Object obj) {

		if (!(obj instanceof GeoArc)) {
			return false;
		}
		GeoArc geoArc = (GeoArc) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.center, geoArc.center);
		// EqualsBuilder compares doubles through Double.doubleToLongBits, so NaN equals NaN but
		// 0.0 and -0.0 differ.
		equalsBuilder.append(this.radius, geoArc.radius);
		equalsBuilder.append(this.startAngle, geoArc.startAngle);
		equalsBuilder.append(this.sweepAngle, geoArc.sweepAngle);

		return equalsBuilder.isEquals();
	}

	@Override
	@DocForService(detail = "GeoArc_hashCode")
	public int hashCode() {
		// Both seeds are odd, which HashCodeBuilder requires; an even value would make its
		// constructor throw IllegalArgumentException.
		int result = 3212103;
		int prime = 3212105;
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(result, prime);
		hashCodeBuilder.append(super.hashCode());
		hashCodeBuilder.append(this.center);
		hashCodeBuilder.append(this.radius);
		hashCodeBuilder.append(this.startAngle);
		hashCodeBuilder.append(this.sweepAngle);
		result = hashCodeBuilder.toHashCode();
		return result;
	}

}
