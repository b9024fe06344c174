package com.torrerio.internal.java.beans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Finds the properties of a bean class by reflection, with the rules of java.beans.Introspector
 * (which Android lacks): public non-static getX()/isX() getters, one-argument void setX(..)
 * setters, isX winning over getX for a boolean, and names decapitalised ("URL" stays "URL").
 * The "class" property from getClass() is reported too. Properties come sorted by name.
 */
public final class Introspector {

    private Introspector() {
    }

    public static BeanInfo getBeanInfo(Class<?> beanClass) throws IntrospectionException {
        if (beanClass == null) {
            throw new IntrospectionException("bean class is null");
        }
        Map<String, Method> readers = new HashMap<String, Method>();
        Map<String, List<Method>> writers = new HashMap<String, List<Method>>();
        for (Method m : beanClass.getMethods()) {
            String n = m.getName();
            int argc = m.getParameterTypes().length;
            if (Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            if (argc == 0 && n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) {
                readers.put(decapitalize(n.substring(2)), m);
            } else if (argc == 0 && n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) {
                String name = decapitalize(n.substring(3));
                Method old = readers.get(name);
                if (old == null || !old.getName().startsWith("is")) {
                    readers.put(name, m);
                }
            } else if (argc == 1 && n.startsWith("set") && n.length() > 3 && m.getReturnType() == void.class) {
                String name = decapitalize(n.substring(3));
                if (!writers.containsKey(name)) {
                    writers.put(name, new ArrayList<Method>());
                }
                writers.get(name).add(m);
            }
        }
        TreeSet<String> names = new TreeSet<String>(readers.keySet());
        names.addAll(writers.keySet());
        List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
        for (String name : names) {
            Method read = readers.get(name);
            Method write = null;
            if (writers.containsKey(name)) {
                for (Method m : writers.get(name)) {
                    if (read == null ? write == null : m.getParameterTypes()[0] == read.getReturnType()) {
                        write = m;
                    }
                }
            }
            if (read != null || write != null) {
                result.add(new PropertyDescriptor(name, read, write));
            }
        }
        return new BeanInfo(result.toArray(new PropertyDescriptor[result.size()]));
    }

    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
