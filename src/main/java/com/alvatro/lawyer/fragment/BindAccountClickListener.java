/*
 * Click handler for the bind button: it hands off to the fragment's submitBind and then logs a
 * statistics event, whether or not submitBind's field checks passed.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.service.StatLogger;

class BindAccountClickListener implements View.OnClickListener {
    final BindAccountFragment fragment;

    BindAccountClickListener(BindAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitBind();
        StatLogger.getInstance().addLog("1003", "26_5_1_1_1");
    }
}
