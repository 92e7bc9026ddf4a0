/*
 * Handles the confirmation to end an online consultation. It shows a loading dialog keyed by
 * EndChatRequest's class name, sends the end request for the chat's business code to the online
 * confirm endpoint, and records a stat log entry. The result returns to ChatFragment.onDataLoaded,
 * and the second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.EndChatRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class ConfirmOrderListener implements DialogActionListener {
    final ChatFragment owner;

    ConfirmOrderListener(ChatFragment f) {
        owner = f;
    }

    @Override
    public void OnFirstListener() {
        owner.showLoadingDialog(owner.getString(R.string.loading), EndChatRequest.class.getName());
        EndChatRequest.create(owner.businessCode,
                "/order/online/lawyerConfirm", owner)
                .enqueue();
        StatLogger.getInstance().addLog("1003", "15_1_0_1_0");

    }

    @Override
    public void OnSecondListener() {

    }
}
