/*
 * Names each new thread with the prefix, a dash and a per-factory counter that starts at 1, such
 * as worker-1 and then worker-2; all other settings come from the plain Thread constructor.
 */
package com.torrerio.services.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger threadCounter = new AtomicInteger(1);
    private String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName(namePrefix + "-" + threadCounter.getAndIncrement());
        return thread;
    }

}
