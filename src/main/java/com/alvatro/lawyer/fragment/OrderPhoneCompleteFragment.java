/*
 * Completion screen for a phone consultation: it shows the call duration passed in its arguments
 * and collects the problem description and the lawyer's advice, which CompleteButtonClickListener
 * submits. On a successful reply it marks the consultation list for refresh, deletes the per-order
 * duration total from preferences and opens the order's detail page.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.OrderInfoPhoneActivity;
import com.alvatro.lawyer.request.PhoneOrderFinishRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.StringUtils;

public class OrderPhoneCompleteFragment extends BaseFragment {

    TextView callTimeView;
    String orderCode;
    EditText problemDescView;
    EditText adviceView;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_order_phone_complete, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callTimeView = (TextView) view.findViewById(R.id.tvCallTime);
        adviceView = (EditText) view.findViewById(R.id.etLawyerAdvice);
        problemDescView = (EditText) view.findViewById(R.id.etProblemDesc);
        view.findViewById(R.id.btnComplete).setOnClickListener(new CompleteButtonClickListener(this));
    }

    @Override
    protected void loadData() {
        setTitle("通话结束");
        headView.setLeftImage(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        orderCode = getArguments().getString("orderCode");
        // Bundle.getInt returns 0 for a missing key, so an absent duration is formatted as zero.
        int duration = getArguments().getInt("duration");
        callTimeView.setText("通话时长：" + StringUtils.formatDuration(duration));
    }

    @Override
    public void onResponseSuccess(Object obj, Object tag, boolean isCache) {
        super.onResponseSuccess(obj, tag, isCache);
        // Every response that reaches here is treated as the finish request sent by the Complete
        // button.
        PhoneOrderFinishRequest request = (PhoneOrderFinishRequest) tag;
        if (request.isSuccess()) {
            PhoneConsultationFragment.needRefresh = true;
            // Removing the key ends the total that OrderPhoneAcceptFragment accumulated under this
            // order code.
            PreferenceHelper.remove(getActivity(), orderCode);
            OrderInfoPhoneActivity.startWithPhone(getActivity(), orderCode);
            getActivity().finish();
        } else {
            // On failure the screen stays open and shows the server's message.
            DialogHelper.showMessageDialog(getActivity(), request.getMessage());
        }
    }
}
