/*
 * Click callback for the tender fragment's header. The primary click leaves through
 * leaveAfterNotification, which goes to the main tabs when the screen was opened from a
 * notification. The secondary click asks for confirmation before ending the tender.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

class CompleteAcceptanceListener implements ViewClickCallback{
    final OrderInfoTenderFragment fragment;

    CompleteAcceptanceListener(OrderInfoTenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        fragment.leaveAfterNotification();
    }

    @Override
    public void onSecondaryClick(View view) {
        DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.complete_acceptance_hint), new ConfirmCompleteListener(this));
    }
}
