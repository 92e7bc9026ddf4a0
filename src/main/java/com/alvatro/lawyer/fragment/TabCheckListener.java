/*
 * Switches TabSwitchFragment's ViewAnimator when a tab's radio button is checked. sliding1 shows
 * child 0 and sliding2 shows child 1, each logging its own StatLogger code; any other id changes
 * nothing.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabSwitchFragment owner;

    TabCheckListener(TabSwitchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sliding1:
                owner.mViewAnimator.setDisplayedChild(0);
                StatLogger.getInstance().addLog("1003", "23_0_0_0_1");
                break;
            case R.id.sliding2:
                owner.mViewAnimator.setDisplayedChild(1);
                StatLogger.getInstance().addLog("1003", "23_0_0_0_2");

                break;

            default:
                break;
        }
    }
}
