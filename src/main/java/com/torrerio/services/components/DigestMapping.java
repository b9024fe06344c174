package com.torrerio.services.components;

/**
 * 摘要映射类
 * 
 * @param <T>
 *            类型
 */

public interface DigestMapping<T> {
	/**
	 * 组件依赖的类返回一个传入名称集合的基于这些名称的摘要
	 * 
	 * @param providerType
	 * @param names
	 * @return digest
	 */
	String getDigest(Object providerType, String names);

}
