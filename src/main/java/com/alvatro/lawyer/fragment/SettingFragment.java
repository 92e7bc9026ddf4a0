/*
 * Settings screen with a publish switch, a meet switch, account info, cache clearing, update
 * checking and logout. The @ViewById fields are injected in onViewCreated; initData then sets the
 * switches, attaches their listeners and reads the account and version info. The cache prompt runs
 * CacheClearDialogListener, CacheClearTask and CacheClearDoneTask in turn. The meet switch goes
 * through MeetSwitchChangeListener to a UrlRequest, and onResponseSuccess handles its reply, like
 * those of ConfigRequest and LogoutRequest, by request type.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ChangePasswordActivity;
import com.alvatro.lawyer.activity.ChangePhoneActivity;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.ConfigBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.manager.PublishManager;
import com.alvatro.lawyer.request.ConfigRequest;
import com.alvatro.lawyer.request.LogoutRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;

/**
 * Settings screen. It observes AccountManager from initData until onDestroy, so account saves and
 * clears update it.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound to swPublish, this switch holds the publish state that CleanSwitchChangeListener
     * stores.
     */
    @ViewById(viewId = R.id.swPublish)
    Switch meetSwitchTop;
    @ViewById(viewId = R.id.swMeet)
    Switch meetSwitch;
    @ViewById(viewId = R.id.llUerSet)
    LinearLayout userSetLayout;
    @ViewById(viewId = R.id.llState)
    View stateView;
    @ViewById(viewId = R.id.btnLogout)
    Button logoutButton;
    @ViewById(viewId = R.id.tvPhone)
    TextView phoneText;
    @ViewById(viewId = R.id.tvVersionName)
    TextView versionText;

    /**
     * Set to true only after a successful logout reply, just before AccountManager.logout;
     * onAccountSaved reads it to choose between refreshing and finishing.
     */
    Boolean logoutPending = false;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must run before the listener lines below, because logoutButton is only filled
        // in by it.
        ViewInjector.inject(this, view);

        view.findViewById(R.id.rlChangePassword).setOnClickListener(this);
        view.findViewById(R.id.rlChangePhone).setOnClickListener(this);
        view.findViewById(R.id.rlCacheClear).setOnClickListener(this);
        view.findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.setting));
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void initData(Bundle viewCreated) {
        super.initData(viewCreated);

        AccountManager.getInstance().registerObserver(this);
        // Each switch is set before its listener is attached, so the initial value fires no
        // listener. The meet listener would skip that value anyway, but the publish listener would
        // store it and log a stat event.
        meetSwitchTop.setChecked(PublishManager.getInstance().isPublishEnabled());
        meetSwitchTop.setOnCheckedChangeListener(new CleanSwitchChangeListener(this));
        meetSwitch.setChecked(AccountManager.getInstance().getAccount().getLawyerSet().isSwitchMeet());
        meetSwitch.setOnCheckedChangeListener(new MeetSwitchChangeListener(this));
        refreshAccountInfo();
        refreshVersionInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AccountManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlChangePassword:
                ChangePasswordActivity.launchChangePassword(getActivity());
                StatLogger.getInstance().addLog("1003", "26_8_0_1_3");
                break;
            case R.id.rlChangePhone:
                ChangePhoneActivity.launchChangePhone(getActivity());
                StatLogger.getInstance().addLog("1003", "26_8_0_1_4");
                break;
            case R.id.rlCacheClear:
                DialogHelper.showConfirmDialog(getActivity(), "是否清除缓存？", new CacheClearDialogListener(this));
                StatLogger.getInstance().addLog("1003", "26_8_0_1_1");
                break;
            case R.id.rlCheckUpdate:
                // If the label already shows the update text set by refreshVersionInfo, the dialog
                // opens at once; otherwise a fresh config is fetched, and the same test is
                // repeated in onResponseSuccess.
                if(versionText.getText().toString().equalsIgnoreCase("可更新")) {
                    showUpdateDialog();
                }else {
                    showLoading();
                    ConfigRequest.create(false, this).enqueue();
                }
                StatLogger.getInstance().addLog("1003", "26_8_0_1_0");
                break;
            case R.id.btnLogout:
                // Logout waits for the server: local account state is only cleared in
                // onResponseSuccess, and only when the reply succeeds.
                progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
                LogoutRequest.logout(this).enqueue();
                StatLogger.getInstance().addLog("1003", "26_8_0_1_2");
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object result, Object request, boolean cached) {
        super.onResponseSuccess(result, request, cached);
        // Replies that arrive after the fragment has lost its activity are dropped, since every
        // branch below needs the activity for dialogs.
        if(getActivity() == null){
            return;
        }
        if(request instanceof LogoutRequest){
            LogoutRequest req = (LogoutRequest)request;
            if (req.isSuccess()) {
                logoutPending = true;
                AccountManager.getInstance().logout();
            } else {
                DialogHelper.showMessageDialog(getActivity(), req.getMessage());
            }
        }else if(request instanceof ConfigRequest){
            if(result != null){
                ConfigBean config = (ConfigBean)result;
                if(config != null) {
                    LawyerApplication.getInstance().setConfig(config);
                }
            }
            // The label is recomputed from whatever config is now stored, and the same text test
            // as in onClick picks between the update dialog and the up-to-date message.
            refreshVersionInfo();
            if(versionText.getText().toString().equalsIgnoreCase("可更新")) {
                showUpdateDialog();
            }else {
                DialogHelper.showMessageDialog(getActivity(), "已经是最新版本了");
            }
        }else if(request instanceof UrlRequest){
            UrlRequest req = (UrlRequest)request;
            // On failure the meet switch goes back to the stored value, which
            // MeetSwitchChangeListener sees as no change. On success the stored value is updated
            // to "1" or "0" to match the switch.
            if(!req.isSuccess()) {
                DialogHelper.showMessageDialog(getActivity(), req.getMessage());
                meetSwitch.setChecked(AccountManager.getInstance().getAccount().getLawyerSet().isSwitchMeet());
            }else{
                AccountManager.getInstance().getAccount().getLawyerSet().setSwitchMeet(meetSwitch.isChecked() ?  "1" : "0");
            }

        }

    }

    @Override
    public void onAccountSaved(AccountBean account) {
        super.onAccountSaved(account);

        // Only a logout started by this fragment sets logoutPending, which refreshes the view; any
        // other account save closes the screen.
        if (logoutPending) {
            refreshAccountInfo();
        }else{
            getActivity().finish();
        }
    }

    @Override
    public void onAccountCleared(AccountBean account){
        super.onAccountCleared(account);
        // Refreshes so the account rows follow the cleared account's status.
        refreshAccountInfo();
    }

    public void refreshAccountInfo() {
        try {
            AccountBean account = AccountManager.getInstance().getAccount();
            // The account views show only for a non-null account whose status is not
            // STATUS_LOGOUT; otherwise setContentVisibility hides all three groups.
            if(account!=null && account.getStatus() != AccountBean.STATUS_LOGOUT){
                setContentVisibility(View.VISIBLE);

                String phone = account.getMobilePhone();
                // Keeps the first three and last four characters, so 12345678901 becomes
                // 123****8901. A null phone, or one shorter than 4 characters, throws; the catch
                // then leaves the phone text and switch as they were, although the views were
                // already made visible.
                String pre = phone.substring(0, 3);
                String end = phone.substring(phone.length() - 4);
                phoneText.setText(pre+"****"+end);
                meetSwitch.setChecked(account.getLawyerSet().isSwitchMeet());
            }else{
                setContentVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshVersionInfo(){

        ConfigBean config = LawyerApplication.getInstance().getConfig();
        if(config != null){
            // getAppVersion must parse as an int. If it equals the installed version code, the
            // current version name is shown; any other value shows the update text that onClick
            // and onResponseSuccess test for. Without a config, the current version is shown.
            if (Integer.parseInt(config.getAppVersion()) == AppUtils.getVersionCode(getActivity())){
                versionText.setText("当前版本v"+ AppUtils.getVersionName(getActivity()));
            }else{
                versionText.setText("可更新");
            }
        }else{
            versionText.setText("当前版本v"+ AppUtils.getVersionName(getActivity()));
        }
    }

    public void showUpdateDialog(){
        DialogHelper.showUpdateDialog(getActivity(), false, getString(R.string.update_no));
    }

    public void setContentVisibility(int visibility){
        // The state row, the logout button and the user settings block are always shown or hidden
        // together.
        stateView.setVisibility(visibility);
        logoutButton.setVisibility(visibility);
        userSetLayout.setVisibility(visibility);
    }
}
