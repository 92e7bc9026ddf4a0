/*
 * Password change screen: the header's right text runs validateInput and, if it passes,
 * submitPasswordChange, which shows a progress dialog and enqueues a ChangePasswordRequest with
 * the old and new passwords and this fragment as callback. A successful response logs the account
 * out, opens login and finishes the activity; a failed one shows the server message in a dialog.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.request.ChangePasswordRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class ChangePasswordFragment extends BaseFragment {

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_change_password_layout, null);
        super.inflateContent(inflater);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.change_pw));
        headView.setRightText(getString(R.string.confirm));
        // The listener's secondary click is the right-text confirm action; its primary click
        // finishes the activity.
        headView.setOnClickListener(new ChangePasswordTitleListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        oldPasswordInput = (EditText) contentView.findViewById(R.id.etOldPassword);
        newPasswordInput = (EditText) contentView.findViewById(R.id.etmima);
        confirmPasswordInput = (EditText) contentView.findViewById(R.id.etcmima);
    }

    public void submitPasswordChange() {
        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
        ChangePasswordRequest.buildChangePasswordRequest(oldPasswordInput.getText().toString(),
                newPasswordInput.getText().toString(), this).enqueue();
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        // The response may arrive after the fragment is detached, when getActivity returns null
        // and no UI work can be done.
        if (getActivity() == null) {
            return;
        }
        ChangePasswordRequest result = (ChangePasswordRequest) request;
        if (result.isSuccess()) {
            DialogHelper.showToast(getActivity(), result.getMessage());
            AccountManager.getInstance().logout();
            LoginActivity.launchLogin(getActivity());
            getActivity().finish();
        } else {
            DialogHelper.showMessageDialog(getActivity(), result.getMessage());
        }
    }

    public boolean validateInput() {
        // Checks run in order and only the first failure is toasted: old password not blank, new
        // password at least 6 characters, new password accepted by StringUtils.isValidUsername and
        // equal to the confirmation. For example, a filled-in old password with a new one of 4
        // characters stops at the length check.
        boolean validate = false;
        if (StringUtils.isBlank(oldPasswordInput.getText().toString())) {
            DialogHelper.showToast(getActivity(), "请输入旧密码");
        } else if (newPasswordInput.getText().toString().length() < 6) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit2));
        } else if (StringUtils.isValidUsername(newPasswordInput.getText().toString())
                && newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            validate = true;
        } else {
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit));
        }
        return validate;
    }
}
