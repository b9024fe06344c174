/*
 * Serializable value type for a geographic coordinate system, built from a Datum, a PrimeMeridian,
 * a name, and enum-typed kind, unit and spatial reference type. The unit starts as Unit.DEGREE for
 * every constructor, and the copy constructor then overwrites it from the source. equals compares
 * all six fields and hashCode mixes the same six.
 */
package com.torrerio.services.components.commontypes;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 地理坐标系统（Geographic Coordinate System）也称为大地坐标系统，
 * 是由大地测量所得到点的位置而建立的坐标系，它是根据一定参数、方法所建立起来的参考椭球来描述的。
 * 地理坐标系包括：坐标系类型、参考椭球、本初子午线以及角度单位等。
 */
@DocForService(detail = "ClassDetail_CoordSys")
public class CoordSys implements Serializable {
	private static final long serialVersionUID = -1763733159430245444L;

	/**
	 * 所采用的基准面。
	 */
	@DocForService(detail = "CoordSys_datum")
	public Datum datum;

	/**
	 * 地理坐标系统名称。 
	 */
	@DocForService(detail = "CoordSys_name")
	public String name;

	/**
	 * 所采用的本初子午线。
	 */
	@DocForService(detail = "CoordSys_primeMeridian")
	public PrimeMeridian primeMeridian;

	/**
	 * 坐标系类型。 
	 */
	@DocForService(detail = "CoordSys_type")
	public CoordSysType type;

	/**
	 * 地理坐标系角度单位。
	 */
	@DocForService(detail = "CoordSys_unit")
	public Unit unit = Unit.DEGREE;

	/**
	 * 定义一个空间坐标系统的引用类型。
	 */
	@DocForService(detail = "CoordSys_spatialRefType")
	public SpatialRefType spatialRefType;

	
	/**
	 * 构造函数。
	 * <p>
	 * 地理坐标系统的角度单位默认为 Degree 。
	 */
	@DocForService(detail = "CoordSys_constructor0")
	public CoordSys() {
		super();
	}

	/**
	 * 构造函数。
	 * <p>
	 * 地理坐标系统的角度单位默认为 Degree 。
	 * 
	 * @param type
	 *            指定的坐标系类型。
	 */
	@DocForService(detail = "CoordSys_constructor1")
	public CoordSys(@ParamForService(detail = "CoordSys_type") CoordSysType type) {
		super();
		this.type = type;
	}

	/**
	 * 由一个已有的地理坐标系统创建一个新的地理坐标系统。
	 * 
	 * @param source
	 *            一个有效的用于创建地理坐标系统的参照，不能为 null 。
	 */
	@DocForService(detail = "CoordSys_constructorCopy")
	public CoordSys(@ParamForService(detail = "CoordSys_constructorSource") CoordSys source) {
		// A null source is rejected with an IllegalArgumentException that carries no message.
		if (source == null) {
			throw new IllegalArgumentException();
		}
		this.unit = source.unit;
		// Datum and PrimeMeridian get fresh copies so the two systems share neither object; a null
		// part stays null instead of being passed to a copy constructor, while the name and enum
		// fields are shared as-is.
		if(source.datum != null) {
			this.datum = new Datum(source.datum);	
		}
		this.name = source.name;
		if (source.primeMeridian != null) {
			this.primeMeridian = new PrimeMeridian(source.primeMeridian);	
		}		
		this.type = source.type;
		this.spatialRefType = source.spatialRefType;

	}

	@Override
	@DocForService(detail = "CoordSys_hashCode")
	public int hashCode() {
		// HashCodeBuilder requires odd seeds, as 161 and 163 are. Enums enter by name(), a String,
		// so the result does not rest on identity hash codes and stays the same across JVM runs; a
		// null enum is skipped, while a null datum or prime meridian still multiplies the total by
		// the seed.
		HashCodeBuilder builder = new HashCodeBuilder(161, 163);
		builder.append(datum);
		builder.append(name);
		builder.append(primeMeridian);
		if (type != null) {
			builder.append(type.name());
		}
		if (spatialRefType != null) {
			builder.append(spatialRefType.name());
		}
		if (unit != null) {
			builder.append(unit.name());
		}
		return builder.toHashCode();
	}

	@Override
	@DocForService(detail = "CoordSys_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof CoordSys) {
				CoordSys coordSys = (CoordSys)obj;

				EqualsBuilder builder = new EqualsBuilder();
				// Each part is compared with its own equals, so Datum.equals and
				// PrimeMeridian.equals decide the nested matches.
				builder.append(this.unit, coordSys.unit);
				builder.append(this.datum, coordSys.datum);
				builder.append(this.name, coordSys.name);
				builder.append(this.spatialRefType, coordSys.spatialRefType);
				builder.append(this.type, coordSys.type);
				builder.append(this.primeMeridian, coordSys.primeMeridian);
				result = builder.isEquals();
			}
		}
		return result;
	}
}
