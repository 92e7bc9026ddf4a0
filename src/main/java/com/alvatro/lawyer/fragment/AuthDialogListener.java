/*
 * Confirm-dialog callback for CaseTabFragment's publish flow: the first action opens AuthFragment2
 * inside NormalActivity from the fragment's activity, and the second action does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class AuthDialogListener implements DialogActionListener {
    final CaseTabFragment fragment;

    AuthDialogListener(CaseTabFragment fragment) {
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
