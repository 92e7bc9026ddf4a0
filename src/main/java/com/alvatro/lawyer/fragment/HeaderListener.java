/*
 * Connects RegisterFragment's head bar: the primary tap closes the activity, and the secondary one
 * submits the form only when validateForm passes.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class HeaderListener implements ViewClickCallback {

    final RegisterFragment fragment;

    HeaderListener(RegisterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        if (fragment.validateForm()) {
            fragment.register();
        }
    }
}
