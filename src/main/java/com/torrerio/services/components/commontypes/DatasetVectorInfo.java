/*
 * Extends DatasetInfo with vector-only details: a file cache flag, the record count and a Charset.
 * Equality and hashing build on the parent's results, and copy() is overridden to return a new
 * DatasetVectorInfo, which DatasetInfo itself refuses to do.
 */
package com.torrerio.services.components.commontypes;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * DatasetVectorInfo 用于描述矢量数据集信息的类。<br>
 * 
 */
@DocForService(detail = "ClassDetail_DatasetVectorInfo")
public class DatasetVectorInfo extends DatasetInfo {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 数据集是否建立快速访问的文件缓存。
	 */
	@DocForService(detail = "DatasetVectorInfo_isFileCache")
	public boolean isFileCache;

	/**
	 * 数据集所包含的对象的数量。
	 */
	@DocForService(detail = "DatasetVectorInfo_recordCount")
	public int recordCount;

	/**
	 * 字符集。
	 */
	@DocForService(detail = "DatasetVectorInfo_charset")
	public Charset charset;//枚举 字符集

	/**
	 * 默认构造函数。
	 */
	@DocForService(detail = "DatasetVectorInfo_constructor0")
	public DatasetVectorInfo() {
	}

	/**
	 * DatasetVectorInfo 类的复制构造函数。
	 * 
	 * @param source
	 *            指定的 DatasetVectorInfo 类对象。
	 * @throws IllegalArgumentException
	 *             source 为 null 时抛出异常。
	 */
	@DocForService(detail = "DatasetVectorInfo_constructorCopy")
	public DatasetVectorInfo(@ParamForService(detail = "constructorSource") DatasetVectorInfo source) {
		// The parent constructor rejects a null source first, so the source field reads below are
		// reached only with a non-null source.
		super(source);
		this.isFileCache = source.isFileCache;
		this.recordCount = source.recordCount;
		this.charset = source.charset;
	}

	
	@Override
	@DocForService(detail = "DatasetVectorInfo_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof DatasetVectorInfo) {
				DatasetVectorInfo info = (DatasetVectorInfo) obj;
				EqualsBuilder equalsBuilder = new EqualsBuilder();
				// Parent equality is folded in first; the instanceof check above already requires
				// obj to be a DatasetVectorInfo, so a plain DatasetInfo never matches here.
				equalsBuilder.appendSuper(super.equals(obj));
				equalsBuilder.append(isFileCache, info.isFileCache);
				equalsBuilder.append(recordCount, info.recordCount);
				equalsBuilder.append(charset, info.charset);
				result = equalsBuilder.isEquals();

			}
		}
		return result;
	}

	@Override
	@DocForService(detail = "DatasetVectorInfo_hashCode")
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(265, 267);
		// The parent's hash is one input, followed by the three vector fields; 265 and 267 are odd
		// seeds, as HashCodeBuilder requires.
		hashCodeBuilder.append(super.hashCode());
		hashCodeBuilder.append(isFileCache);
		hashCodeBuilder.append(recordCount);
		hashCodeBuilder.append(charset);
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public DatasetInfo copy() {
		// Delegates to the copy constructor, so the result holds its own copies of the bounds and
		// projection.
		return new DatasetVectorInfo(this);
	}
}
