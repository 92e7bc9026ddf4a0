/*
 * Sets a new pay password after checking a verification code sent for the account's phone number.
 * The code button disables itself and sends CaptchaRequest. On success, countdown is set to 60 and
 * countdownTask is posted; any failure restores the button at once. The confirm button runs
 * validateInput and then submitReset, which sends SetPayPassRequest. On success the activity
 * finishes, first opening BindAccountFragment with the same arguments when "next" is present,
 * which continues the withdraw chain started in WalletFragment.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.CaptchaRequest;
import com.alvatro.lawyer.request.SetPayPassRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class ForgetPayPasswordFragment extends BaseFragment implements View.OnClickListener {

    TextView phoneText;
    EditText yzmInput;
    EditText passwordInput;
    EditText confirmPasswordInput;

    TextView sendYzmButton;

    /**
     * Read from the logged-in account in onActivityCreated; it is used both for the masked label
     * and as the phone number the code request goes to.
     */
    String mobilePhone;

    /**
     * Seconds left before the code button re-enables; set to 60 on captcha success and decremented
     * by ForgetPayPasswordCountdownTask.
     */
    int countdown;
    /**
     * Built once in onActivityCreated; the task reposts this same instance, so it must exist
     * before the first captcha response posts it.
     */
    Runnable countdownTask;


    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        showHead = true;
        requesting = false;
        contentView = inflater.inflate(R.layout.fragment_wallet_forget_pay_password, null);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        phoneText = (TextView) rootView.findViewById(R.id.tvPhone);

        yzmInput = (EditText) rootView.findViewById(R.id.etyzm);
        passwordInput = (EditText) rootView.findViewById(R.id.etmima);
        confirmPasswordInput = (EditText) rootView.findViewById(R.id.etcmima);
        sendYzmButton = (TextView) rootView.findViewById(R.id.tvYzm);
        sendYzmButton.setOnClickListener(this);

        rootView.findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle("设置支付密码");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The masking below needs at least 4 characters; an 11-digit number keeps its first 3 and
        // last 4 digits, with **** in place of the middle 4.
        mobilePhone = AccountManager.getInstance().getAccount().getMobilePhone();

        // Show the bound phone number with its middle digits masked
        phoneText.setText("已绑定手机号：" + mobilePhone.substring(0, 3) + "****" + mobilePhone.substring
                (mobilePhone.length() - 4));

        countdownTask = new ForgetPayPasswordCountdownTask(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvYzm:
                // Disabling the button blocks repeat requests while one is in flight; the failure
                // paths in onResponseFailure and onResponseSuccess re-enable it.
                sendYzmButton.setEnabled(false);
                sendYzmButton.setText(R.string.requesting);

                CaptchaRequest.buildCaptchaRequest(mobilePhone, 9, this).enqueue();
                break;
            case R.id.btnConfirm:
                // The event is logged on every tap, before validation.
                StatLogger.getInstance().addLog("1003", "26_5_1_3_1");

                if (validateInput())
                    submitReset();
                break;
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        // Only a captcha failure is handled here, by restoring the button so the user can ask
        // again; other failures get only the superclass handling.
        if (request instanceof CaptchaRequest) {
            sendYzmButton.setEnabled(true);
            sendYzmButton.setText(R.string.send_yzm);
            return;
        }
    }

    @Override
    public void onResponseSuccess(Object obj, Object request, boolean fromCache) {
        super.onResponseSuccess(obj, request, fromCache);
        if (request instanceof CaptchaRequest) {
            CaptchaRequest captchaRequest = (CaptchaRequest) request;
            if (captchaRequest.isSuccess()) {
                countdown = 60;
                // post rather than postDelayed, so the first tick shows 60 right away.
                LawyerApplication.post(countdownTask);
            } else {
                sendYzmButton.setEnabled(true);
                sendYzmButton.setText(R.string.send_yzm);
                DialogHelper.showMessageDialog(getActivity(), captchaRequest.getMessage());
            }
        } else if (request instanceof SetPayPassRequest) {
            SetPayPassRequest setPayPassRequest = (SetPayPassRequest) request;
            if (setPayPassRequest.isSuccess()) {
                // Passing the whole arguments bundle forwards "next", so BindAccountFragment in
                // turn opens the withdrawal screen after binding.
                if (getArguments().getString("next") != null)
                    NormalActivity.startWithExtras(getActivity(), BindAccountFragment.class.getName(), getArguments());
                DialogHelper.showToast(getActivity(), setPayPassRequest.getMessage());
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), setPayPassRequest.getMessage());
            }
        }
    }

    public void submitReset() {
        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
        // Sends the confirmation field, which validateInput has required to match the password
        // exactly.
        SetPayPassRequest.create(yzmInput.getText().toString(), confirmPasswordInput.getText()
                .toString(), this).enqueue();
    }

    /**
     * Same rules as the change form: code non-blank, password exactly 6 characters and passing
     * isValidUsername, and confirmation exactly equal.
     */
    public boolean validateInput() {
        if (StringUtils.isBlank(yzmInput.getText().toString())) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_yzm_hit));
            return false;
        } else if (passwordInput.getText().toString().length() != 6) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_pay_mima_hint));
            return false;
        } else if (!StringUtils.isValidUsername(passwordInput.getText().toString()) || !passwordInput
                .getText().toString().equals(confirmPasswordInput.getText().toString())) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit));
            return false;
        }
        return true;
    }
}
