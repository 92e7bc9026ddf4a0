/*
 * Handles the dialog OrderInfoFragment shows when a grab is tried without lawyer approval: the
 * first action opens AuthFragment2 in a NormalActivity, and the second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class OrderAuthDialogListener implements DialogActionListener {

    final OrderInfoFragment owner;

    OrderAuthDialogListener(OrderInfoFragment orderInfoFragment) {
        owner = orderInfoFragment;
    }

    @Override
    public void OnFirstListener() {

        NormalActivity.start(owner.getActivity(), AuthFragment2.class.getName());
    }

    @Override
    public void OnSecondListener() {

    }
}
