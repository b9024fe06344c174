package com.torrerio.services.components.commontypes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务文档说明：标注方法参数在服务文档中的说明键。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamForService {
    /**
     * 说明键。
     */
    String detail();
}
