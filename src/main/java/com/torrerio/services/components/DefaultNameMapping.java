/*
 * Supplies a NameMapping that ignores the provider type and builds a fresh, mutable empty list on
 * every call.
 */
package com.torrerio.services.components;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认名称映射类
 */

public class DefaultNameMapping implements NameMapping {
	/**
	 * 默认名称映射，即对于任意的摘要，均返回空列表（无限制）
	 * 
	 * @param providerType
	 *            资源类型
	 * @return 空列表
	 */
	@Override
	public List<String> getNames(Object providerType){
		return new ArrayList<String>();
	}
}
