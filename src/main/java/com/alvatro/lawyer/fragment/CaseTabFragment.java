/*
 * Two-tab case screen: a radio group switches a ViewAnimator between two CaseListFragment pages,
 * one built with an empty code and one with the signed-in account's lawyer code. onCreate builds
 * both pages and onActivityCreated places them in their containers. The right header image starts
 * publishing, which branches on approval and login. Returning from a successful publish, or
 * resuming while the shared CaseControl.isNeedUpdate flag is set, refreshes both pages and clears
 * that flag.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.js.CaseControl;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;

public class CaseTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index 0 holds the page built with an empty code and index 1 the one built with a lawyer
     * code. Both are created in onCreate and must exist before onActivityCreated and the refresh
     * paths use them.
     */
    CaseListFragment[] tabPages = new CaseListFragment[2];
    String[] tabTitles;
    ViewAnimator tabSwitcher;
    RadioButton[] tabButtons = new RadioButton[2];
    int tabMargin;
    int screenWidth;
    int screenHeight;

    @Override
    protected void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the one publishCase uses, is handled, and only when the launched
        // activity returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 0:
                    tabPages[0].refreshCases();
                    tabPages[1].refreshCases();
                    // A returned pushStatus of "0", in any letter case, also checks the second tab
                    // button, which through CaseTabSwitchListener shows page 1.
                    if (data.getStringExtra("pushStatus").equalsIgnoreCase("0"))
                        tabButtons[1].setChecked(true);
                    // Cleared here because both pages were just refreshed, so the onResume that
                    // follows does not reload them again.
                    CaseControl.isNeedUpdate=false;
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPages[0] = CaseListFragment.newInstance("");
        // When not logged in, the second page gets a fixed code instead of an account's lawyer
        // code.
        if (AccountManager.getInstance().isLoggedIn()) {
            tabPages[1] = CaseListFragment.newInstance(AccountManager.getInstance().getAccount().getUser().getLawyerCode());
        }else {
            tabPages[1] = CaseListFragment.newInstance("123456");
        }
        screenWidth = DisplayUtils.getScreenWidth(getActivity());
        screenHeight = DisplayUtils.getScreenHeight(getActivity());
        tabMargin = DisplayUtils.dpToPx(getActivity(), 50.0);

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {

        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_case_tab, null);
        showHead = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            tabSwitcher = (ViewAnimator) view.findViewById(R.id.sample_output);
            tabTitles = new String[2];
            tabTitles[0] = "案例广场";

            tabTitles[1] = "我的案例";

            tabButtons[0] = (RadioButton) view.findViewById(R.id.sliding1);
            tabButtons[1] = (RadioButton) view.findViewById(R.id.sliding2);

            ((RadioGroup) view.findViewById(R.id.slidingTab)).setOnCheckedChangeListener(new CaseTabSwitchListener(this));
            // Checking the first button after the listener is attached fires the listener, so the
            // first page is shown and its stat log is written.
            tabButtons[0].setChecked(true);


            view.findViewById(R.id.imgLeft).setOnClickListener(this);
            view.findViewById(R.id.imgRight).setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Uses the activity's fragment manager to put each page into its container; failures
            // are printed and not rethrown.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.case_fragment1, tabPages[0])
                    .replace(R.id.case_fragment2, tabPages[1]).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;
            case R.id.imgRight:
                publishCase();
                break;
            default:
                break;
        }
    }

    public void publishCase() {
        // Approved lawyers open CaseReleaseActivity with an empty caseId under request code 0,
        // whose OK result onActivityResult handles. Logged-in users who are not approved get a
        // confirm dialog whose first action opens the auth screen. Anyone else is sent to login.
        if (AccountManager.getInstance().isLawyerApproved()) {
            Intent intent = new Intent(getActivity(), CaseReleaseActivity.class);
            intent.putExtra("caseId", "");
            startActivityForResult(intent, 0);
            StatLogger.getInstance().addLog("1003", "17_3_0_0_0");
        } else if (AccountManager.getInstance().isLoggedIn()) {
            DialogHelper.showCustomConfirmDialog(getActivity(), getString(R.string.no_lawyer_hint),
                    getString(R.string.auth_now), new AuthDialogListener(this));
        } else {
            LoginActivity.launchLogin(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared, so an update flagged elsewhere makes both pages reload
        // the next time this fragment resumes; clearing it makes the reload happen once.
        if (CaseControl.isNeedUpdate) {
            tabPages[0].reloadCases();
            tabPages[1].reloadCases();
            CaseControl.isNeedUpdate=false;
        }
    }
}
