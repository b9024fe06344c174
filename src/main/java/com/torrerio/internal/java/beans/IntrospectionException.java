package com.torrerio.internal.java.beans;

/**
 * Thrown when a class cannot be introspected, as java.beans.IntrospectionException.
 */
public class IntrospectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public IntrospectionException(String message) {
        super(message);
    }
}
