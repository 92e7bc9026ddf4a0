/*
 * Listener used when the viewer does not get the case button. On the first CaseInfoBean update it
 * takes the control's share bean and builds the share popup.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.js.BaseControl;
import com.alvatro.lawyer.js.CaseControl;

class ShareInfoListener implements BaseControl.OnUIUpdateListener {
    final WebViewFragment fragment;
    final CaseControl control;

    ShareInfoListener(WebViewFragment fragment, CaseControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void onUpdateUI(Object data) {
        if (data instanceof CaseInfoBean) {
            if (fragment.shareBean == null) {
                fragment.shareBean = control.getShareBean();
                fragment.initShare();
            }
        }
    }
}
