/*
 * Shows one activity sign-up and lets the user sign it in. Arguments give either a sign-up id,
 * which leads to a detail request, or a ready sign-up bean, which is bound directly. Tapping the
 * right-hand button enqueues "/activity/signIn". onResponseSuccess tells the two requests apart by
 * type: a successful sign-in closes the screen with RESULT_OK, and a detail response replaces the
 * stub bean and binds it.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.request.ActivitySignUpDetailRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;

import java.util.TreeMap;

public class SignInFragment extends BaseFragment implements View.OnClickListener {
    ActivitySignUpItemBean signUpItem;
    TextView activityNameView;
    TextView nameView;
    TextView phoneView;
    TextView companyView;
    TextView professionView;
    TextView signInButton;
    /**
     * Rebuilt on every sign-in tap; TreeMap keeps the keys sorted.
     */
    TreeMap<String, String> params;
    /**
     * Requires the views found in onViewCreated() and a non-null signUpItem.
     */
    public void bindData() {
        updateSignInState();
        activityNameView.setText(signUpItem.getActivityName());
        nameView.setText(signUpItem.getName());
        phoneView.setText(signUpItem.getMobilePhone());
        companyView.setText(signUpItem.getCompany());
        professionView.setText(signUpItem.getProfession());

        setTitle(signUpItem.getName());
    }

    public void updateSignInState() {
        // Only "1", in any case, counts as signed in. Any other value shows an enabled sign
        // button.
        if(!signUpItem.getIsSignIn().equalsIgnoreCase("1")) {
            //未签到
            signInButton.setVisibility(View.VISIBLE);
            signInButton.setText(R.string.sign);
            signInButton.setEnabled(true);
        } else {
            //已经签到
            signInButton.setEnabled(false);
            signInButton.setText(R.string.signed_in);
        }

    }

    @Override
    protected void onRetry() {
        showLoading();
        ActivitySignUpDetailRequest.newSignUpDetailRequest(signUpItem.getSignUpId(), this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_sign_in_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityNameView = (TextView) view.findViewById(R.id.tvActivityName);
        nameView = (TextView) view.findViewById(R.id.tvName);
        phoneView = (TextView) view.findViewById(R.id.tvPhone);
        companyView = (TextView) view.findViewById(R.id.tvCompany);
        professionView = (TextView) view.findViewById(R.id.tvProfession);
        // tvRightOper is the only view that has this click listener, and onClick matches on that
        // id.
        signInButton = (TextView) view.findViewById(R.id.tvRightOper);
        signInButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The title stays blank until bindData sets it to the person's name.
        setTitle("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onViewCreated, so the views exist before bindData fills them. When
        // "data" is neither form, nothing is loaded.
        super.onActivityCreated(savedInstanceState);

        if (this.getArguments().get("data") instanceof String) {
            // A stub bean that holds only the id; the detail response replaces it later.
            signUpItem = new ActivitySignUpItemBean();
            signUpItem.setSignUpId(this.getArguments().getString("data"));
            onRetry();
        } else if (getArguments().getSerializable("data") instanceof ActivitySignUpItemBean) {
            signUpItem = (ActivitySignUpItemBean) getArguments().getSerializable("data");
            bindData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRightOper:
                showLoading();
                params = new TreeMap<>();
                params.put("signUpId", signUpItem.getSignUpId());
                UrlRequest.newRequest("/activity/signIn", params, this).enqueue();
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object responseBody, Object request, boolean fromCache) {
        super.onResponseSuccess(responseBody, request, fromCache);
        // A UrlRequest here can only be the sign-in call, because the detail load uses
        // ActivitySignUpDetailRequest.
        if (request instanceof UrlRequest) {
            UrlRequest urlRequest = (UrlRequest) request;
            if (urlRequest.isSuccess()) {
                DialogHelper.showToast(this.getActivity(),  this.getString(R.string.sign_in_ok));
                this.getActivity().setResult(Activity.RESULT_OK);
                this.getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), urlRequest.getMessage());
            }
        } else if (request instanceof ActivitySignUpDetailRequest) {
            ActivitySignUpDetailRequest signUpDetailRequest = (ActivitySignUpDetailRequest) request;
            if (signUpDetailRequest.isSuccess()) {
                showContent();
                signUpItem = (ActivitySignUpItemBean) responseBody;
                bindData();
            } else {
                // Failing to load details switches to the no-result state, so the sign button is
                // never shown for missing data.
                showNoResult();
                DialogHelper.showMessageDialog(getActivity(), signUpDetailRequest.getMessage());
            }
        }

    }
}
