/*
 * Maps the two tab radio buttons to CaseTabFragment's ViewAnimator: checking sliding1 shows child
 * 0 and checking sliding2 shows child 1, each writing its own stat log entry; any other id is
 * ignored.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

class CaseTabSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final CaseTabFragment fragment;

    CaseTabSwitchListener(CaseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sliding1:

                fragment.tabSwitcher.setDisplayedChild(0);
                StatLogger.getInstance().addLog("1003", "17_1_0_0_0");
                break;
            case R.id.sliding2:

                fragment.tabSwitcher.setDisplayedChild(1);
                StatLogger.getInstance().addLog("1003", "17_2_0_0_0");
                break;
            default:
        }
    }
}
