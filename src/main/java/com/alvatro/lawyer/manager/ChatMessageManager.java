/*
 * Singleton observable for ChatCallback listeners. Chat info objects are delivered at once on the
 * caller's thread, while chat event types are wrapped in a ChatMessageNotifier and handed to
 * LawyerApplication.post for later delivery.
 */
package com.alvatro.lawyer.manager;

import android.database.Observable;

import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.callback.ChatCallback;

public class ChatMessageManager extends Observable<ChatCallback> {
    private static volatile ChatMessageManager instance = null;

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            // Locks on ImageManager.class, the same lock that the other managers' getInstance
            // methods take.
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each callback runs on the calling thread while the observer list lock is held, so
     * registering or unregistering from another thread waits until the loop ends.
     */
    public void dispatchChatInfo(ChatInfoBean info) {
        synchronized (mObservers) {
            for (ChatCallback c : mObservers) {
                c.onChatInfoReceived(info);
            }
        }
    }

    /**
     * Nothing is delivered here; the notifier reads the observer list only when it runs.
     */
    public void postMessage(MessageType t) {
        LawyerApplication.post(new ChatMessageNotifier(this, t));
    }

    /** The observer list, for the notifier tasks of this package. */
    java.util.List<ChatCallback> getObservers() {
        return mObservers;
    }
}
