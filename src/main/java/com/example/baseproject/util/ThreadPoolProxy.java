/*
 * Runs background tasks on one process-wide pool. Instance creates the single instance on its
 * first call, under the class lock, and executeTask passes each Runnable to that pool's executor.
 */
package com.example.baseproject.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool of background threads, for network calls and delayed work.
 */
public class ThreadPoolProxy {
    private static ThreadPoolProxy instance;
    private final ExecutorService executor;

    private ThreadPoolProxy() {
        final AtomicInteger count = new AtomicInteger();
        // A cached pool reuses idle threads, makes a new thread when none is free and puts no cap
        // on the thread count.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ThreadPoolProxy-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM running once other threads end.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static synchronized ThreadPoolProxy Instance() {
        if (instance == null) {
            instance = new ThreadPoolProxy();
        }
        return instance;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
