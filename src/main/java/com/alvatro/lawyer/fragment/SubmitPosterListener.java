/*
 * Handles the two buttons of the activity-release form. The first closes the screen. The second
 * checks the form, asks for a photo and starts the upload.
 */
package com.alvatro.lawyer.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.upload.UploadRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

import java.util.ArrayList;
import java.util.TreeMap;

class SubmitPosterListener implements ViewClickCallback {
    final ActivityReleaseFragment fragment;
    SubmitPosterListener(ActivityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View view) {
        //close
          fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        // Validation and parameter building happen in one call; a non-null map holds the fields to
        // send.
        TreeMap<String, String> validation = fragment.buildSubmitParams();
        // A null map means buildSubmitParams rejected the form, and nothing is sent.
        if (validation != null) {
            // Displayed child 0 is taken to mean no photo has been added yet, so a toast is shown
            // and nothing uploads.
            if (fragment.imageSwitcher.getDisplayedChild() == 0) {
                DialogHelper.showToast(fragment.getActivity(), "请至少上传一张活动宣传照片");
            } else {
                ArrayList<String> urls = new ArrayList<>();

                // Kept on the fragment so UploadCallback can update it. It cannot be cancelled, so
                // the form stays blocked until the result arrives.
                fragment.progressDialog = new ProgressDialog(fragment.getActivity());
                fragment.progressDialog.setTitle(R.string.release_in);
                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                fragment.progressDialog.setCancelable(false);
                // Numbers are in KB, matching UploadCallback's division by 1024.
                fragment.progressDialog.setProgressNumberFormat("%1dKB/%2dKB");
                fragment.progressDialog.show();
                new UploadRequest(validation, urls, ShareLinks.activityAddUrl, new UploadCallback(this)).execute();
            }
        }
    }
}
