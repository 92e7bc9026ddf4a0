/*
 * Listener with two hooks: one receives a ChatInfoBean, the other a MessageType event.
 */
package com.alvatro.lawyer.callback;

import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.manager.MessageType;

public interface ChatCallback {
    void onChatInfoReceived(ChatInfoBean chatInfo);

    void onChatEventReceived(MessageType event);
}
