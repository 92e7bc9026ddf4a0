/*
 * Creates threads named "ThreadPoolExecutor #1", "#2" and so on; the atomic counter keeps numbers
 * unique under concurrent creation.
 */
package com.alvatro.lawyer.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadPoolExecutor #" + threadNumber.getAndIncrement());
    }
}
