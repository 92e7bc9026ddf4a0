/*
 * Header button handler for AuthFragment2. The primary button finishes the host activity; the
 * secondary one calls the owner's onLoadMore and then adds a StatLogger entry.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.widget.HeadButtonListener;

class HeadClickListener implements HeadButtonListener {
    final AuthFragment2 owner;

    HeadClickListener(AuthFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View view) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        owner.onLoadMore();
        StatLogger.getInstance().addLog("1003", "26_3_0_1_0");
    }
}
