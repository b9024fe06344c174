/*
 * Wraps service objects in statistics proxies through one static ProxyFactory shared by all
 * callers. Until setInvocationHandlerFactory supplies a factory, both wrap methods return the
 * object unchanged.
 */
package com.torrerio.services.util;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 统计辅助工具类。
 */
public final class InvokeStatisticsUtil {
    private InvokeStatisticsUtil() {
    }

    /**
     * 为统计而包装的实例工厂。
     */
    public static interface ProxyFactory {
        Object newProxy(Class<?>[] interfaceTypes, Object instance);
    }

    /**
     * A plain static field; objects wrapped before it is set stay unwrapped.
     */
    private static ProxyFactory invocationHandlerFactory;

    /**
     * 将目标实例用代理进行包装，代理中加入服务统计的逻辑。
     *
     * @param <T>           实例类型
     * @param interfaceType 接口类型。
     * @param object        被包装的实例。
     * @return 包装过的实例。
     */
    public static <T> T wrapForStatistics(Class<T> interfaceType, T object) {
        // This check runs even when no factory is set, so a class type always throws
        // IllegalStateException.
        if (!interfaceType.isInterface()) {
            throw new IllegalStateException(interfaceType.getCanonicalName() + " is not a interface.");
        }
        if (invocationHandlerFactory != null) {
            Class<?>[] interfaces = {interfaceType};
            Object newProxy = invocationHandlerFactory.newProxy(interfaces,
                    object);
            // cast throws ClassCastException if the factory's proxy does not implement
            // interfaceType.
            return interfaceType.cast(newProxy);
        } else {
            return object;
        }
    }

    /**
     * @param interfaceProducer 工厂
     * @see #getInvocationHandlerFactory()
     */
    public static void setInvocationHandlerFactory(
            ProxyFactory interfaceProducer) {
        invocationHandlerFactory = interfaceProducer;
    }

    /**
     * 将目标实例用代理进行包装，代理中加入服务统计的逻辑。代理类将实现继承树中的所有接口。
     *
     * @param type   对象的类型。
     * @param object 被包装的实例。
     * @return 包装过的实例。
     */
    public static Object wrapAllInterfaceForStatistics(Class<?> type, Object object) {
        if (invocationHandlerFactory != null) {
            Class<?>[] allInterfaces = getAllInterfaces(type);
            // A type with no interfaces anywhere in its class chain is returned unwrapped.
            if (!ArrayUtils.isEmpty(allInterfaces)) {
                return invocationHandlerFactory.newProxy(allInterfaces,
                        object);
            }
        }
        return object;
    }

    /**
     * 获取类继承树中的所有接口，包括父类的接口。
     *
     * @param type 对象的类型。
     * @return 继承树中的所有接口。
     */
    static Class<?>[] getAllInterfaces(Class<?> type) {
        // Recurses up the superclass chain until the parent is Object; the type's own interfaces
        // come first, then its ancestors'. Duplicates are kept: if a class and its superclass both
        // declare Runnable, Runnable appears twice. Only interfaces declared directly on each
        // class are collected, not the interfaces those interfaces extend.
        Class<Object> objectClass = Object.class;
        Class<?> superclass = type.getSuperclass();
        if (objectClass.equals(superclass)) {
            return type.getInterfaces();
        }
        Class<?>[] current = type.getInterfaces();
        Class<?>[] parent = getAllInterfaces(superclass);
        Class<?>[] newArrays = new Class<?>[current.length + parent.length];
        System.arraycopy(current, 0, newArrays, 0, current.length);
        System.arraycopy(parent, 0, newArrays, current.length, parent.length);
        return newArrays;
    }

    /**
     * @return 用于代理的工厂。
     * @see #setInvocationHandlerFactory(ProxyFactory)
     */
    public static ProxyFactory getInvocationHandlerFactory() {
        return invocationHandlerFactory;
    }
}
