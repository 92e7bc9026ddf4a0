/*
 * Handles the title bar clicks. The primary click finishes the hosting activity without setting a
 * result, so nothing is saved. The secondary click, on the button labelled save in loadData, opens
 * the save, draft and cancel popup.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class TitleBarClickListener implements ViewClickCallback {
    final CaseReleaseFragment caseFragment;

    TitleBarClickListener(CaseReleaseFragment caseFragment) {
        this.caseFragment = caseFragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        caseFragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        caseFragment.showOperatePopup();
    }
}
