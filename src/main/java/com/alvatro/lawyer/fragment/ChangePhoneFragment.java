/*
 * Two-step phone number change: step 1 sends a code to the account's current number and verifies
 * it, then step 2 switches the ViewSwitcher to a new-number form, sends a code there and binds
 * that number. Both steps share one code button, one complete button and one response handler,
 * which tells them apart by the step field and the request type. A code request answered with 200
 * starts YzmCountdownRunnable, which keeps the code button disabled through a 60-second countdown.
 * A successful step-2 update logs out and opens login.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.CaptchaRequest;
import com.alvatro.lawyer.request.UpdateMobileRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    TextView phoneText;
    ViewSwitcher viewSwitcher;
    TextView sendCodeButton;
    Button completeButton;
    // 1: verify the current phone, 2: bind the new phone
    int step = 1;

    /**
     * The account's current number, read in initViews; step-1 code and update requests use it.
     */
    String phoneNumber;


    /**
     * Posted through LawyerApplication and removed there when an update response arrives;
     * countdownSeconds is the shared count it reads and decrements.
     */
    Runnable countdownTask;
    int countdownSeconds;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_change_phone_layout, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.change_phone_title));
    }


    public void initViews() {
        viewSwitcher = (ViewSwitcher) contentView.findViewById(R.id.vSwitcher);
        phoneText = (TextView) contentView.findViewById(R.id.tvphone);
        phoneInput = (EditText) contentView.findViewById(R.id.etphone);
        codeInput = (EditText) contentView.findViewById(R.id.etyzm);
        sendCodeButton = (TextView) contentView.findViewById(R.id.tvYzm);
        sendCodeButton.setOnClickListener(this);
        completeButton = (Button) contentView.findViewById(R.id.btncomplete);
        completeButton.setOnClickListener(this);
        completeButton.setText(R.string.verification);
        countdownTask = new YzmCountdownRunnable(this);
        phoneNumber = AccountManager.getInstance().getAccount().getMobilePhone();
        // Masks the middle of the number for display, keeping the first 3 and last 4 characters:
        // 12345678901 shows as 123****8901.
        String temp = phoneNumber.substring(0, 3);
        String temp2 = phoneNumber.substring(phoneNumber.length() - 4);
        phoneText.setText(temp + "****" + temp2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Exceptions from view setup are printed and not rethrown.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvYzm:
                // The code button is disabled before the request and re-enabled only by a failed
                // code request, the countdown ending or an update response.
                if (step == 1) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(R.string.requesting);
                    // Step 1 requests a code for the stored current number with type 3; step 2
                    // first validates the typed number and requests a code for it with type 4.
                    CaptchaRequest.buildCaptchaRequest(phoneNumber,
                            3, this).enqueue();
                } else if (validatePhone()) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(R.string.requesting);
                    CaptchaRequest.buildCaptchaRequest(phoneInput.getText().toString(),
                            4, this).enqueue();
                }
                break;
            case R.id.btncomplete:
                String yzmString = codeInput.getText().toString();
                // Both steps require a non-blank code; step 1 sends the current number with flag
                // "0", step 2 the typed new number with flag "1".
                if (step == 1) {
                    if (validateCode()) {
                        progressDialog = DialogHelper.showProgressDialog(getActivity(),
                                getString(R.string.loading));
                        UpdateMobileRequest.buildUpdateMobileRequest(phoneNumber, yzmString,
                                "0", this).enqueue();
                    }
                } else {
                    if (validateCode()) {
                        String newPhoneNum = phoneInput.getText().toString();
                        progressDialog = DialogHelper.showProgressDialog(getActivity(),
                                getString(R.string.loading));
                        UpdateMobileRequest.buildUpdateMobileRequest(newPhoneNum, yzmString,
                                "1", this).enqueue();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        if (getActivity() == null) {
            return;
        }
        if (request instanceof UpdateMobileRequest) {
            // Any update response, success or not, stops the countdown, clears the code field and
            // restores the code button so a fresh code can be requested.
            LawyerApplication.removeCallbacks(countdownTask);
            codeInput.setText("");
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.send_yzm);
            UpdateMobileRequest result = (UpdateMobileRequest) request;
            if (result.isSuccess()) {
                // Success in step 1 advances to step 2: it shows the new-number form, relabels the
                // complete button and the title, and focuses an empty phone input.
                if (step == 1) {
                    viewSwitcher.setDisplayedChild(1);
                    completeButton.setText(R.string.complete);
                    step = 2;
                    headView.setTitle(getString(R.string.change_phone_title_new));
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                    phoneInput.requestFocus();
                    phoneInput.requestFocusFromTouch();
                    phoneInput.setText("");
                } else {
                    // Success in step 2 logs the account out and sends the user to login, ending
                    // this screen.
                    DialogHelper.showToast(getActivity(), "更改成功");
                    AccountManager.getInstance().logout();
                    LoginActivity.launchLogin(getActivity());
                    getActivity().finish();
                }
            } else {
                DialogHelper.showToast(getActivity(), result.getMessage());
            }
        } else if (request instanceof CaptchaRequest) {
            CaptchaRequest result = (CaptchaRequest) request;
            // Only code 200 counts as sent; the count starts at 60, and YzmCountdownRunnable shows
            // 60 down to 1, one second apart, before re-enabling the button.
            if (result.getCode() == 200) {
                countdownSeconds = 60;
                LawyerApplication.post(countdownTask);
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.send_yzm);
                DialogHelper.showToast(getActivity(), result.getMessage());
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        if (getActivity() == null) {
            return;
        }
        // Only a failed code request restores the code button here; an update failure leaves the
        // fields as they are.
        if (request instanceof CaptchaRequest) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.send_yzm);
        }
    }

    /**
     * Accepts the typed new number only if StringUtils.isMobileNumber does, toasting a hint
     * otherwise.
     */
    public boolean validatePhone() {
        boolean validate = false;
        if (!StringUtils.isMobileNumber(phoneInput.getText().toString())) {

            DialogHelper.showToast(getActivity(), getString(R.string.input_phone_error_hint));
        } else {
            validate = true;
        }
        return validate;
    }

    public boolean validateCode() {
        boolean validate = false;
        if (StringUtils.isBlank(codeInput.getText().toString())) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_yzm_hit));
        } else {
            validate = true;
        }
        return validate;
    }

}
