/*
 * Shows a network-error dialog after a failed activity upload, reaching the fragment through the
 * callback's listener chain and first clearing the loading state.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

class ActivityReleaseUploadFailureTask implements Runnable {
    final UploadCallback callback;
    ActivityReleaseUploadFailureTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.fragment.dismissLoading("");
        DialogHelper.showMessageDialog(callback.listener.fragment.getActivity(), callback.listener.fragment.getString(R.string.network_error));
    }
}
