/*
 * Handles the confirm dialog that OrderInfoFragment shows after a successful grab. Only the first
 * action does anything.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class GrabSuccessDialogListener implements DialogActionListener {

    final OrderInfoFragment owner;
    GrabSuccessDialogListener(OrderInfoFragment orderInfoFragment) {
        owner = orderInfoFragment;
    }

    @Override
    public void OnFirstListener() {
        // Reads owner.orderInfo at click time, so the chat gets the details from the latest fetch,
        // then logs a stat event.
        ChatActivity.startChat(owner.getActivity(), owner.getString(R.string.online_consultation), owner.orderInfo, ChatFragment.TYPE_ONLINE);
        StatLogger.getInstance().addLog("1003", "20_1_0_0_3");
    }

    @Override
    public void OnSecondListener() {

    }
}
