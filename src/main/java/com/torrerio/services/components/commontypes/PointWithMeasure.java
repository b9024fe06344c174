/*
 * A two-dimensional point that also carries a measure value, which is included in its equality,
 * its hash and its text form.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * 标 题：带有值的二维点对象。
 * </p>
 * <p>
 * 描 述：带有值的二维点对象。
 * </p>
 *
 *
 *
 */
public class PointWithMeasure extends Point2D {

	private static final long serialVersionUID = -267837736433709713L;

	/**
	 * 点的值。
	 */
	public double measure;
	
	public PointWithMeasure(double x, double y, double measure){
		super(x, y);
		this.measure  = measure;
	}

	public PointWithMeasure() {
	}

	public PointWithMeasure(PointWithMeasure pointWithMeasure){
		// Point2D's copy constructor rejects a null argument with IllegalArgumentException before
		// measure is read here.
		super(pointWithMeasure);
		this.measure = pointWithMeasure.measure;
	}

	@Override
	public boolean equals(Object obj) {
		boolean flag = false;
		// The instanceof test also rules out null, and a plain Point2D with the same x and y does
		// not match.
		if (obj != null && obj instanceof PointWithMeasure) {
			if (obj == this) {
				flag = true;
			} else {
				PointWithMeasure point = (PointWithMeasure) obj;
				flag = new EqualsBuilder().append(this.measure, point.measure)
						.append(this.x, point.x)
						.append(this.y, point.y).isEquals();
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// The seeds are odd, and measure joins x and y in the hash.
		return new HashCodeBuilder(1117, 1119).append(x).append(y).append(measure).toHashCode();
	}

	@Override
	public String toString(){
		// For example, point (1, 2) with measure 5 prints as [1.0,2.0,5.0].
		return "["+x+","+y + "," + measure +"]";
	}

}
