package com.torrerio.services.components.commontypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务文档说明：标注类、字段、方法与构造函数在服务文档中的说明键。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR })
public @interface DocForService {
    /**
     * 说明键。
     */
    String detail();
}
