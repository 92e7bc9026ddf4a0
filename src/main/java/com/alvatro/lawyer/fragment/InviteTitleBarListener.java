/*
 * Title bar callback for the invite screen: the primary click finishes the activity, and the
 * secondary click shows loading and sends the invitation.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.request.CooperateInviteRequest;
import com.alvatro.lawyer.widget.ViewClickCallback;

class InviteTitleBarListener implements ViewClickCallback {
	final InviteLawyerFragment fragment;

	InviteTitleBarListener(InviteLawyerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPrimaryClick(View view) {
		fragment.getActivity().finish();
	}

	@Override
	public void onSecondaryClick(View view) {
		fragment.showLoading();
		// Sends the current input text as it is, even when empty; the reply goes to the fragment's
		// onResponseSuccess.
		CooperateInviteRequest.invite(fragment.lawyerCode, fragment.nameInput.getText().toString(), fragment).enqueue();
	}

}
