/*
 * Routes the case editor's title bar clicks to CaseInfoFragment: the secondary click opens the
 * save popup, and the primary click goes to handleBack() and its draft check.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class CaseEditTitleBarListener implements ViewClickCallback {
    final CaseInfoFragment fragment;

    CaseEditTitleBarListener(CaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSecondaryClick(View view) {
        fragment.showPopupWindow();
    }

    @Override
    public void onPrimaryClick(View view) {
        fragment.handleBack();
    }
}
