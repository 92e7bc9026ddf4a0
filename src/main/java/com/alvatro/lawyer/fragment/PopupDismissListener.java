/*
 * Sets the window opacity back to 1.0 when the operate popup closes, undoing the 0.7 dimming that
 * showOperatePopup applies, whichever way the popup is dismissed.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

import com.alvatro.lawyer.util.AppUtils;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CaseReleaseFragment caseFragment;

    PopupDismissListener(CaseReleaseFragment caseFragment) {
        this.caseFragment = caseFragment;
    }

    @Override
    public void onDismiss() {
        AppUtils.setWindowAlpha(1.0f, caseFragment.getActivity());
    }
}
