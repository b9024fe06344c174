package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NamedThreadFactoryTest {

    @Test
    public void poolThreadsAreNumberedAfterThePrefix() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(1, new NamedThreadFactory("tile-cache"));
        try {
            assertEquals("tile-cache-1", pool.submit(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS));
        } finally {
            pool.shutdown();
        }
    }
}
