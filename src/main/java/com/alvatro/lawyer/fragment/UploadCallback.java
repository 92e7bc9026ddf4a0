/*
 * Receives upload events for the activity-release form. Progress updates the fragment's dialog
 * directly. Failure and success are wrapped in Runnables and passed to LawyerApplication.post,
 * which runs the dialog and activity work.
 */
package com.alvatro.lawyer.fragment;

import android.os.Message;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.upload.UploadListener;
import com.alvatro.lawyer.util.Logger;

class UploadCallback implements UploadListener {
    final SubmitPosterListener listener;

    UploadCallback(SubmitPosterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int index, int number, int totalSize, int currentSize) {
        Logger.logWithTag(ActivityReleaseFragment.TAG, index + "/" + number + " " + totalSize + ":" + currentSize);
        // Bytes become whole KB by integer division, for example 2621440 gives 2560 and 1023 gives
        // 0, which fits the dialog's KB format.
        listener.fragment.progressDialog.setMax(totalSize / 1024);
        listener.fragment.progressDialog.setProgress(currentSize / 1024);
    }

    @Override
    public void onFailure(Object task) {
        Logger.logWithTag(ActivityReleaseFragment.TAG, "onResponseFailure");
        LawyerApplication.post(new ActivityReleaseUploadFailureTask(this));
    }

    @Override
    public void onSuccess(Object task, Message msg) {
        LawyerApplication.post(new ActivityReleaseUploadSuccessTask(this, msg));
    }
}
