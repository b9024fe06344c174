/*
 * Wraps a single user identifier, with a copy constructor and equality based only on that
 * identifier.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>
 * Title: 产品用户信息。
 * </p>
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -4992169991365380344L;

	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/**
	 * 用户标识。
	 */
	public String userID;

	/**
	 * 默认构造函数。
	 */
	public UserInfo() {
		// Starts with a non-null identifier, so a default instance does not equal one whose userID
		// is null.
		this.userID = "";
	}

	/**
	 * 拷贝构造函数。
	 *
	 * @param param
	 *            被拷贝的用户信息
	 */
	public UserInfo(UserInfo param) {
		if (param == null) {
			// The message is looked up through ResourceManager under the key
			// constructor.argument.null, with this class name as its argument.
			throw new IllegalArgumentException(resource.getMessage("constructor.argument.null",
					UserInfo.class.getName()));
		}

		// Strings are immutable, so sharing the reference gives the copy an independent value.
		this.userID = param.userID;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof UserInfo)) {
			return false;
		}

		UserInfo param = (UserInfo) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.userID, param.userID);

		return builder.isEquals();
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(269, 271);
		builder.append(this.userID);

		return builder.toHashCode();
	}

}
