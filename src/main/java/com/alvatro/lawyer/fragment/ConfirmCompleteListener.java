/*
 * Confirm-dialog callback for ending a tender. The first button shows loading, sends an
 * EndTenderRequest for the order code with the fragment as callback, and logs; the reply comes
 * back in the fragment's onResponseSuccess. The second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.EndTenderRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class ConfirmCompleteListener implements DialogActionListener {
    final CompleteAcceptanceListener owner;

    ConfirmCompleteListener(CompleteAcceptanceListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        owner.fragment.showLoading();
        EndTenderRequest.endTender(owner.fragment.tenderInfo.getOrderCode(), owner.fragment).enqueue();
        StatLogger.getInstance().addLog("1003", "14_1_2_0_1");
    }

    @Override
    public void OnSecondListener() {

    }
}
