/*
 * Holds EXECUTOR, one process-wide cached thread pool whose threads come from NamedThreadFactory.
 * The pool starts threads on demand, reuses idle ones and has no upper bound on their number.
 */
package com.alvatro.lawyer.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CPU_COUNT_PLUS_ONE = CPU_COUNT + 1;
    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();

    public static final ExecutorService EXECUTOR;

    static {
        EXECUTOR = Executors.newCachedThreadPool(THREAD_FACTORY);
    }

    private static int poolSize;

    static {
        if (4 > CPU_COUNT && 2 < CPU_COUNT) {
            poolSize = CPU_COUNT_PLUS_ONE;
        } else {
            poolSize = CPU_COUNT_PLUS_ONE <= 6 ? CPU_COUNT_PLUS_ONE : 6;
        }

    }

}
