package com.torrerio.internal.java.beans;

/**
 * The properties of a bean class, as java.beans.BeanInfo.
 */
public class BeanInfo {
    private final PropertyDescriptor[] propertyDescriptors;

    BeanInfo(PropertyDescriptor[] propertyDescriptors) {
        this.propertyDescriptors = propertyDescriptors;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptors.clone();
    }
}
