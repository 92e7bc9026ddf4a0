/*
 * Maps the checked tab in the case-list header to moveSlider, with sliding1 as position 0 and
 * sliding2 as position 1; other ids are ignored.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;

class CaseTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final CaseListFragment fragment;

    CaseTabCheckListener(CaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sliding1:
                fragment.moveSlider(0);
                break;
            case R.id.sliding2:
                fragment.moveSlider(1);
                break;
        }
    }
}
