/*
 * Undoes the 0.7 dimming set by showPopupWindow(): whenever the save popup is dismissed, by any
 * path, window alpha is restored to 1.
 */
package com.alvatro.lawyer.fragment;

import android.widget.PopupWindow;

import com.alvatro.lawyer.util.AppUtils;

class CaseInfoPopupDismissListener implements PopupWindow.OnDismissListener {
    final CaseInfoFragment fragment;
    CaseInfoPopupDismissListener(CaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        //PopupWindow消失还原背景
        AppUtils.setWindowAlpha(1f, fragment.getActivity());
    }
}
