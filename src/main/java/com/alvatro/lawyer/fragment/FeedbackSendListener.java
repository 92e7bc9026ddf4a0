/*
 * Send button handler for FeedbackFragment. Content that is empty or whitespace only just shows a
 * hint toast. Otherwise it shows a progress dialog, which it stores on the owner so the response
 * callbacks can dismiss it. It then enqueues the request with the content and phone text, hides
 * the keyboard and logs a stat event.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.FeedbackRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

class FeedbackSendListener implements View.OnClickListener {
    final FeedbackFragment owner;

    FeedbackSendListener(FeedbackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isBlank(owner.contentEdit.getText().toString())) {
            DialogHelper.showToast(owner.getActivity(),owner.getString(R.string.feedback_hint));
        } else {
            owner.progressDialog = DialogHelper.showProgressDialog(owner.getActivity(), owner.getString(R.string.loading));
            // The phone text is sent as entered, even when it is empty.
            FeedbackRequest.create(owner.contentEdit.getText().toString(), owner.phoneEdit.getText().toString(), owner).enqueue();
            AppUtils.hideKeyboard((Activity) owner.getActivity(), null);
            StatLogger.getInstance().addLog("1003","26_7_0_2_1");
        }
    }
}
