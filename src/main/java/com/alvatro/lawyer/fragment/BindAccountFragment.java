/*
 * Screen where the user sets the withdrawal account. On activity creation it fetches the existing
 * pay accounts and prefills the form from the first one. The bind button, through
 * BindAccountClickListener, calls submitBind, which checks the fields and sends
 * BindPayAccountRequest. Both responses arrive in onResponseSuccess and are told apart by request
 * type. payAccId links the two requests: it is filled only when an existing account was loaded,
 * and it is sent with the bind request.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.bean.WalletAccountBean;
import com.alvatro.lawyer.request.BindPayAccountRequest;
import com.alvatro.lawyer.request.PayAccountsRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class BindAccountFragment extends BaseFragment {
    EditText accountInput;
    EditText nameInput;
    EditText passwordInput;
    /**
     * Stays empty unless PayAccountsRequest returned at least one account, so a first-time bind
     * sends an empty id.
     */
    String payAccId = "";

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_wallet_bind_account, null);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        rootView.findViewById(R.id.butBind).setOnClickListener(new BindAccountClickListener(this));
        accountInput = (EditText) rootView.findViewById(R.id.etAccount);
        nameInput = (EditText) rootView.findViewById(R.id.etName);
        passwordInput = (EditText) rootView.findViewById(R.id.etmima);
    }

    @Override
    protected void loadData() {
        setTitle("设置提现账号");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PayAccountsRequest.create(this).enqueue();
    }

    @Override
    public void onResponseSuccess(Object obj, Object request, boolean fromCache) {
        super.onResponseSuccess(obj, request, fromCache);
        if (request instanceof BindPayAccountRequest) {
            BindPayAccountRequest bindPayAccountRequest = (BindPayAccountRequest) request;
            if (bindPayAccountRequest.isSuccess()) {
                // The "next" key comes from WalletFragment's withdraw button, either directly or
                // through ForgetPayPasswordFragment forwarding its arguments, so a bind made
                // during withdrawal continues to the withdrawal screen.
                if (getArguments().getString("next") != null)
                    NormalActivity.start(getActivity(), WithdrawalsFragment.class.getName());
                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), bindPayAccountRequest.getMessage());
            }
        } else if (request instanceof PayAccountsRequest && ((PayAccountsRequest) request).isSuccess()) {
            List<WalletAccountBean> contents = (List<WalletAccountBean>) obj;
            // Only the first account prefills the form; a null or empty list leaves the fields and
            // payAccId as they were.
            if (contents != null && contents.size() > 0) {
                accountInput.setText(contents.get(0).getPayAccountNo());
                nameInput.setText(contents.get(0).getPayAccountName());
                payAccId = contents.get(0).getPayAccId();
            }
        }
    }

    /**
     * Checks run in order and stop at the first blank field, showing that field's hint with "为空"
     * appended; the password field is not checked here and is sent as typed.
     */
    final void submitBind() {
        String account = accountInput.getText().toString();
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (StringUtils.isBlank(account)) {
            DialogHelper.showMessageDialog(getActivity(), accountInput.getHint().toString() + "为空");
            return;
        }
        if (StringUtils.isBlank(name)) {
            DialogHelper.showMessageDialog(getActivity(), nameInput.getHint().toString() + "为空");
            return;
        }
        showLoading();
        // The fourth argument is passed as the fixed string "0".
        BindPayAccountRequest.create(payAccId, account, name, "0", password, this).enqueue();
    }
}
