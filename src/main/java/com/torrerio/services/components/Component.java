/*
 * Declares the annotation that marks a class as a component. It carries the component's type
 * identifier, the provider types it depends on, whether it is optional, and which DigestMapping
 * and NameMapping classes to use. Those two default to DefaultDigestMapping and
 * DefaultNameMapping.
 */
package com.torrerio.services.components;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps the annotation readable through reflection, and the target limits it to
 * types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Component {

	/**
	 * 组件类型。此为组件的标识
	 * 
	 * @return
	 */
	String type();

	/**
	 * 组件依赖的资源（资源是指满足特定类型接口的实例，例如Map,Layers等）的类型
	 * 
	 * @return
	 */
	Class[] providerTypes() default {};

	/**
	 * 是否为可选组件
	 * 
	 * @return
	 */
	boolean optional() default false;

	/**
	 * 摘要映射方式（摘要即Digest，是指通过摘要取得相应的名称集合的方式）
	 * 
	 * @return
	 */
	Class<? extends DigestMapping> digestMapping() default DefaultDigestMapping.class;

	/**
	 * 名称映射方式（名称映射即NameMapping，是指通过名称限定返回符合要求的摘要）
	 * 
	 * @return
	 */
	Class<? extends NameMapping> nameMapping() default DefaultNameMapping.class;
}
