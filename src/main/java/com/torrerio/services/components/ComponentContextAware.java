package com.torrerio.services.components;

/**
 * 要使用资源实例须要先使用此接口注入上下文
 */
public interface ComponentContextAware {
	/**
	 * 接受一个上下文，以支持基于上下文提供API
	 * 
	 * @param context
	 *            组件的上下文
	 */
	public void setComponentContext(ComponentContext context);
}
