/*
 * Singleton observable that passes a status string to every registered ResultCallback,
 * synchronously on the caller's thread, while holding the observer list's lock.
 */
package com.alvatro.lawyer.manager;

import android.database.Observable;

import com.alvatro.lawyer.callback.ResultCallback;

public class StatusManager extends Observable<ResultCallback> {
    private static volatile StatusManager instance = null;

    public static StatusManager getInstance() {
        if (instance == null) {
            // Locks on ImageManager.class, the same lock that the other managers' getInstance
            // methods take.
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks run before this method returns; registering an observer from another thread waits
     * until the loop ends.
     */
    public void notifyStatus(String status) {
        synchronized (mObservers) {
            for (ResultCallback c : mObservers) {
                c.onResultReceived(status);
            }
        }
    }
}
