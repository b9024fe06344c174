/*
 * Carries a map-coordinate vector shape as a flat array of point values on top of VectorGeometry,
 * and pins its coordinate type to CoordinateType.Map. pointsLength reports the array length.
 * hashCode and equals cover the points together with the inherited parts, type, cutEdges and
 * coordinate type.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>
 * Description: 地理图形类，该类表示绘制输出地图矢量图形.
 * </p>
 */
public class MapGeometry extends VectorGeometry {

	private static final long serialVersionUID = 8827045927894136005L;

	/** 图形的点坐标数组。 */
	public double[] points;

	/**
	 * 获得坐标类型。设置了坐标类型，那么点数组的中点的坐标才有意义。这个字段有它的局限性，一个图形里的点都是同一种坐标系，不过在绘制图形时，这个也是合理的。
	 * 
	 * @see CoordinateType
	 */
	@Override
	public CoordinateType getCoordinateType() {
		return super.getCoordinateType();
	}

	/**
	 * 设置坐标类型。设置了坐标类型，那么点数组的中点的坐标才有意义。这个字段有它的局限性，一个图形里的点都是同一种坐标系，不过在绘制图形时，这个也是合理的。
	 * <code>MapGeometry</code> 的坐标类型只能为 <code>CoordinateType.Map</code>。
	 */
	@Override
	public void setCoordinateType( CoordinateType coordinateType ) {
		// Any other value, null included, makes CoordinateType.Map.equals return false, so the
		// setter throws before the inherited value changes.
		if ( !CoordinateType.Map.equals( coordinateType ) ) {
			throw new IllegalArgumentException();
		}
		super.setCoordinateType( coordinateType );
	}

	/**
	 * 获得 <code>points</code> 数组的长度，覆盖父类实现。
	 * 
	 * @return points 数组的长度。
	 */
	@Override
	public int pointsLength() {
		// ArrayUtils.getLength gives 0 for a null array instead of failing.
		return ArrayUtils.getLength( this.points );
	}

	@Override
	public int hashCode() {
		// The seeds are odd, as HashCodeBuilder demands, and MapGeometryText uses the same pair.
		// The points array is hashed by content, not by reference.
		HashCodeBuilder builder = new HashCodeBuilder( 193, 195 );
		builder.append( this.points );
		builder.append( this.parts );
		builder.append( this.type );
		builder.append( this.cutEdges );
		// String.valueOf turns a null coordinate type into the text "null", so hashing never fails
		// on it.
		builder.append( String.valueOf( getCoordinateType() ) );

		return builder.toHashCode();
	}

	/**
	 * 判断当前对象是否和给定的对象相等。
	 * 
	 * @return 如果指定的对象与此对象相等，则返回 <code>true</code>； 否则返回 <code>false</code>。
	 * @param o 给定的对象。
	 */
	@Override
	public boolean equals( Object o ) {
		boolean isEquals = false;
		if ( o == null ) {
			return isEquals;
		} else if ( o == this ) {
			return true;
		} else if ( o instanceof MapGeometry ) {
			MapGeometry otherGeometry = (MapGeometry) o;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append( this.points, otherGeometry.points );
			builder.append( this.parts, otherGeometry.parts );
			builder.append( this.type, otherGeometry.type );
			builder.append( this.getCoordinateType(), otherGeometry.getCoordinateType() );
			builder.append( this.cutEdges, otherGeometry.cutEdges );
			return builder.isEquals();
		}
		return isEquals;
	}
}
