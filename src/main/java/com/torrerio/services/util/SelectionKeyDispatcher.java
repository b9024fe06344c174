/*
 * Runs one named thread that repeatedly waits on a Selector and passes each non-empty selected-key
 * set to a handler, which also receives errors and a quit notice. The loop calls a
 * DelegatingErrorHandlingCallable that wraps onKeysSelected and is given an error handler calling
 * onException. IOExceptions from select and throwables that escape the thread also reach
 * onException, and onQuit runs when the loop ends. start and stop share stateLock over the thread
 * field: start refuses a second live thread, while stop clears the field, wakes the selector,
 * interrupts the thread and waits for it.
 */
package com.torrerio.services.util;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * SelectionKey 轮询分发器。
 *
 * @param <T> SelectedKeysHandler 子类型
 */
public class SelectionKeyDispatcher<T extends SelectionKeyDispatcher.SelectedKeysHandler> {

    private T handler;
    private Selector selector;
    private String selectorName;
    private DelegatingErrorHandlingCallable<Void> selectTask;
    private Thread thread;
    private Object stateLock = new Object();

    /**
     * @param handler      均不能为null
     * @param selectorName 用于线程命名。使用此值的线程名称将为：<code>"SelectionKeyDispatcher_Select-" + selectorName</code>
     */
    public SelectionKeyDispatcher(Selector selector, T handler, String selectorName) {
        this.selector = selector;
        this.selectorName = selectorName;
        this.handler = handler;
        selectTask = new DelegatingErrorHandlingCallable<>(new Callable<Void>() {
            @Override
            public Void call() {
                // The handler receives the selector's live selected-key set. Nothing here removes
                // handled keys, so clearing them is up to the handler.
                Set<SelectionKey> keys = SelectionKeyDispatcher.this.selector.selectedKeys();
                SelectionKeyDispatcher.this.handler.onKeysSelected(keys);
                return null;
            }
        }, new DelegatingErrorHandlingCallable.ErrorHandler() {
            @Override
            public void handleError(Throwable ex) {
                SelectionKeyDispatcher.this.handler.onException(ex);
            }
        });
    }

    public T getSelectedKeysHandler() {
        return handler;
    }

    public void start() {
        synchronized (stateLock) {
            startThread();
        }
    }

    private void startThread() {
        // Only one thread runs at a time: a second start throws until stop or the loop's own exit
        // clears the field.
        if (thread != null) {
            throw new IllegalStateException("started");
        }
        thread = new Thread("SelectionKeyDispatcher_Select-" + selectorName) {

            @Override
            public void run() {
                runDispatch();
            }
        };
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handler.onException(e);
            }
        });
        thread.start();
    }

    public void stop() {
        Thread t;
        synchronized (stateLock) {
            t = thread;
            if (t == null) {
                return;
            }
            thread = null;
        }
        // wakeup ends a pending select at once instead of after its one-second timeout, and the
        // interrupt then stops the loop at its next check.
        selector.wakeup();
        t.interrupt();
        try {
            t.join();
            synchronized (stateLock) {
                if (thread == t) {
                    thread = null;
                }
            }
        } catch (InterruptedException ex) {
            //极端情况，简化处理
            throw new IllegalStateException(ex);
        }
    }

    private void runDispatch() {
        try {
            pollSelector();
        } catch (IOException e) {
            handler.onException(e);
        } finally {
            //出现 Throwable，虽然不扑捉，但也要保证结束状态的正确性。即使此处设置 thread=null 后产生异常，也不会出现线程不能被 stop 的情况
            synchronized (stateLock) {
                // The field is cleared even when the loop dies from an unchecked throwable, so
                // start can create a new thread later; a thread started since stop is kept.
                if (thread == Thread.currentThread()) {
                    thread = null;
                }
            }
            handler.onQuit();
        }
    }

    private void pollSelector() throws IOException {
        while (!Thread.currentThread().isInterrupted()) {
            // The one-second timeout means the interrupt flag is checked at least that often. A
            // return of 0 means a timeout or a wakeup, and nothing is dispatched.
            int select = selector.select(1000L);
            if (select >= 1) {
                selectTask.call();
            }
        }
    }

    public interface SelectedKeysHandler {
        void onKeysSelected(Set<SelectionKey> keys);

        void onException(Throwable ex);

        void onQuit();
    }
}
