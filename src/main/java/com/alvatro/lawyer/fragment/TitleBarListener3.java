package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

/**
 * The left title button closes the activity. The right one submits only when validateInput passes.
 */
class TitleBarListener3 implements ViewClickCallback {

    final RegisterFragment2 owner;

    TitleBarListener3(RegisterFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        if (owner.validateInput()) {
            owner.submitRegister();
        }
    }

}
