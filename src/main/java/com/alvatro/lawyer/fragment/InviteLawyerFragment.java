/*
 * Screen for sending a cooperation invitation to a lawyer. The lawyer code comes from the fragment
 * arguments, and the title bar's right action is labelled send and routed through
 * InviteTitleBarListener, which posts the input text. The reply lands in onResponseSuccess, which
 * clears the input and shows a dialog that closes the activity on success, or shows the server
 * message otherwise.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.CooperateInviteRequest;
import com.alvatro.lawyer.util.DialogHelper;

public class InviteLawyerFragment extends BaseFragment {
	EditText nameInput;
	
	TextView lawyerNameView;

	String lawyerCode;
	
	@Override
	protected void onRetry() {
		
	}
	
	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(R.layout.fragment_invite_lawyer, null);
	}
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		nameInput = (EditText) view.findViewById(R.id.etContent);
		lawyerNameView = (TextView) view.findViewById(R.id.tvLawyerName);
	}

	@Override
	protected void loadData() {
		setTitle(getString(R.string.invite_title));
		headView.setRightText(getString(R.string.send));
		headView.setOnClickListener(new InviteTitleBarListener(this));
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		// Requires arguments holding a lawyer_code entry; getArguments() returns null when none
		// were set, and this line would then throw.
		lawyerCode = getArguments().getString("lawyer_code");
		// Shows the logged-in account's own real name followed by the lawyer suffix, not the
		// invited lawyer's name.
		lawyerNameView.setText(AccountManager.getInstance().getAccount().getUser().getRealName() + getString(R.string.lawyer));
	}
	
	@Override
	public void onResponseSuccess(Object data, Object request, boolean fromCache) {
		super.onResponseSuccess(data, request, fromCache);
		// Every reply is cast to CooperateInviteRequest, the only request this screen sends.
		CooperateInviteRequest inviteRequest = (CooperateInviteRequest) request;
		if (inviteRequest.isSuccess()) {
			// The input is cleared before the dialog appears; any button of that dialog then
			// finishes the activity.
			nameInput.setText("");
			DialogHelper.showDialog(getActivity(), getString(R.string.invite_hint2), new InviteDialogDismissListener(this));
		} else {
			DialogHelper.showMessageDialog(getActivity(), inviteRequest.getMessage());
		}
	}
}
