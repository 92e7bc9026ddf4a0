/*
 * Registration screen for phone, captcha, password and agreement. The captcha button sends a
 * CaptchaRequest; a successful reply starts RegisterCountdownTask, while a reply with code 100020
 * offers the re-register dialog handled by ReRegisterDialogListener. The title bar's secondary
 * click validates the form and sends a RegisterRequest. Every request reports back to
 * onResponseSuccess or onResponseFailure here, which branch on the request's type.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.RegistrationAgreementActivity;
import com.alvatro.lawyer.bean.CommonLogin;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.CaptchaRequest;
import com.alvatro.lawyer.request.RegisterRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class RegisterUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created once in initData and reposted every second while countdownSeconds counts down;
     * RegisterCountdownTask reads and writes both fields.
     */
    Runnable countdownTask;
    /**
     * Set to 60 when a captcha reply succeeds and counted down to 0 by RegisterCountdownTask.
     */
    int countdownSeconds;

    EditText phoneEdit;
    EditText yzmEdit;
    TextView yzmButton;

    EditText passwordEdit;
    EditText confirmPasswordEdit;
    CheckBox agreementCheckBox;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        showHead = true;
        requesting = false;
        contentView = inflater.inflate(R.layout.fragment_register, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.register_user));
        headView.setRightText(getString(R.string.complete));
        headView.setOnClickListener(new RegisterTitleBarListener(this));
    }

    @Override
    protected void onRetry() {
    }

    @Override
    public void initData(Bundle viewCreated) {
        super.initData(viewCreated);
        phoneEdit = (EditText) contentView.findViewById(R.id.etphone);
        yzmEdit = (EditText) contentView.findViewById(R.id.etyzm);
        passwordEdit = (EditText) contentView.findViewById(R.id.etmima);
        confirmPasswordEdit = (EditText) contentView.findViewById(R.id.etcmima);

        yzmButton = (TextView) contentView.findViewById(R.id.tvYzm);
        yzmButton.setOnClickListener(this);
        contentView.findViewById(R.id.tvRegistrationAgreement).setOnClickListener(this);
        agreementCheckBox = (CheckBox) contentView.findViewById(R.id.checkBox);

        // One instance is reused for every countdown, so each new countdown reposts this same
        // Runnable.
        countdownTask = new RegisterCountdownTask(this);
    }

    /**
     * Phone check used only by the captcha button; it warns with a toast, while validateInput
     * reports the same error in a dialog.
     */
    public boolean checkPhone() {
        if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_phone_error_hint));
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which alone gets a dialog: phone
     * format, a non-blank captcha, password length from 6 to 18 inclusive (5 fails, 18 passes, 19
     * fails), isValidUsername on the password plus an exact match with the confirmation, then the
     * agreement checkbox. Only when all of them pass does it return true.
     */
    public boolean validateInput() {
        if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
            DialogHelper.showMessageDialog(getActivity(), getString(R.string.input_phone_error_hint));
        } else if (StringUtils.isBlank(yzmEdit.getText().toString())) {
            DialogHelper.showMessageDialog(getActivity(), getString(R.string.input_error_yzm_hit));
        } else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 18) {
            DialogHelper.showMessageDialog(getActivity(), getString(R.string.input_error_password_hit2));
        } else if (!StringUtils.isValidUsername(passwordEdit.getText().toString()) || !passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            DialogHelper.showMessageDialog(getActivity(), getString(R.string.input_error_password_hit));
        } else if (!agreementCheckBox.isChecked()) {
            DialogHelper.showMessageDialog(getActivity(), getString(R.string.registration_agreement_hint));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Callers run validateInput first; RegisterTitleBarListener does.
     */
    public void submitRegister() {
        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
        // Sends phone, captcha and password as typed, with this fragment as the callback for the
        // reply.
        RegisterRequest.register(phoneEdit.getText().toString(), yzmEdit.getText().toString(), passwordEdit.getText().toString(), this).enqueue();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tvYzm:
                    if (checkPhone()) {
                        // The button is disabled before the request so it cannot be tapped again.
                        // It is re-enabled on a failed request, on an error reply other than
                        // 100020, or when the countdown ends.
                        yzmButton.setEnabled(false);
                        yzmButton.setText(R.string.requesting);
                        CaptchaRequest.buildCaptchaRequest(phoneEdit.getText().toString(), 1, this).enqueue();
                    }
                    break;
                case R.id.tvRegistrationAgreement:
                    // Reads agreement.txt from the assets and opens it under the
                    // registration_agreement title; any exception from reading or starting is
                    // caught below and only printed.
                    RegistrationAgreementActivity.start(getActivity(),
                            AppUtils.readAssetText(getActivity(), "agreement.txt"),
                            getResources().getString(R.string.registration_agreement));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);

        // Only a captcha failure needs the UI reset: the button goes back to the send label so the
        // user can retry.
        if (request instanceof CaptchaRequest) {
            yzmButton.setEnabled(true);
            yzmButton.setText(R.string.send_yzm);
        }
    }

    @Override
    public void onResponseSuccess(Object result, Object request, boolean cached) {
        super.onResponseSuccess(result, request, cached);
        if (request instanceof RegisterRequest) {
            RegisterRequest req = (RegisterRequest) request;
            if (req.isSuccess()) {
                CommonLogin login = (CommonLogin) result;
                // On success the account and service ticket go to AccountManager before the auth
                // screen opens and this activity closes.
                AccountManager.getInstance().onLoginSuccess(login.getAccount(), login.getServiceTicket());
                NormalActivity.start(getActivity(), AuthFragment.class.getName());
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), req.getMessage());
            }
        } else if (request instanceof CaptchaRequest) {
            CaptchaRequest req = (CaptchaRequest) request;
            if(req.isSuccess()) {
                // The first post shows 60 at once, and each later step follows 1000 ms after the
                // previous one.
                countdownSeconds = 60;
                LawyerApplication.post(countdownTask);
            }else {
                // Code 100020 leaves the button disabled and asks whether to re-register.
                // Confirming sends a new captcha request, whose reply returns to this same branch.
                if (req.getCode() == 100020) {
                    DialogHelper.showConfirmDialog(getActivity(), "账户已经存在，是否重新注册升级成律师账户？", new ReRegisterDialogListener(this));
                } else{
                    yzmButton.setEnabled(true);
                    yzmButton.setText(R.string.send_yzm);
                    DialogHelper.showMessageDialog(getActivity(), req.getMessage());
                }
            }
        }
    }
}
