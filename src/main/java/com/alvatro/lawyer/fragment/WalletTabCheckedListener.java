/*
 * Radio-group listener for WalletFragment's two tabs. Each check moves the indicator, and through
 * moveIndicator the pager, to the matching page and logs a per-tab statistics event. It also fires
 * when WalletPageChangeListener checks a button after a swipe, so swipes are logged too.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

class WalletTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final WalletFragment fragment;

    WalletTabCheckedListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sliding1:
                fragment.moveIndicator(0);
                StatLogger.getInstance().addLog("1003", "26_5_0_1_0");
                break;
            case R.id.sliding2:
                fragment.moveIndicator(1);
                StatLogger.getInstance().addLog("1003", "26_5_0_1_1");
        }
    }
}
