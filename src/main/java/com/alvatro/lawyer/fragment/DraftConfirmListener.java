/*
 * Answers the draft dialog shown by handleBack(). The first button saves a draft with status "0",
 * which may stop on a validation message; the second button closes the screen without saving.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.DialogActionListener;

class DraftConfirmListener implements DialogActionListener {
    final CaseInfoFragment fragment;
    DraftConfirmListener(CaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        fragment.saveCase("0");
    }

    @Override
    public void OnSecondListener() {
        fragment.getActivity().finish();
    }
}
