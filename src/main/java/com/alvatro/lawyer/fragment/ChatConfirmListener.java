/*
 * Confirm-dialog callback shown after a product order is accepted: the first button opens a
 * product chat with the fragment's selectedItem, and the second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.util.DialogActionListener;

/*default*/
class ChatConfirmListener implements DialogActionListener {
    final OrderProductFragment fragment;

    ChatConfirmListener(OrderProductFragment orderProductFragment) {
        this.fragment = orderProductFragment;
    }

    @Override
    public void OnFirstListener() {
        // selectedItem must already be set; OrderProductItemListener.onAcceptClick assigns it
        // before sending the accept request.
        ChatActivity.startChat(fragment.getActivity(), fragment.selectedItem.getUserName(),fragment.selectedItem, ChatFragment.TYPE_PRODUCT);
    }

    @Override
    public void OnSecondListener() {

    }
}
