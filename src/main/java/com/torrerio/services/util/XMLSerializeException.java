/*
 * Unchecked exception that XMLRecord throws when writing to its Writer fails, wrapping the
 * IOException as the cause so callers need not declare it.
 */
package com.torrerio.services.util;

/**
 * 写XML文档时抛出的异常。
 */
public class XMLSerializeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public XMLSerializeException() {
        super();
    }

    /**
     * 构造异常，加入原始异常.
     *
     * @param cause
     *            原始异常
     */
    public XMLSerializeException(Throwable cause) {
        super(cause);
    }

    public XMLSerializeException(String message) {
        super(message);
    }
}
