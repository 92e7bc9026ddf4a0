/*
 * Dialog callback for phone orders. The first button opens the accept screen with the fragment's
 * full order info when present, falling back to its list item; the second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class PhoneAcceptListener implements DialogActionListener {
    final PhoneOrderInfoFragment fragment;

    PhoneAcceptListener(PhoneOrderInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        if (fragment.orderInfo != null) {
            OrderPhoneAcceptActivity.start(fragment.getActivity(), fragment.orderInfo);
        } else if (fragment.orderItem != null) {
            OrderPhoneAcceptActivity.start(fragment.getActivity(), fragment.orderItem);
        }
        // Logged even when both are null and nothing opens.
        StatLogger.getInstance().addLog("1003", "13_3_0_0_2");
    }

    @Override
    public void OnSecondListener() {

    }
}
