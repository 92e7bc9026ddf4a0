/*
 * Confirm-button handler for the pay-password change form: it submits and logs only when
 * validateInput passes, so invalid input shows a toast and sends nothing.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.service.StatLogger;

class ChangePayPasswordClickListener implements View.OnClickListener {
    final ChangePayPasswordFragment fragment;

    ChangePayPasswordClickListener(ChangePayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        if (fragment.validateInput()) {
            fragment.submitChange();
            StatLogger.getInstance().addLog("1003", "26_5_1_2_1");
        }
    }
}
