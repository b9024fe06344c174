package com.torrerio.services.util;

/**
 * 本地化资源管理器.
 * @param <T> 错误码类型
 */
public class TypedResourceManager<T extends Enum<?>> extends ResourceManager {

	/**
	 * 构造函数.
	 * @param messageCodeClass 错误码类
	 */
	public TypedResourceManager(Class<T> messageCodeClass) {
		// The enum class drives message lookup in ResourceManager.
		super(messageCodeClass);
	}

	/**
	 * 获得指定错误码和参数对应的描述信息.
	 * @param code 错误码
	 * @param params 参数
	 * @return 指定错误码对应的带参数信息
	 */
	public String message(T code, Object... params) {
		// Typed overloads restrict codes to T at compile time.
		return super.getMessage(code, params);
	}

	/**
	 * 获得指定错误码和参数对应的描述信息.
	 * @param code 错误码
	 * @return 指定错误码对应的信息
	 */
	public String message(T code) {
		return super.getMessage(code);
	}
	
}
