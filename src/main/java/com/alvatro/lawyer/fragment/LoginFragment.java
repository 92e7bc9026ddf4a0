/*
 * Collects a phone number and password, checks them locally, and sends a login request whose
 * result arrives in onResponseSuccess. On success the returned account and service ticket go to
 * AccountManager and the activity finishes with RESULT_OK; on failure the server message is shown
 * in a dialog. The fragment is registered as an AccountManager observer from onActivityCreated
 * until onDestroy, and it closes its activity whenever an account is loaded.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ForgetActivity;
import com.alvatro.lawyer.activity.RegisterActivity;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.CommonLogin;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.request.LoginRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

/**
 * 登录界面
 */
public class LoginFragment
		extends
			BaseFragment
		implements
			View.OnClickListener, AccountCallback {

	EditText phoneInput;

	EditText passwordInput;

	/**
	 * Checks the phone format before the password, so only the first problem is reported in a
	 * dialog; it returns true only when both checks pass.
	 */
	public boolean validateInput() {
		boolean result = false;
		if (!StringUtils.isMobileNumber(
				phoneInput.getText().toString())) {
			DialogHelper.showMessageDialog(getActivity(),
					getString(R.string.input_phone_error_hint));
		}
		else if (StringUtils.isBlank(
				passwordInput.getText().toString())) {
			DialogHelper.showMessageDialog(getActivity(),
					getString(R.string.input_error_password_hit3));
		}
		else {
			result = true;
		}

		return result;
	}

	@Override
	protected void onRetry() {
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(
				R.layout.fragment_login, null);
	}

	@Override
	public void onAccountLoaded(AccountBean bean) {
		// Any loaded account closes the screen, and this path sets no activity result.
		getActivity().finish();
	}

	@Override
	public void onAccountSaved(AccountBean bean) {

	}

	@Override
	public void onAccountCleared(
			AccountBean bean) {

	}

	@Override
	protected void loadData() {
		headView.setTitle(
				getString(R.string.login));
	}

	@Override
	public void onActivityCreated(
			Bundle savedInstanceState) {
		super.onActivityCreated(
				savedInstanceState);

		// Registered here and removed in onDestroy, so account callbacks reach this fragment only
		// during that span.
		AccountManager.getInstance()
				.registerObserver(this);

		phoneInput = (EditText) contentView
				.findViewById(R.id.etPhone);
		passwordInput = (EditText) contentView
				.findViewById(R.id.etPassword);

		contentView
				.findViewById(R.id.tvRegister)
				.setOnClickListener(this);

		contentView
				.findViewById(R.id.tvForget)
				.setOnClickListener(this);

		contentView
				.findViewById(R.id.btnlogin)
				.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AccountManager.getInstance()
				.unregisterObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvRegister :
				RegisterActivity.start(getActivity());
				break;
			case R.id.tvForget :
				ForgetActivity.launchForget(getActivity());
				break;
			case R.id.btnlogin :
				// The request is sent only after local validation passes, and the progress dialog
				// is kept in the base class field.
				if (validateInput()) {
					progressDialog = DialogHelper.showProgressDialog(
							getActivity(),
							getString(R.string.loading));
					LoginRequest.login(
							phoneInput.getText().toString(),
							passwordInput.getText().toString(),
							this)
							.enqueue();
				}

				break;
		}
	}

	@Override
	public void onResponseSuccess(Object data,
			Object request, boolean isCachedData) {
		super.onResponseSuccess(data, request,
				isCachedData);
		// The cast assumes a LoginRequest, because that is the only request this fragment sends.
		LoginRequest mRequest = (LoginRequest) request;
		CommonLogin bean = (CommonLogin) data;
		if (mRequest.isSuccess()) {
			AccountManager.getInstance()
					.onLoginSuccess(
							bean.getAccount(),
							bean.getServiceTicket());

			getActivity().setResult(Activity.RESULT_OK, null);
			getActivity().finish();
		}else {
			DialogHelper
					.showMessageDialog(getActivity(),
							mRequest.getMessage());
		}
	}

}
