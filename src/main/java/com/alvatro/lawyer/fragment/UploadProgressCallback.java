/*
 * Receives bid-upload events from UploadRequest. Progress is logged and written straight to the
 * fragment's progress dialog. Failure and success are wrapped in UploadFailureTask and
 * UploadSuccessTask and handed to LawyerApplication.post.
 */
package com.alvatro.lawyer.fragment;

import android.os.Message;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.upload.UploadListener;
import com.alvatro.lawyer.util.Logger;

class UploadProgressCallback implements UploadListener {
    final SubmitBidListener owner;

    UploadProgressCallback(SubmitBidListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int sequence, int total, int uploaded, int current) {
        Logger.logWithTag(BidFragment.TAG, sequence + "/" + total + " " + uploaded + ":" + current);
        // Byte counts become kilobytes by integer division: uploaded 204800 and current 51200 give
        // max 200 and progress 50, shown as 50KB/200KB.
        owner.fragment.progressDialog.setMax(uploaded / 1024);
        owner.fragment.progressDialog.setProgress(current / 1024);
    }

    @Override
    public void onFailure(Object task) {
        Logger.logWithTag(BidFragment.TAG, "onResponseFailure");
        LawyerApplication.post(new UploadFailureTask(this));
    }

    @Override
    public void onSuccess(Object task, final Message message) {
        LawyerApplication.post(new UploadSuccessTask(this, message));
    }
}
