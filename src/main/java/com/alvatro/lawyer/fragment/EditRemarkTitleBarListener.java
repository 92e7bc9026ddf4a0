/*
 * Title bar callback for EditRemarkFragment: the primary click closes the activity without saving,
 * and the secondary click submits the remark.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class EditRemarkTitleBarListener implements ViewClickCallback {

    final EditRemarkFragment owner;

    EditRemarkTitleBarListener(EditRemarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        owner.submitRemark();
    }
}
