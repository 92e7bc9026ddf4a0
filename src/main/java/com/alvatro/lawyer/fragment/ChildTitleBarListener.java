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
        owner.k().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        Intent intent = NormalActivity.createIntent(owner.k(), ActivityReleaseFragment.class.getName());
        // Builds an intent for NormalActivity carrying the ActivityReleaseFragment class name,
        // then passes it to a() with the value 1.
        owner.a(intent, 1);
    }
}
