/*
 * Handles the two header buttons of the comment screen. The primary button closes the hosting
 * activity. The secondary button shows a progress dialog and enqueues a UrlRequest, with the
 * owning CommentSendFragment as the callback that receives the response.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

import java.util.TreeMap;

class CommentSendClickListener implements ViewClickCallback{

	final CommentSendFragment owner;

	CommentSendClickListener(CommentSendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPrimaryClick(View v) {
		owner.getActivity().finish();
	}

	@Override
	public void onSecondaryClick(View v) {
		// The dialog is stored on the owner so that its response handlers can dismiss it.
		owner.progressDialog = DialogHelper.showProgressDialog(owner.getActivity(), owner.getString(R.string.loading));
		String url = owner.getArguments().getString(CommentSendFragment.ARG_URL);
		TreeMap<String, String> params = new TreeMap<String, String>();
		// Only the note-comment endpoint gets body fields, and a missing id becomes an empty
		// string. Any other url is sent with an empty parameter map.
		if (url.equalsIgnoreCase("/lawyer/note/comment/add")) {
			params.put("noteId", owner.getArguments().getString(CommentSendFragment.ARG_ID,""));
			params.put("toCommentId",owner.getArguments().getString(CommentSendFragment.ARG_TO_ID,""));
			params.put("content",owner.contentEdit.getText().toString());
		}
		UrlRequest.newRequest(url, params, owner).enqueue();
		AppUtils.hideKeyboard(owner.getActivity(), null);
	}

}
