package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.widget.ViewClickCallback;

/**
 * Title bar handler for MessageCenterFragment.
 */
class ChildTitleBarListener implements ViewClickCallback {

    final MessageCenterFragment owner;

    ChildTitleBarListener(MessageCenterFragment pa) {
        owner = pa;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        Intent intent = NormalActivity.createIntent(owner.getActivity(), ActivityReleaseFragment.class.getName());
        // Builds an intent for NormalActivity carrying the ActivityReleaseFragment class name,
        // then passes it to startActivityForResult() with the value 1.
        owner.startActivityForResult(intent, 1);
    }
}
