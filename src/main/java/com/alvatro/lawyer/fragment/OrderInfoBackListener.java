/*
 * Header click handler for OrderInfoFragment: a primary click calls exitToMain() on the owner, and
 * a secondary click is ignored.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class OrderInfoBackListener implements ViewClickCallback {

    final OrderInfoFragment owner;

    OrderInfoBackListener(OrderInfoFragment orderInfoFragment) {
        owner = orderInfoFragment;
    }

    @Override
    public void onPrimaryClick(View v) {
         owner.exitToMain();
    }

    @Override
    public void onSecondaryClick(View v) {

    }
}
