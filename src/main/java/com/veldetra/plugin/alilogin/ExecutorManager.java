/*
 * Runs submitted tasks off the calling thread on one shared, unbounded cached pool that reuses
 * idle threads.
 */
package com.veldetra.plugin.alilogin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，alilogin 在其中处理取号结果
 */
public class ExecutorManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
