/*
 * Wallet settings menu with three rows: bind withdrawal account, change pay password and forgot
 * pay password. Each row opens its screen through NormalActivity and logs its own statistics
 * event. WalletFragment opens this menu only when the balance shows the user already has a pay
 * password.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.service.StatLogger;

public class WalletSettingFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_wallet_setting, null);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // These rows start their screens without the "next" extra that WalletFragment's withdraw
        // button passes.
        rootView.findViewById(R.id.rlBindAccount).setOnClickListener(this);
        rootView.findViewById(R.id.rlChangePlayPassword).setOnClickListener(this);
        rootView.findViewById(R.id.rlForgetPw).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.wallet_set));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBindAccount:
                NormalActivity.start(getActivity(), BindAccountFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "26_5_1_1_0");
                break;
            case R.id.rlChangePlayPassword:
                NormalActivity.start(getActivity(), ChangePayPasswordFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "26_5_1_2_0");
                break;
            case R.id.rlForgetPw:
                NormalActivity.start(getActivity(), ForgetPayPasswordFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "26_5_1_3_0");
                break;
        }
    }
}
