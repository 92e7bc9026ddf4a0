/*
 * Toggling the office-phone switch stores "1" or "0" on the account, sends the whole account in an
 * UpdateInfoRequest with a null listener and saves it locally at once, without waiting for or
 * reading the server's answer.
 */
package com.alvatro.lawyer.fragment;

import android.widget.CompoundButton;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.UpdateInfoRequest;

class OfficePhoneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LawyerInfoFragment fragment;

    OfficePhoneSwitchListener(LawyerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.accountBean.getUser().setOfficePhoneIsOpen(isChecked ? "1" : "0");
        UpdateInfoRequest.create(fragment.accountBean, null).enqueue();
        AccountManager.getInstance().saveAccount(fragment.accountBean);
    }
}
