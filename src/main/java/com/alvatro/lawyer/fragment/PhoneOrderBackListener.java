/*
 * Header click handler for PhoneOrderInfoFragment: a primary click calls the owner's exitToMain(),
 * and a secondary click is ignored.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class PhoneOrderBackListener implements ViewClickCallback {

    final PhoneOrderInfoFragment owner;

    PhoneOrderBackListener(PhoneOrderInfoFragment orderInfoFragment) {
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
