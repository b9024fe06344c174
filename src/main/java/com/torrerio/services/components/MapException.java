/*
 * Signals failures of Map operations; its four constructors mirror Exception's, taking a message,
 * a cause, both, or neither.
 */
package com.torrerio.services.components;

public class MapException extends Exception {
	private static final long serialVersionUID = -5243309295619819585L;
    
	public MapException() {
	}

	public MapException(String message) {
		super(message);
	}

	public MapException(String message, Throwable cause) {
		super(message, cause);
	}

	public MapException(Throwable cause) {
		super(cause);
	}
}
