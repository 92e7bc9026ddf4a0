/*
 * Runs the bid upload once the user confirms BidFragment's dialog. It shows a non-cancelable
 * horizontal progress dialog, then uploads bidParams and selectedImageUrls, both prepared by
 * BidFragment.onClick, to ShareLinks.tenderBidUrl, with UploadProgressCallback reporting back, and
 * it logs a stat event. Cancelling does nothing.
 */
package com.alvatro.lawyer.fragment;

import android.app.ProgressDialog;

import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.upload.UploadRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class SubmitBidListener implements DialogActionListener {
    final BidFragment fragment;

    SubmitBidListener(BidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setCancelable(false);
        // Both numbers are kilobytes, because UploadProgressCallback divides the byte counts by
        // 1024 before setting them.
        fragment.progressDialog.setProgressNumberFormat("%1dKB/%2dKB");
        fragment.progressDialog.show();
        UploadRequest upload = new UploadRequest(fragment.bidParams, fragment.selectedImageUrls, ShareLinks.tenderBidUrl, new UploadProgressCallback(this));
        upload.execute();
        StatLogger.getInstance().addLog("1003", "14_2_0_1_0");
    }

    @Override
    public void OnSecondListener() {

    }

}
