/*
 * Toggles the soft keyboard for the link dialog's activity; InsertLinkDialogFragment posts it with
 * a 500 ms delay each time it resumes.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.AppUtils;

class DialogDelayRunnable implements Runnable {
    final InsertLinkDialogFragment dialog;

    DialogDelayRunnable(InsertLinkDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppUtils.toggleKeyboard(dialog.getActivity());
    }
}
