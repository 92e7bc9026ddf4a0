/*
 * Supplies threads named "ThreadPoolExecutor #1", "#2" and so on, numbered by an atomic counter so
 * concurrent calls never get the same number.
 */
package com.alvatro.lawyer.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    final UploadCacheDateService service;
    private final AtomicInteger threadCounter;

    public NamedThreadFactory(UploadCacheDateService service) {
        this.service = service;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadPoolExecutor #" + threadCounter.getAndIncrement());
    }
}
