package com.torrerio.services.util;

import javax.servlet.ServletContext;

/**
 * {@link ServletContext} 操作工具类。
 */
public final class ServletContextUtils {
    private ServletContextUtils() {}

    /**
     * @param context Servlet 上下文。
     * @param name Servlet context 属性名。
     * @param <T> 返回属性值类型。
     * @return 根据命名属性获取值，不存在返回 {@code null}。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAttribute(ServletContext context, String name) {
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) context.getAttribute(name);
    }
}
