/*
 * Hands out cal10n-localized SLF4J loggers. They come either from one shared factory whose message
 * conveyor uses the JVM default locale, or from a factory built on a resource manager the caller
 * supplies.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import java.util.Locale;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * 日志工具类
 */
public final class LogUtil {

    /**
     * The default locale is read once, when the class loads.
     */
    private static IMessageConveyor messageConveyor = new MessageConveyor(
            Locale.getDefault());
    private static LocLoggerFactory locLoggerFactory = new LocLoggerFactory(
            messageConveyor);

    private LogUtil() {
        // no-op
    }

    /**
     * 依据提供的class对象获取相应的LocLogger, 使用默认区域的国际化日志模版。
     *
     * @param clazz class
     * @return LocLogger
     * @deprecated 已过期。
     */
    @Deprecated
    public static LocLogger getLocLogger(Class<?> clazz) {
        return locLoggerFactory.getLocLogger(clazz);
    }

    /**
     * 依据提供的class对象获取相应的LocLogger, 使用manager获取国际化日志信息
     *
     * @param clazz class对象
     * @param manager manager
     * @return LocLogger
     */
    public static LocLogger getLocLogger(Class<?> clazz, ResourceManager manager) {
        // Each call builds a new factory, so the logger uses only the given manager for its
        // messages.
        LocLoggerFactory loggerFactory = new LocLoggerFactory(manager);
        return loggerFactory.getLocLogger(clazz);
    }
    
    public static LocLogger getOperationLocLogger(Class<?> clazz, OperationResourceManager manager) {
        LocLoggerFactory loggerFactory = new LocLoggerFactory(manager);
        return loggerFactory.getLocLogger(clazz);
    }
}
