/*
 * Sends the popup's text as a comment on the fragment's case. A user who is not logged in gets a
 * login hint and nothing is sent, and with no network a toast is shown instead. Otherwise caseId
 * and content go to /lawyer/case/addComment, and the reply arrives in the fragment's onDataLoaded
 * as a UrlRequest.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.NetworkUtils;

import java.util.TreeMap;

class CommentSendListener implements View.OnClickListener {

    final CommentFragment fragment;

    CommentSendListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("caseId", fragment.caseId);
                params.put("content", fragment.commentInput.getText().toString());
                UrlRequest.newRequest("/lawyer/case/addComment", params, fragment).enqueue();
            } else {
                DialogHelper.showToastCenter(fragment.getActivity(), fragment.getString(R.string.comment_not_network));
            }
        } else {
            DialogHelper.showLoginHint(fragment.getActivity());
        }
    }
}
