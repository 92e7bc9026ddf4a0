/*
 * Runs submitted tasks one at a time on the service's uploadExecutor by wrapping each in a
 * SerialTask and handing over the next only after the active one ends.
 */
package com.alvatro.lawyer.service;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    final UploadCacheDateService service;
    final ArrayDeque<Runnable> tasks;
    Runnable activeTask;

    public SerialExecutor(UploadCacheDateService service) {
        this.service = service;
        tasks = new ArrayDeque<>();
    }

    /**
     * Sets activeTask to null when the queue is empty, which lets the next execute call start the
     * chain again.
     */
    protected synchronized void scheduleNext() {
        if ((activeTask = tasks.poll()) != null) {
            service.uploadExecutor.execute(activeTask);
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        tasks.offer(new SerialTask(this ,r));
        if (activeTask == null) {
            scheduleNext();
        }
    }
}
