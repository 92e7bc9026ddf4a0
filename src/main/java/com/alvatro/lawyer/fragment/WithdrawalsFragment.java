/*
 * Withdrawal screen. On start, and after each successful withdrawal, it fetches the balance and
 * shows it with the first pay account's number. WithdrawClickListener validates the form and
 * submits an ApplyWithdrawRequest. Both results arrive in onResponseSuccess: a failed balance
 * fetch toasts and closes the screen, and any withdrawal result clears both inputs.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.BalanceBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.ApplyWithdrawRequest;
import com.alvatro.lawyer.request.BalanceRequest;
import com.alvatro.lawyer.util.DialogHelper;

public class WithdrawalsFragment extends BaseFragment {

    TextView balanceView;
    TextView accountView;
    EditText amountInput, passwordInput;

    @Override
    protected void onRetry() {
        BalanceRequest.create(this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_wallet_withdrawals, null);
    }

    @Override
    public void initViews(View v, Bundle state) {
        super.initViews(v, state);
        balanceView = (TextView) v.findViewById(R.id.tvBalance);
        accountView = (TextView) v.findViewById(R.id.tvAccount);
        amountInput = (EditText) v.findViewById(R.id.ecAmountMoney);
        // The withdraw_hint string is filled with the config's minimum and maximum.
        // WithdrawClickListener shows this same hint when an amount is out of range.
        amountInput.setHint(String.format(getString(R.string.withdraw_hint),
                LawyerApplication.getInstance().getConfig().getWithdrawMin(),
                LawyerApplication.getInstance().getConfig().getWithdrawMax()));
        passwordInput = (EditText) v.findViewById(R.id.etPayPassword);
        v.findViewById(R.id.btnConfirm).setOnClickListener(new WithdrawClickListener(this));
        ((TextView) v.findViewById(R.id.tvWithdrawDesc)).setText(LawyerApplication.getInstance().getConfig().getWithdrawDesc());
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.withdrawals));
    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        // The first balance fetch reuses onRetry, so the first load and a retry send the same
        // request.
        onRetry();
    }

    BalanceBean balance;

    @Override
    public void onResponseSuccess(Object data, Object request, boolean cached) {
        super.onResponseSuccess(data, request, cached);
        // Exceptions thrown here, for example by an empty pay-account list, are printed and
        // otherwise ignored.
        try {
            if (request instanceof BalanceRequest) {
                BalanceRequest balanceRequest = (BalanceRequest) request;
                if (balanceRequest.isSuccess()) {
                    // WithdrawClickListener needs this bean; until the fetch succeeds, its clicks
                    // submit nothing.
                    balance = (BalanceBean) data;
                    balanceView.setText("余额：" + balance.getBalance() + "元");
                    // Only the first pay account is shown, the same one a withdrawal is sent to.
                    accountView.setText(balance.getLawyerPayAccounts().get(0).getPayAccountNo());
                } else {
                    DialogHelper.showToast(getActivity(), balanceRequest.getMessage());
                    getActivity().finish();
                }
            } else if (request instanceof ApplyWithdrawRequest) {
                ApplyWithdrawRequest withdrawRequest = (ApplyWithdrawRequest) request;
                if (withdrawRequest.isSuccess()) {
                    DialogHelper.showMessageDialog(getActivity(), "申请提现成功，5个工作日内资金会转入你的账户，请注意查收");
                    // Fetching again updates the shown balance after the withdrawal.
                    onRetry();
                    // A static flag that is set on success and is not cleared anywhere in this
                    // class.
                    submitted = true;
                } else {
                    DialogHelper.showMessageDialog(getActivity(), withdrawRequest.getMessage());
                }
                // Inputs are cleared after success and failure alike, so after a failed attempt
                // the password must be typed again.
                amountInput.setText("");
                passwordInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean submitted = false;
}
