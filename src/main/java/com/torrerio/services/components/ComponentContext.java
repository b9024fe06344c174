package com.torrerio.services.components;

import com.torrerio.services.components.spi.ProviderSelector;

import java.util.List;

/**
 * 资源类型API组件拿到资源类型对象后就可以使用它包含的信息了
 */
public interface ComponentContext {

	/**
	 * 根据参数中给定的类型返回配置（在配置中存在相应的配置实例的情况下才返回，否则返回null）
	 * 
	 * @param clz
	 * @return 配置对象，如果上下文中没有相应配置，或者没有给定类型参数的配置，就返回null
	 */
	public <T> T getConfig(Class<T> clz);

	/**
	 * 根据参数中给定的类型返回相应的资源实例列表
	 * 
	 * @param clz
	 * 
	 * @return 需要的资源实例列表;如果上下文中没有提供相应类型的资源就返回空列表
	 * @exception 如果给出的类型参数为空，就抛出IllegalArgumentException
	 */
	public <T> List<T> getProviders(Class<T> clz);

	/**
	 * 根据参数中给定的类型和选择器数组返回相应的资源对象<br/>
	 * 先根据给定类型到上下文中查找相应类型的所有资源，再由给定选择器逐个选择这些资源的子集<br/>
	 * 如果选择后的结果集中有一个或以上成员，就用随机的方法得一个资源对象返回，否则返回null
	 * 
	 * @param clz
	 *            需要获得的资源实例的类型
	 * @param selectors
	 *            选择器
	 * 
	 * @return 需要单资源<br/>
	 *         当选择器给出的条件不成立，即没有满足给定类型及全部选择器条件的资源对象时，将返回null
	 * @exception 如果给出的类型参数为空，就抛出IllegalArgumentException
	 */
	public <T> T getProvider(Class<T> clz, List<ProviderSelector> selectors);

	/**
	 * 根据参数给定的键取得或者生成（若上下文可生成）属性值，然后将这个值返回
	 * 
	 * @param key
	 *            属性键
	 * @return 属性值，当获得或生成失败时返回null
	 */
	public String getProperty(String key);
}
