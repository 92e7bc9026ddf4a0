/*
 * Feedback form with a content field and a contact phone field. FeedbackSendListener checks the
 * content, stores a progress dialog in progressDialog and sends a FeedbackRequest that reports
 * back to this fragment. Both response callbacks dismiss that dialog. On success, the fragment
 * shows either a confirmation dialog whose button finishes the activity or the server's message.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.FeedbackRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;

public class FeedbackFragment extends BaseFragment {
    /**
     * Read by FeedbackSendListener, which is attached to the send button in onActivityCreated.
     */
    EditText contentEdit;
    EditText phoneEdit;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_feedback_layout, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.feedback));
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        contentEdit = (EditText) contentView.findViewById(R.id.etFeedbackContent);
        phoneEdit = (EditText) contentView.findViewById(R.id.etContactPhone);
        contentView.findViewById(R.id.btnSend).setOnClickListener(new FeedbackSendListener(this));
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestObject) {
        super.onResponseFailure(volleyError, requestObject);
        // Stops when getActivity() is null, because every later step uses it.
        if (getActivity() == null) {
            return;
        }
        // progressDialog is null if no send has happened yet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponseSuccess(Object response, Object requestObject, boolean fromCache) {
        super.onResponseSuccess(response, requestObject, fromCache);
        if (getActivity() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The cast assumes FeedbackRequest is the only request reporting to this fragment.
        FeedbackRequest request = (FeedbackRequest) requestObject;
        // Only code 200 counts as success; any other code shows request.getMessage() instead.
        if (request.getCode() == 200) {
            DialogHelper.showDialog(getActivity(),getString(R.string.contact_success), new FeedbackDialogListener(this));
        } else {
            DialogHelper.showMessageDialog(getActivity(), request.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No view is passed here, unlike EditTextFragment, which passes its EditText.
        AppUtils.hideKeyboard(getActivity(), null);
    }
}
