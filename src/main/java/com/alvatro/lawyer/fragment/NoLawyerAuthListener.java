/*
 * Dialog callback for an account not yet approved as a lawyer. The first button opens
 * AuthFragment2 hosted in NormalActivity, and the second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class NoLawyerAuthListener implements DialogActionListener {
    final OrderInfoTenderFragment fragment;

    NoLawyerAuthListener(OrderInfoTenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        NormalActivity.start(fragment.getActivity(), AuthFragment2.class.getName());
    }

    @Override
    public void OnSecondListener() {

    }
}
