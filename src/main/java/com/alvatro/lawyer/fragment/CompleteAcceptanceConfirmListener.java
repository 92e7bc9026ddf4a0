/*
 * Confirm callback reached from the Next dialog: confirming opens the call-completion screen for
 * the fragment's order, closes the current activity and records a stat log entry; cancelling does
 * nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.OrderPhoneCompleteActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

/*default*/
class CompleteAcceptanceConfirmListener implements DialogActionListener {

    final OrderAcceptDialogListener listener;

    CompleteAcceptanceConfirmListener(OrderAcceptDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnFirstListener() {
        // remainingMinutes holds the total that hasRemainingMinutes last read from preferences,
        // because this dialog can only appear after showNextButton has run.
        OrderPhoneCompleteActivity.start(listener.fragment.getActivity(), listener.fragment.orderCode, listener.fragment.remainingMinutes);
        listener.fragment.getActivity().finish();
        StatLogger.getInstance().addLog("1003", "13_4_0_0_0");
    }

    @Override
    public void OnSecondListener() {
    }

}
