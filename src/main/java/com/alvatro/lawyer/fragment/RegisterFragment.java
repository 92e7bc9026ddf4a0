/*
 * Drives a phone password-recovery form. The send-code view requests a captcha for the phone, and
 * after success a self-reposting CountdownTask blocks resending for 60 seconds. The head bar's
 * right action validates the form and sends the phone, code and new password as a
 * PasswordRecoverRequest, closing the screen on success. Both requests come back through
 * onResponseSuccess, which tells them apart by type.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.CaptchaRequest;
import com.alvatro.lawyer.request.PasswordRecoverRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class RegisterFragment extends BaseFragment implements
		View.OnClickListener {

	EditText phoneEdit;

	EditText codeEdit;

	EditText passwordEdit;

	EditText confirmPasswordEdit;

	TextView sendCodeView;

	/**
	 * Seconds left before a resend; set to 60 on captcha success and decremented by CountdownTask.
	 */
	int countdownSeconds;

	/**
	 * Created in onActivityCreated. CountdownTask reposts this same instance, so it must exist
	 * before any captcha response arrives.
	 */
	Runnable countdownTask;

	@Override
	protected void onRetry() {

	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		this.showHead = true;
		this.requesting = false;
		this.contentView = inflater
				.inflate(R.layout.fragment_register, null);
	}

	@Override
	protected void loadData() {
		headView.setTitle(getString(R.string.forget_password));
		headView.setRightText(getString(R.string.complete));
		headView.setOnClickListener(new HeaderListener(this));
	}

	/**
	 * Checks run in this order, and only the first one that fails shows a toast. The password must
	 * be 6 to 18 characters long, and the confirmation must match it exactly. Returns true
	 * only when every check passes.
	 */
	public boolean validateForm() {
		if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
			DialogHelper.showToast(getActivity(), getString(R.string.input_phone_error_hint));
		} else if (StringUtils.isBlank(codeEdit.getText().toString())) {
			DialogHelper.showToast(getActivity(), getString(R.string.input_error_yzm_hit));
		} else if (passwordEdit.getText().toString().length() < 6
				|| passwordEdit.getText().toString().length() > 18) {
			DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit2));
		} else if (!StringUtils.isValidUsername(passwordEdit.getText()
				.toString())
				|| !passwordEdit
						.getText()
						.toString()
						.equals(
								confirmPasswordEdit.getText().toString())) {
			// The password must also pass the username rule and the confirmation must equal it;
			// either failure shows this same message.
			DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Checks only the phone number, for the send-code tap, and shows the same toast as the first
	 * check in validateForm.
	 */
	public boolean validatePhone() {
		if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
			DialogHelper.showToast(getActivity(), getString(R.string.input_phone_error_hint));
		} else {
			return true;
		}
		return false;
	}

	public void register() {

		progressDialog = DialogHelper.showProgressDialog(getActivity(),
				getString(R.string.loading));
		// Sends the confirmation field's text as the new password; once validateForm has passed,
		// it equals the password field.
		PasswordRecoverRequest.create(phoneEdit.getText().toString(),
				codeEdit.getText().toString(), confirmPasswordEdit.getText()
						.toString(), this).enqueue();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// The agreement row is hidden on this screen.
		contentView.findViewById(R.id.llAgreement).setVisibility(View.GONE);
		phoneEdit = (EditText) contentView.findViewById(R.id.etphone);
		codeEdit = (EditText) contentView.findViewById(R.id.etyzm);
		passwordEdit = (EditText) contentView.findViewById(R.id.etmima);
		confirmPasswordEdit = (EditText) contentView.findViewById(R.id.etcmima);
		sendCodeView = (TextView) contentView.findViewById(R.id.tvYzm);
		sendCodeView.setOnClickListener(this);

		countdownTask = new CountdownTask(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvYzm:
			if (validatePhone()) {
				// The button is disabled while the captcha request runs, so repeated taps send
				// nothing; a failure or an error response enables it again.
				sendCodeView.setEnabled(false);
				sendCodeView.setText(R.string.requesting);
				CaptchaRequest.buildCaptchaRequest(phoneEdit.getText()
						.toString(), 2, this).enqueue();
			}
		}

	}

	@Override
	public void onResponseFailure(VolleyError error, Object request) {
		super.onResponseFailure(error, request);
		// Only a failed captcha request resets the button; a failed recovery request gets just the
		// base handling.
		if (request instanceof CaptchaRequest) {
			sendCodeView.setEnabled(true);
			sendCodeView.setText(R.string.send_yzm);
		}
	}

	@Override
	public void onResponseSuccess(Object result, Object request,
			boolean fromCache) {
		super.onResponseSuccess(result, request, fromCache);
		if (request instanceof CaptchaRequest) {
			if (((CaptchaRequest) request).isSuccess()) {
				// Posted at once with a start of 60, the task shows the first number immediately
				// and keeps the button disabled until it counts down.
				countdownSeconds = 60;
				LawyerApplication.post(countdownTask);
			} else {
				sendCodeView.setEnabled(true);
				sendCodeView.setText(R.string.send_yzm);
				DialogHelper.showMessageDialog(getActivity(),
						((CaptchaRequest) request).getMessage());
			}
		} else if (request instanceof PasswordRecoverRequest) {
			PasswordRecoverRequest passwordRequest = (PasswordRecoverRequest) request;
			if (passwordRequest.isSuccess()) {
				// On success the server message is toasted and the screen closes; on failure the
				// message is shown in a dialog and the form stays open.
				DialogHelper.showToast(getActivity(), passwordRequest.getMessage());
				getActivity().finish();
			} else {
				DialogHelper.showMessageDialog(getActivity(),
						passwordRequest.getMessage());
			}

		}
	}

}
