/*
 * Serializable value type for a geodetic datum: a name, a reference Spheroid and a DatumType. The
 * copy constructor gives the new datum its own Spheroid, and equals and hashCode both cover all
 * three fields; CoordSys uses these to copy and compare its datum.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * Datum 规定了地理坐标系统的基准面。<br>
 *
 */
@DocForService(detail = "ClassDetail_Datum")
public class Datum implements Serializable {
	private static final long serialVersionUID = 7932971175785909542L;
	/**
	 * Supplies the localized message for the null-source exception.
	 */
	private static final ResourceManager resource = ResourceManager
			.getCommontypesResource();

	/**
	 * 基准面名称。
	 */
	@DocForService(detail = "Datum_name")
	public String name;

	/**
	 * 基准面对应的参考椭球面。
	 */
	@DocForService(detail = "Datum_spheroid")
	public Spheroid spheroid;

	/**
	 * 基准面类型。
	 */
	@DocForService(detail = "Datum_type")
	public DatumType type;

	
	/**
	 * 构造函数。
	 */
	@DocForService(detail = "Datum_constructor0")
	public Datum() {
	}

	/**
	 * Datum 类的构造函数。
	 * 
	 * @param type
	 *            指定的基准面类型。
	 */
	@DocForService(detail = "Datum_constructor1")
	public Datum(@ParamForService(detail = "Datum_constructorType") DatumType type) {
		super();
		this.type = type;

	}
	/**
	 * 由已有的 Datum 对象创建一个新的 Datum 对象。
	 * 
	 * @param source
	 *            指定的 Datum 对象。
	 * @throws IllegalArgumentException
	 *             source 为 null 时抛出异常。
	 */
	@DocForService(detail = "Datum_constructorCopy")
	public Datum(@ParamForService(detail = "Datum_constructorSource") Datum source) {
		if (source == null) {
			throw new IllegalArgumentException(resource.getMessage(
					"constructor.argument.null", Datum.class.getName()));
		}
		this.name = source.name;
		// Unlike the name and type, which are shared, the spheroid is passed to Spheroid's copy
		// constructor, so the two datums hold separate Spheroid objects.
		this.spheroid = new Spheroid(source.spheroid);
		this.type = source.type;
	}

	@Override
	@DocForService(detail = "Datum_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof Datum) {
				Datum datum = (Datum) obj;

				EqualsBuilder builder = new EqualsBuilder();
				// Spheroid equality is delegated to Spheroid.equals.
				builder.append(this.name, datum.name);
				builder.append(this.type, datum.type);
				builder.append(this.spheroid, datum.spheroid);
				result = builder.isEquals();
			}
		}
		return result;
	}

	@Override
	@DocForService(detail = "Datum_hashCode")
	public int hashCode() {
		// 165 and 167 are odd, as HashCodeBuilder requires; the type enters as name(), stable
		// across runs, and is skipped when null, while a null name or spheroid still shifts the
		// total.
		HashCodeBuilder builder = new HashCodeBuilder(165, 167);
		builder.append(name);
		builder.append(spheroid);
		if (type != null) {
			builder.append(type.name());
		}
		return builder.toHashCode();
	}

}
