/*
 * Unchecked exception for an operation that isn't supported. Its four constructors mirror
 * RuntimeException for every combination of message and cause.
 */
package com.torrerio.services.components.spi;

/**
 * 操作不支持异常
 */
public class NotSupportedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotSupportedException() {
    }

    public NotSupportedException(String message) {
        super(message);
    }

    public NotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotSupportedException(Throwable cause) {
        super(cause);
    }    
}
