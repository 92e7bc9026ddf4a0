/*
 * Wraps a queued task so that, whether it returns or throws, its SerialExecutor's scheduleNext()
 * then starts the next task.
 */
package com.alvatro.lawyer.util;

class SerialTask implements Runnable {
    final SerialExecutor mExecutor;
    final Runnable mRunnable;

    SerialTask(SerialExecutor executor, Runnable r) {
        mExecutor = executor;
        mRunnable = r;
    }

    @Override
    public void run() {
        try {
            mRunnable.run();
        } finally {
            mExecutor.scheduleNext();
        }
    }
}
