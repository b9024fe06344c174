/*
 * Error handler that discards every error, shared through one stateless INSTANCE.
 */
package com.torrerio.services.util;

final class NullErrorHandler implements DelegatingErrorHandlingCallable.ErrorHandler {
    static final NullErrorHandler INSTANCE = new NullErrorHandler();

    private NullErrorHandler() {}

    @Override
    public final void handleError(Throwable e) {
        // no-op
    }
}
