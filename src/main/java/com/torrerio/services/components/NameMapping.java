package com.torrerio.services.components;

import java.util.List;

/**
 * 名称映射类
 * 
 * @param <T>
 *            类型
 */

public interface NameMapping<T> {
	/**
	 * 对于组件依赖的类传入的摘要能得到基于该摘要的名称集合
	 * 
	 * @param providerType
	 * @return names
	 */
	public List<String> getNames(T providerType);
}
