/*
 * Header click callback for ChangePasswordFragment: the primary click finishes the activity, and
 * the secondary click submits the password change only when validateInput returns true.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class ChangePasswordTitleListener implements ViewClickCallback {
    final ChangePasswordFragment fragment;

    ChangePasswordTitleListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        if (fragment.validateInput()) {
            fragment.submitPasswordChange();
        }
    }
}
