/*
 * Title bar callback for RegisterUserFragment: the primary click closes the activity. The
 * secondary click submits the registration only when validateInput passes, and validateInput shows
 * its own error dialog when it fails.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class RegisterTitleBarListener implements ViewClickCallback {

    final RegisterUserFragment owner;

    RegisterTitleBarListener(RegisterUserFragment owner) {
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
