/*
 * Unchecked exception for service failures at run time. It can be built from a message, a cause,
 * or both.
 */
package com.torrerio.services.components.spi;

/**
 * 运行时异常
 */
public class ServiceRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceRuntimeException(String message) {
        super(message);
    }

    public ServiceRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public ServiceRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
