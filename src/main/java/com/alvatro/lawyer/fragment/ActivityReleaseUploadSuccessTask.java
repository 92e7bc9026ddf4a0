/*
 * Finishes an activity upload once the response arrives: it clears the loading state, then either
 * closes the host activity with a result or shows the server's message.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.os.Message;

import com.alvatro.lawyer.util.DialogHelper;

class ActivityReleaseUploadSuccessTask implements Runnable {
    final UploadCallback callback;
    final Message message;

    ActivityReleaseUploadSuccessTask(UploadCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Loading is cleared on both outcomes, so a failed status still leaves the form usable.
        callback.listener.fragment.dismissLoading("");
        // Status 200 in arg1 closes the screen with RESULT_OK; any other status shows obj's text
        // in a dialog.
        if (this.message.arg1 == 200) {
            callback.listener.fragment.getActivity().setResult(Activity.RESULT_OK);
            callback.listener.fragment.getActivity().finish();
        }
        else
            DialogHelper.showMessageDialog(this.callback.listener.fragment.getActivity(), this.message.obj.toString());

    }
}
