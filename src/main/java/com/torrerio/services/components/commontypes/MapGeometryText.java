/*
 * Extends MapGeometry with label texts, one text style and per-point rotations so that text can be
 * drawn at the shape's points. hashCode and equals repeat the parent's fields and add these three.
 * Equality also needs the other object to be a MapGeometryText.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>
 * Description: 地理图形类，该类表示绘制输出的地图文字类.
 * </p>
 */
public class MapGeometryText extends MapGeometry {

	private static final long serialVersionUID = -3921477845329817007L;

	/** 文本信息数组。 */
	public String[] texts;
	/** 文本样式。 */
	public TextStyle textStyle;
	/**
	 * 点的旋转角度数组。
	 */
	public double[] rotations;

	/**
	 * 获得 <code>points</code> 数组的长度，覆盖父类实现。
	 * 
	 * @return points 数组的长度。
	 */
	@Override
	public int pointsLength() {
		// Counts only points; the lengths of texts and rotations are not checked against it.
		return ArrayUtils.getLength( this.points );
	}

	@Override
	public int hashCode() {
		// Uses the same odd seeds as MapGeometry, with texts, textStyle and rotations appended.
		// The arrays count by content, so equal values in separate arrays hash alike.
		HashCodeBuilder builder = new HashCodeBuilder( 193, 195 );
		builder.append( this.points );
		builder.append( this.parts );
		builder.append( this.type );
		builder.append( this.cutEdges );
		builder.append( this.texts );
		builder.append( this.textStyle );
		builder.append( String.valueOf( getCoordinateType() ) );
		builder.append( this.rotations );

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
		} else if ( o instanceof MapGeometryText ) {
			MapGeometryText otherGeometryText = (MapGeometryText) o;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append( this.points, otherGeometryText.points );
			builder.append( this.parts, otherGeometryText.parts );
			builder.append( this.type, otherGeometryText.type );
			builder.append( this.texts, otherGeometryText.texts );
			builder.append( this.textStyle, otherGeometryText.textStyle );
			builder.append( this.getCoordinateType(), otherGeometryText.getCoordinateType() );
			builder.append( this.cutEdges, otherGeometryText.cutEdges );
			builder.append( this.rotations, otherGeometryText.rotations );
			return builder.isEquals();
		}
		return isEquals;
	}
}
