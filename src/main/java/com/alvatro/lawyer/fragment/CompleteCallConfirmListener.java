/*
 * Confirm callback shown after queryCallLog counts a call: confirming opens the completion screen
 * with the order code and accumulated total and closes this activity; declining calls loadData,
 * which only resets the title.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.OrderPhoneCompleteActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

/*default*/
class CompleteCallConfirmListener implements DialogActionListener {

    final OrderPhoneAcceptFragment fragment;

    CompleteCallConfirmListener(OrderPhoneAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        OrderPhoneCompleteActivity.start(fragment.getActivity(), fragment.orderCode, fragment.remainingMinutes);
        fragment.getActivity().finish();
        StatLogger.getInstance().addLog("1003", "13_4_0_0_1");
    }

    @Override
    public void OnSecondListener() {
        fragment.loadData();
    }

}
