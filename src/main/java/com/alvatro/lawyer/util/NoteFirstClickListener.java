/*
 * Click handler for the first option of the note-comment dialog: it calls OnFirstListener() on the
 * listener, then dismisses the dialog, exactly like DialogFirstClickListener.
 */
package com.alvatro.lawyer.util;

import android.app.AlertDialog;
import android.view.View;

final class NoteFirstClickListener implements View.OnClickListener {
    final DialogActionListener listener;
    final AlertDialog dialog;

    NoteFirstClickListener(DialogActionListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.OnFirstListener();
        dialog.dismiss();
    }
}
