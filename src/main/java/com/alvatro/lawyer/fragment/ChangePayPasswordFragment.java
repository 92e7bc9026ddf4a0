/*
 * Form for changing the pay password, with fields for the old password, the new one and a
 * confirmation. The confirm button's listener calls validateInput and, if it passes, calls
 * submitChange, which shows a progress dialog and sends ChangePayPassRequest. onResponseSuccess
 * treats every response as that request. On success it shows the server message as a toast and
 * finishes the activity; on failure it shows the message in a dialog.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.ChangePayPassRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class ChangePayPasswordFragment extends BaseFragment {
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_wallet_change_pay_password_layout, null);

        super.inflateContent(inflater);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        rootView.findViewById(R.id.btnConfirm).setOnClickListener(new ChangePayPasswordClickListener
                (this));
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.change_play_pw));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields are looked up here rather than in initViews; only validateInput and
        // submitChange read them, and both run from the confirm button's click.
        oldPasswordInput = (EditText) contentView.findViewById(R.id.etOldPassword);
        newPasswordInput = (EditText) contentView.findViewById(R.id.etmima);
        confirmPasswordInput = (EditText) contentView.findViewById(R.id.etcmima);
    }

    @Override
    public void onResponseSuccess(Object obj, Object request, boolean fromCache) {
        super.onResponseSuccess(obj, request, fromCache);

        // The cast is unchecked because this fragment sends no other request, so every response
        // reaching here is taken to be a ChangePayPassRequest.
        ChangePayPassRequest changePayPassRequest = (ChangePayPassRequest) request;
        if (changePayPassRequest.isSuccess()) {
            DialogHelper.showToast(getActivity(), changePayPassRequest.getMessage());
            getActivity().finish();
        } else {
            DialogHelper.showMessageDialog(getActivity(), changePayPassRequest.getMessage());
        }
    }

    public void submitChange() {
        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
        // Only the old and new passwords are sent; validateInput has already required the
        // confirmation to equal the new one.
        ChangePayPassRequest.create(oldPasswordInput.getText().toString(), newPasswordInput.getText()
                .toString(), this).enqueue();
    }

    /**
     * Rules in order: old password non-blank, new password exactly 6 characters and passing
     * isValidUsername, and confirmation exactly equal to it. The first failure shows one
     * toast and returns false.
     */
    public boolean validateInput() {
        if (StringUtils.isBlank(oldPasswordInput.getText().toString())) {
            DialogHelper.showToast(getActivity(), "请输入旧密码");
            return false;
        } else if (newPasswordInput.getText().toString().length() != 6) {
            DialogHelper.showToast(getActivity(), getString(R.string.input_pay_mima_hint));
            return false;
        } else if (!StringUtils.isValidUsername(newPasswordInput.getText().toString()) || !newPasswordInput.getText()
                .toString().equals(confirmPasswordInput.getText().toString())) {
            // A rejection by isValidUsername and a mismatch show the same message. For example,
            // "123456" confirmed as "123457" passes the 6-character check and then stops here.
            DialogHelper.showToast(getActivity(), getString(R.string.input_error_password_hit));
            return false;
        }
        return true;
    }
}
