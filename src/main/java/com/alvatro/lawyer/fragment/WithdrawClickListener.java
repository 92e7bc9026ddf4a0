/*
 * Confirm-button handler for withdrawals. It checks that the typed amount is a positive number
 * within the config's minimum and maximum. It then submits the amount with two decimals to the
 * first pay account of the loaded balance, together with the typed pay password.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.ApplyWithdrawRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.text.DecimalFormat;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawalsFragment fragment;

    WithdrawClickListener(WithdrawalsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String amountString = fragment.amountInput.getText().toString();
        if (!StringUtils.isPositiveNumber(amountString)) {
            DialogHelper.showMessageDialog(fragment.getActivity(), "请正确输入提现金额");
        } else if (Double.parseDouble(amountString) < LawyerApplication.getInstance().getConfig().getWithdrawMin()
                || Double.parseDouble(amountString) > LawyerApplication.getInstance().getConfig().getWithdrawMax()) {
            // The hint already holds the allowed-range text, so it also serves as the error
            // message.
            DialogHelper.showMessageDialog(fragment.getActivity(), fragment.amountInput.getHint().toString());
        } else if (fragment.balance == null || fragment.balance.getLawyerPayAccounts() == null
                || fragment.balance.getLawyerPayAccounts().isEmpty()) {
            // balance or pay account not available yet, nothing to submit
        } else {
            double amount = Double.parseDouble(amountString);
            fragment.showLoading();
            // DecimalFormat("#.00") turns 12.5 into "12.50" and 0.5 into ".50", and rounds extra
            // decimals half-even.
            ApplyWithdrawRequest.create(fragment.balance.getLawyerPayAccounts().get(0), new DecimalFormat("#.00").format(amount),
                    fragment.passwordInput.getText().toString(), fragment).enqueue();
        }
        // The statistic is logged on every tap, whether or not a request was sent.
        StatLogger.getInstance().addLog("1003", "26_5_2_1_0");
    }
}
