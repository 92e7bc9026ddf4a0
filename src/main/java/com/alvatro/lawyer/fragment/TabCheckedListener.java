/*
 * Maps the checked tab button of FriendTabFragment to the ViewAnimator child to show: sliding1
 * shows child 0 and sliding2 shows child 1. Each switch logs its own stat event. Any other id,
 * including -1 when the group is cleared, is ignored.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FriendTabFragment owner;

    TabCheckedListener(FriendTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.sliding1:
                owner.tabAnimator.setDisplayedChild(0);
                StatLogger.getInstance().addLog("1003", "19_0_0_0_1");
                break;
            case R.id.sliding2:
                owner.tabAnimator.setDisplayedChild(1);
                StatLogger.getInstance().addLog("1003", "19_0_0_0_2");
                break;
        }
    }
}
