/*
 * Runnable that carries one MessageType and, when run, passes it to every registered ChatCallback.
 * It is created by ChatMessageManager.postMessage.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.callback.ChatCallback;

class ChatMessageNotifier implements Runnable {
    final ChatMessageManager owner;
    final MessageType message;

    ChatMessageNotifier(ChatMessageManager owner, MessageType message) {
        this.owner = owner;
        this.message = message;
    }


    @Override
    public void run() {
        // Holding the observer list's lock keeps Observable's register and unregister calls from
        // changing the list during the loop.
        synchronized (owner.getObservers()) {
            for (ChatCallback c : owner.getObservers()) {
                c.onChatEventReceived(message);
            }
        }
    }
}
