package com.alvatro.lawyer.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on a pool: the shared one, or the one it is given
public class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();

    final Executor mPool;

    public SerialExecutor() {
        this(ExecutorHolder.EXECUTOR);
    }

    public SerialExecutor(Executor pool) {
        mPool = pool;
    }

    /**
     * Non-null while a task is running on the pool; execute starts the chain only when it is null.
     */
    Runnable mActive;

    protected synchronized void scheduleNext() {
        // An empty queue makes poll return null, which clears mActive so the next execute restarts
        // the chain.
        if ((mActive = mTasks.poll()) != null) {
            mPool.execute(mActive);
        }
    }

    @Override
    public synchronized void execute(final Runnable r) {
        // The wrapper calls scheduleNext when the task ends, which keeps tasks strictly one at a
        // time.
        mTasks.offer(new SerialTask(this, r));
        if (mActive == null) {
            scheduleNext();
        }
    }

}
