/*
 * Switches the invite tabs: sliding1 shows child 0 of the fragment's ViewAnimator and sliding2
 * shows child 1, and any other id is ignored.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;

class InviteTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final InviteTabFragment fragment;

    InviteTabCheckListener(InviteTabFragment f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            case R.id.sliding1:
                fragment.tabAnimator.setDisplayedChild(0);
                break;
            case R.id.sliding2:
                fragment.tabAnimator.setDisplayedChild(1);
                break;
        }
    }
}
