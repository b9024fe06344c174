/*
 * Supplies a DigestMapping that ignores both the provider type and the names and yields the same
 * digest for every input.
 */
package com.torrerio.services.components;

/**
 * 默认摘要映射类
 */

public class DefaultDigestMapping implements DigestMapping {
	/**
	 * 默认摘要映射，即名称集合 s 的摘要为空字符串
	 * 
	 * @param providerType
	 *            资源类型
	 * @param s
	 *            名称集合
	 * @return digest
	 */
	@Override
	public String getDigest(Object providerType, String s) {
		return "";
	}
}
