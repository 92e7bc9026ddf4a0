/*
 * Screen for writing one comment and sending it. loadData sets up the header with a send button
 * that starts disabled and routes its clicks to CommentSendClickListener. That listener reads
 * contentEdit and this fragment's arguments and enqueues the request with this fragment as
 * callback. The response handlers dismiss the shared progressDialog. On success they flag two
 * lists for refresh and close the activity; otherwise they show the server's message.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;

public class CommentSendFragment extends BaseFragment {

	/**
	 * Argument keys. ARG_URL picks the endpoint, ARG_ID and ARG_TO_ID fill noteId and toCommentId,
	 * and ARG_TITLE replaces the default header title.
	 */
	public static String ARG_TITLE = "title";
	public static String ARG_ID = "id";
	public static String ARG_URL = "url";
	public static String ARG_TO_ID = "to_id";
	
	/**
	 * Bound in onActivityCreated; CommentSendClickListener reads its text as the comment body.
	 */
	EditText contentEdit;
	
	@Override
	protected void loadData() {
		headView.setTitle(getArguments().getString(ARG_TITLE, getString(R.string.comment_send)));
		headView.setRightText(getString(R.string.send));
		// The send button starts disabled; a CommentTextWatcher is attached to the text field in
		// onActivityCreated.
		headView.rightView.setEnabled(false);
		headView.setOnClickListener(new CommentSendClickListener(this));
	}
	
	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		this.contentView = inflater.inflate(R.layout.fragment_sent_comment_layout,null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A user who is not logged in is sent to the login screen and this activity is finished.
		if (!AccountManager.getInstance().isLoggedIn()) {
			LoginActivity.launchLogin(getActivity());
			getActivity().finish();
		}
		contentEdit = (EditText) contentView.findViewById(R.id.etContent);
		contentEdit.addTextChangedListener(new CommentTextWatcher(this));
		AppUtils.toggleKeyboard(getActivity());
	}

	@Override
	protected void onRetry() {
		
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object tag) {
		super.onResponseFailure(error, tag);
		// A response can arrive after the fragment has left its activity; getActivity() is then
		// null and nothing else is touched.
		if(null == getActivity()) return;
		
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		};
		
	}

	@Override
	public void onResponseSuccess(Object data, Object tag, boolean fromCache) {
		super.onResponseSuccess(data, tag, fromCache);
		if(null == getActivity()) return;
		
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		};
		// The request comes back as the tag and carries the server's success flag and message.
		UrlRequest res = (UrlRequest) tag;
		if(res.isSuccess()){
			// Marks the note list and the note's comment list for reload before this screen closes.
			NoteListFragment.needRefresh = true;
			NoteCommentFragment.needRefresh = true;
			getActivity().finish();
		}else{
			DialogHelper.showMessageDialog(getActivity(), res.getMessage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.hideKeyboard(getActivity(), null); 
	}
}
