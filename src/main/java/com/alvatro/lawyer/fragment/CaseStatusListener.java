/*
 * Reacts to case data from a CaseControl. A case with status "0" hides both the share and case
 * buttons. Otherwise the share button shows only when push status is "1", and the first such
 * update builds the share popup from the control's share bean.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.js.BaseControl;
import com.alvatro.lawyer.js.CaseControl;

class CaseStatusListener implements BaseControl.OnUIUpdateListener {
    final WebViewFragment fragment;
    final CaseControl caseControl;

    CaseStatusListener(WebViewFragment fragment, CaseControl caseControl) {
        this.fragment = fragment;
        this.caseControl = caseControl;
    }

    @Override
    public void onUpdateUI(Object data) {
        if (data instanceof CaseInfoBean) {
            CaseInfoBean bean = (CaseInfoBean) data;
            if (bean.getStatus().equals("0")) {
                fragment.shareButton.setVisibility(View.GONE);
                fragment.caseButton.setVisibility(View.GONE);
            } else {
                if (bean.getPushStatus().equals("1")) {
                    fragment.shareButton.setVisibility(View.VISIBLE);
                    // Share setup runs only while no bean exists, so later updates just toggle the
                    // button's visibility.
                    if (fragment.shareBean == null) {
                        fragment.shareBean = caseControl.getShareBean();
                        fragment.initShare();
                    }
                } else {
                    fragment.shareButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
