/*
 * Wraps a task for SerialExecutor so that, whether the task returns or throws, the executor
 * schedules the next queued task.
 */
package com.alvatro.lawyer.service;

class SerialTask implements Runnable {
    final Runnable runnable;
    final SerialExecutor serialExecutor;

    SerialTask(SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }
}
