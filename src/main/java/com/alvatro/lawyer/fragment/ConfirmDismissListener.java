/*
 * Handles the confirm button of ChatFragment's end-request success dialog: it closes the dialog
 * and finishes the chat's activity.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

class ConfirmDismissListener implements android.content.DialogInterface.OnClickListener {
    final ChatFragment owner;

    ConfirmDismissListener(ChatFragment f) {
        owner = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.getActivity().finish();
    }
}
