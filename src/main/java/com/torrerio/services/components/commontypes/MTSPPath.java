/*
 * Holds one traveller's route in a multiple-travelling-salesman result, adding the visited nodes
 * and a center node of type T to TSPPath. The copy constructor rebuilds Point2D and Integer values
 * as new objects and shares anything else. hashCode and equals extend the TSPPath versions with
 * the two added fields, and arrays are compared element by element.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Description: 多旅行商路径类, 该类表示多旅行商具体的行程.
 * </p>
 * 
 * @param <T> 多旅行商路径中途中经过的节点类型, 既可以是点（Point2D）也可以是节点 ID（Integer）.
 */

public class MTSPPath<T> extends TSPPath {

	private static final long serialVersionUID = 3290437127590751510L;

	/** 表示途中经过的所有节点. */
	public T[] nodesVisited;
	/** 表示旅行商旅行路径的中心点. */
	public T center;

	public MTSPPath() {
		super();
	}

	/**
	 * 根据已有 <code>MTSPPath</code> 对象，构造一个相同的 <code>MTSPPath</code> 对象。
	 *
	 * @param path 已有 <code>MTSPPath</code> 对象。
	 */
	public MTSPPath( MTSPPath<T> path ) {
		super( path );
		// 注意：nodesVisited、center 的类型为 T，只能为 Point2D、Integer 时，这个类才能完全被复制
		if ( path.nodesVisited != null ) {
			// The test is on the array's runtime type. A Point2D[] or Integer[] is rebuilt entry
			// by entry, and null entries stay null. Any other array, such as an Object[] holding
			// points, is shared with the source rather than copied.
			if ( path.nodesVisited instanceof Point2D[] ) {
				this.nodesVisited = (T[]) new Point2D[path.nodesVisited.length];
				for ( int i = 0; i < this.nodesVisited.length; i++ ) {
					if ( path.nodesVisited[i] instanceof Point2D ) {
						this.nodesVisited[i] = (T) new Point2D( (Point2D) path.nodesVisited[i] );
					}
				}
			} else if ( path.nodesVisited instanceof Integer[] ) {
				this.nodesVisited = (T[]) new Integer[path.nodesVisited.length];
				for ( int i = 0; i < this.nodesVisited.length; i++ ) {
					if ( path.nodesVisited[i] instanceof Integer ) {
						this.nodesVisited[i] = (T) Integer.valueOf( ( (Integer) path.nodesVisited[i] ).intValue() );
					}
				}
			} else {
				this.nodesVisited = path.nodesVisited;
			}
		}
		// A null center fails both tests and is carried over as null by the last branch.
		if ( path.center instanceof Point2D ) {
			this.center = (T) new Point2D( (Point2D) path.center );
		} else if ( path.center instanceof Integer ) {
			this.center = (T) Integer.valueOf( ( (Integer) path.center ).intValue() );
		} else {
			this.center = path.center;
		}
	}

	/**
	 * @see Object#hashCode()
	 * @return 当前对象的哈希码值。
	 */
	@Override
	public int hashCode() {
		// Both seeds are odd, as HashCodeBuilder requires. Arrays are hashed by their elements, so
		// equal nodes in different arrays give the same code.
		HashCodeBuilder builder = new HashCodeBuilder( 1161, 1163 );
		builder.append( super.hashCode() );
		builder.append( this.nodesVisited );
		builder.append( this.center );

		return builder.toHashCode();
	}

	/**
	 * 判断此 <code>MTSPPath</code> 对象与给定的 <code>Object</code> 对象是否代表同一个 <code>MTSPPath</code>。
	 * 只有当给定的 <code>Object</code> 对象代表一个 <code>MTSPPath</code>，
	 * 且其字段值与此 <code>MTSPPath</code> 中字段值相等时返回 <code>true</code>，否则返回 <code>false</code>。
	 * 
	 * @see Object#equals(Object)
	 * @param obj 给定的对象。
	 * @return 如果指定的对象与此对象相等，则返回 <code>true</code>；否则返回 <code>false</code>。
	 */
	@Override
	public boolean equals( Object obj ) {
		if ( obj == this ) {
			return true;
		}
		// MTSPPath's superclass is TSPPath, never Object, so this always calls TSPPath.equals. It
		// then also demands an MTSPPath with equal nodes and center.
		return ( MTSPPath.class.getSuperclass().equals( Object.class ) ? (obj != null) : super.equals( obj ) )
				&& ( obj instanceof MTSPPath<?> ) && equalTo( (MTSPPath<?>) obj );
	}

	/**
	 * 判断该对象是否与指定的对象相等。
	 *
	 * @param other 一个给定的对象。
	 * @return 相等则返回 <code>true</code>，否则返回 <code>false</code>。
	 */
	private boolean equalTo( MTSPPath<?> other ) {
		EqualsBuilder builder = new EqualsBuilder();
		builder.append( this.nodesVisited, other.nodesVisited );
		builder.append( this.center, other.center );
		return builder.isEquals();
	}
}
