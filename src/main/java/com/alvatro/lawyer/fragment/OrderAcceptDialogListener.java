/*
 * Header click callback installed by showNextButton: the primary action closes the activity, and
 * the secondary asks for confirmation and passes the outcome to CompleteAcceptanceConfirmListener,
 * which reaches the fragment through this object.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

/* default */
class OrderAcceptDialogListener implements ViewClickCallback {

    final OrderPhoneAcceptFragment fragment;

    OrderAcceptDialogListener(OrderPhoneAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.complete_acceptance_hint), new CompleteAcceptanceConfirmListener(this));
    }

}
