/*
 * Shows a text supplied by the caller: the "title" argument goes to the header in loadData, and
 * the "content" argument fills the agreement TextView in initData.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class RegistrationAgreementFragment extends BaseFragment {

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_registration_agreement, null);
    }

    @Override
    protected void loadData() {
        String title = getArguments().getString("title");
        headView.setTitle(title);
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void initData(Bundle viewCreated) {
        super.initData(viewCreated);

        String content = getArguments().getString("content");
        TextView agreement = (TextView) contentView.findViewById(R.id.tvAgreement);
        agreement.setText(content);
    }
}
