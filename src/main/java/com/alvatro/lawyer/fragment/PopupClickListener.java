/*
 * Click handler for the case button that asks the CaseControl to open its popup window, anchored
 * on the fragment's content view.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.js.CaseControl;

class PopupClickListener implements View.OnClickListener {
    final WebViewFragment fragment;
    final CaseControl control;

    PopupClickListener(WebViewFragment fragment, CaseControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        control.showPpWindow(fragment.contentView);
    }
}
