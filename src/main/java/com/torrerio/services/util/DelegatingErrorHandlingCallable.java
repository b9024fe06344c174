package com.torrerio.services.util;

import java.util.concurrent.Callable;

/**
 * 运行一个任务，任务抛出的任何错误都交给错误处理器，而不抛给调用者。
 */
public class DelegatingErrorHandlingCallable<V> implements Callable<V> {

    /**
     * 错误处理器。
     */
    public interface ErrorHandler {
        void handleError(Throwable e);
    }

    private final Callable<V> task;
    private final ErrorHandler handler;

    public DelegatingErrorHandlingCallable(Callable<V> task, ErrorHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    /**
     * Returns the task's result, or null after handing a failure to the handler.
     */
    @Override
    public V call() {
        try {
            return task.call();
        } catch (Throwable e) {
            handler.handleError(e);
            return null;
        }
    }
}
