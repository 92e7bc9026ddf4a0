/*
 * Button handler for the feedback success dialog. It dismisses the dialog and finishes the hosting
 * activity, whichever button index is passed.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

class FeedbackDialogListener implements DialogInterface.OnClickListener {
    final FeedbackFragment owner;

    FeedbackDialogListener(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.getActivity().finish();
    }
}
