/*
 * Closes the link dialog without inserting anything when its cancel view is clicked.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class LinkDialogCancelListener implements View.OnClickListener {
    final InsertLinkDialogFragment dialog;

    LinkDialogCancelListener(InsertLinkDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
