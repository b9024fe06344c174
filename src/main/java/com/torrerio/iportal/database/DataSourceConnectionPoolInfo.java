/*
 * A mutable holder for one connection pool's settings: the database kind, driver class, JDBC URL,
 * credentials, and pool sizes and timeouts. Every setting except the database kind is kept as a
 * string. The copy constructor duplicates every field, and equals and hashCode both cover the same
 * ten fields through the commons-lang builders. toString hides both credentials, so an instance
 * can be logged.
 */
package com.torrerio.iportal.database;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DataSourceConnectionPoolInfo {


	/**
	 * Database kinds; DatabaseContextUtils uses the kind to choose a mapper subdirectory and to
	 * apply the SQLite pool limits.
	 */
	public enum 	DataBaseType {
		SQLITE, MYSQL, ORACLE, SQLSERVER, DB2, POSTGRESQL
	}
	public String username;
	public String password;
	public DataBaseType dbType;
	public String driverClass;
	public String jdbcUrl;
	/**
	 * Pool settings stay strings until DatabaseContextUtils parses the three pool sizes with
	 * Integer.valueOf, where a non-numeric value fails with NumberFormatException.
	 */
	public String maxPoolSize;
	public String initialPoolSize;
	public String minPoolSize;
	public String maxIdleTime;
	public String maxWait;

	public DataSourceConnectionPoolInfo() {

	}

	
	 /**
	  * Copies field references one by one; a null argument leaves every field null, the same as
	  * the no-argument constructor.
	  */
	 public DataSourceConnectionPoolInfo(DataSourceConnectionPoolInfo other){
		 if(other != null){
		 	this.dbType = other.dbType;
            this.driverClass = other.driverClass;
            this.maxPoolSize = other.maxPoolSize;
            this.maxIdleTime = other.maxIdleTime;
            this.initialPoolSize = other.initialPoolSize;
            this.maxWait = other.maxWait;
            this.minPoolSize = other.minPoolSize;
            this.password = other.password;
            this.jdbcUrl = other.jdbcUrl;
            this.username = other.username;
		 }
	 }
	


	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// A subclass instance also passes this instanceof test and is compared field by field.
		if (obj == null || !(obj instanceof DataSourceConnectionPoolInfo)) {
			return result;
		}
		DataSourceConnectionPoolInfo other = (DataSourceConnectionPoolInfo) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// All ten fields take part, so two infos that differ only in password are unequal.
		equalsBuilder.append(this.dbType, other.dbType)
				.append(this.driverClass, other.driverClass)
				.append(this.jdbcUrl, other.jdbcUrl)
				.append(this.maxPoolSize, other.maxPoolSize)
				.append(this.initialPoolSize, other.initialPoolSize)
				.append(this.minPoolSize, other.minPoolSize)
				.append(this.maxIdleTime, other.maxIdleTime)
				.append(this.maxWait, other.maxWait)
				.append(this.username, other.username)
				.append(this.password, other.password);

		result = equalsBuilder.isEquals();
		return result;
	}

	@Override
	public int hashCode() {
		// Appends the same fields as equals, so equal objects give equal hash codes.
		HashCodeBuilder builder = new HashCodeBuilder(1400000003, 1400000005);
		builder.append(this.dbType).append(this.driverClass)
				.append(this.jdbcUrl).append(this.maxPoolSize)
				.append(this.initialPoolSize).append(this.minPoolSize)
				.append(this.maxIdleTime).append(this.maxWait)
				.append(this.username).append(this.password);
		return builder.toHashCode();
	}
	
	@Override
	public String toString() {
		// The username and password are always printed as asterisks; DatabaseContext logs this
		// string on every init.
		return "DataSourceConnectionPoolInfo [username=******, password=******, dbType=" + dbType
				+ ", driverClass=" + driverClass + ", jdbcUrl=" + jdbcUrl
				+ ", maxPoolSize=" + maxPoolSize + ", initialPoolSize="
				+ initialPoolSize + ", minPoolSize=" + minPoolSize
				+ ", maxIdleTime=" + maxIdleTime + ", maxWait=" + maxWait + "]";
	}


}
