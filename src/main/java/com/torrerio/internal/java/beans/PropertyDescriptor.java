package com.torrerio.internal.java.beans;

import java.lang.reflect.Method;

/**
 * One bean property with its getter and setter, either of which may be null, as
 * java.beans.PropertyDescriptor.
 */
public class PropertyDescriptor {
    private final String name;
    private final Method readMethod;
    private final Method writeMethod;

    PropertyDescriptor(String name, Method readMethod, Method writeMethod) {
        this.name = name;
        this.readMethod = readMethod;
        this.writeMethod = writeMethod;
    }

    public String getName() {
        return name;
    }

    public Method getReadMethod() {
        return readMethod;
    }

    public Method getWriteMethod() {
        return writeMethod;
    }
}
