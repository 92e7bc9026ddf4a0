/*
 * Wallet home screen showing the balance and two tabs, trade details and withdrawal records, in a
 * ViewPager under a two-button RadioGroup. WalletTabCheckedListener and WalletPageChangeListener
 * keep the tabs and pager in step; both lead to moveIndicator, which slides the underline and,
 * when needed, changes the page after a delay. onRetry fetches the balance on every onResume. The
 * loaded BalanceBean decides where the withdraw and settings buttons go, and until it loads those
 * buttons start another fetch instead.
 */
package com.alvatro.lawyer.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.BaseActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.TabFragmentAdapter;
import com.alvatro.lawyer.bean.BalanceBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.BalanceRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;

public class WalletFragment extends BaseFragment implements View.OnClickListener {
    ImageView indicatorImage;

    ViewPager viewPager;
    RadioGroup tabGroup;

    /**
     * Copied from the two radio buttons' labels in initViews and handed to the adapter as page
     * titles.
     */
    String[] tabTitles;
    RadioButton[] tabButtons = new RadioButton[2];
    /**
     * Filled in onActivityCreated; onResume casts index 1 to WithdrawLogFragment.
     */
    Fragment[] tabPages = new Fragment[2];

    TextView balanceText;

    /**
     * Null until the first successful BalanceRequest; onClick uses null to choose between
     * navigating and fetching again.
     */
    BalanceBean balance;

    @Override
    protected void onRetry() {
        BalanceRequest.create(this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_laywer_wallet, null);
        showHead = false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        rootView.findViewById(R.id.imgRight).setOnClickListener(this);

        tabButtons[0] = (RadioButton) rootView.findViewById(R.id.sliding1);
        tabButtons[1] = (RadioButton) rootView.findViewById(R.id.sliding2);
        indicatorImage = (ImageView) rootView.findViewById(R.id.imgLine);
        tabTitles = new String[]{tabButtons[0].getText().toString(), tabButtons[1].getText()
                .toString()};

        tabGroup = (RadioGroup) rootView.findViewById(R.id.slidingTab);
        tabGroup.setOnCheckedChangeListener(new WalletTabCheckedListener(this));

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new WalletPageChangeListener(this));

        balanceText = (TextView) rootView.findViewById(R.id.tvBalance);
        rootView.findViewById(R.id.tvWithdrawals).setOnClickListener(this);
        rootView.findViewById(R.id.imgLeft).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    public void moveIndicator(int page) {
        // Centres a 123.5dp indicator under the chosen button: the offset is half the spare width,
        // plus the first button's full width for page 1. With 200px buttons and a 120px indicator,
        // page 0 gives 40 and page 1 gives 240.
        int distance;
        if (page == 0) {
            distance = (tabButtons[0].getWidth() - DisplayUtils.dpToPx(getActivity(), 123.5)) / 2;
        } else {
            distance = (tabButtons[1].getWidth() - DisplayUtils.dpToPx(getActivity(), 123.5)) / 2 + tabButtons[0]
                    .getWidth();
        }
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("translationX",
                indicatorImage.getX(), distance);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(indicatorImage,
                valuesHolder);

        animator.setDuration(500);
        animator.start();

        // The page switch is posted 300ms later, during the 500ms slide. WalletPageSwitchTask
        // checks the page again when it runs, because a swipe may already have moved the pager.
        if (viewPager.getCurrentItem() != page) {
            LawyerApplication.postDelayed(new WalletPageSwitchTask(this, page), 300);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (((BaseActivity) getActivity()).applyStatusBarTint()) {
            contentView.findViewById(R.id.lawyerNavigation).setVisibility(View.VISIBLE);
        }
        // Deferred by 50ms; moveIndicator reads button widths, which stay 0 until the views have
        // been laid out.
        LawyerApplication.postDelayed(new WalletInitTask(this), 50);

        // An exception while building the tabs is printed and swallowed, which leaves the pager
        // without an adapter.
        try {
            tabPages[0] = TradeDetailFragment.newInstance();
            tabPages[1] = WithdrawLogFragment.newInstance();
            TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(),
                    tabPages, tabTitles);
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LawyerApplication.getInstance().requestConfig();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tvWithdrawals:    //提现
                    // Withdraw routing: with no pay password, open ForgetPayPasswordFragment; with
                    // no bound account, open BindAccountFragment; otherwise open
                    // WithdrawalsFragment. The "next" extra makes the first two screens continue
                    // along this chain.
                    if (balance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("next", "withdraw");
                        if (!balance.isHasPaymentPass()) {
                            NormalActivity.startWithExtras(getActivity(), ForgetPayPasswordFragment.class.getName(), bundle);
                        } else if (balance.getLawyerPayAccounts() == null || balance.getLawyerPayAccounts().size() == 0) {
                            NormalActivity.startWithExtras(getActivity(), BindAccountFragment.class
                                    .getName(), bundle);
                        } else {
                            NormalActivity.start(getActivity(), WithdrawalsFragment.class.getName());
                        }

                        StatLogger.getInstance().addLog("1003", "26_5_2_0_0");
                        return;
                    }
                    // With no balance loaded, the tap only starts a fetch; the user has to tap
                    // again after it arrives.
                    showLoading();
                    onRetry();
                    break;
                case R.id.imgRight:
                    if (balance != null) {
                        // Settings need an existing pay password; without one the user is sent to
                        // set it first.
                        if (balance.isHasPaymentPass()) {
                            NormalActivity.start(getActivity(), WalletSettingFragment.class.getName());
                        } else {
                            NormalActivity.start(getActivity(), ForgetPayPasswordFragment.class.getName());
                        }
                        StatLogger.getInstance().addLog("1003", "26_5_1_0_0");
                        return;
                    }
                    showLoading();
                    onRetry();
                    break;
                case R.id.imgLeft:
                    getActivity().finish();
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        // Every failed request shows the same network toast, and balance keeps its previous value.
        DialogHelper.showToast(getActivity(), getString(R.string.network_error));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag on WithdrawalsFragment; clearing it after the refresh means each
        // submission refreshes the records tab once.
        if (WithdrawalsFragment.submitted) {
            ((WithdrawLogFragment) tabPages[1]).refreshList();
            WithdrawalsFragment.submitted = false;
        }

        // Fetching on every resume keeps balance current after the user returns from the setup or
        // withdraw screens, and that changes the routing in onClick.
        onRetry();
    }

    @Override
    public void onResponseSuccess(Object obj, Object request, boolean fromCache) {
        super.onResponseSuccess(obj, request, fromCache);
        if (request instanceof BalanceRequest) {
            BalanceRequest req = (BalanceRequest) request;
            if (req.isSuccess()) {
                balance = (BalanceBean) obj;
                balanceText.setText(balance.getBalance() + "元");
            } else {
                DialogHelper.showToast(getActivity(), req.getMessage());
                // A balance response that is not a success closes the wallet after showing the
                // server message.
                getActivity().finish();
            }
        }
    }
}
