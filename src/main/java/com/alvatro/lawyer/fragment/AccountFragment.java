/*
 * Shows the signed-in lawyer's profile on the account tab and sends taps on its rows to other
 * screens. The fragment registers with AccountManager in onActivityCreated and unregisters in
 * onDestroyView. Every account callback goes through refreshAccount, which redraws name, firm,
 * avatar and audit status from the current account. The audit status names are loaded before the
 * first refresh because refreshAccount indexes them. On resume, an approved lawyer's integral
 * total is counted up once: IntegralCountStarter runs after a delay and starts
 * IntegralCountRunnable on a background thread, which posts IntegralCountUpdater steps that write
 * the shared integralCount into lvddNumber.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LawyerInfoActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.SettingActivity;
import com.alvatro.lawyer.activity.ShareAppActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * <p>User account detail info.</p>
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountCallback {
    @ViewById(viewId = R.id.user_icon)
    CircleImageView userIcon;
    @ViewById(viewId = R.id.tvUserName)
    TextView userName;
    @ViewById(viewId = R.id.tvLawyerFrom)
    TextView lawFirm;
    @ViewById(viewId = R.id.tvLvddNumber)
    TextView lvddNumber;
    @ViewById(viewId = R.id.tvAuthState)
    TextView authState;
    /**
     * Audit status labels, loaded in onActivityCreated. refreshAccount indexes them with the
     * account's auditing status, or with 0 when not logged in.
     */
    String[] authStatusNames;
    @ViewById(viewId = R.id.imgMsgHit)
    ImageView msgHint;

    /**
     * Snapshot set by refreshAccount. The rlAuth click and IntegralCountStarter read this copy
     * instead of asking AccountManager again.
     */
    AccountBean account;
    public static AccountFragment newInstance() {
        return new AccountFragment();
    }


    @Override
    protected void onRetry() {
    }
    
    /**
     * Re-reads the account and redraws the header. A null account or STATUS_LOGOUT shows the login
     * prompt and default avatar and hides the lawyer zone, QR row, firm and integral. Otherwise
     * the lawyer zone and QR row are shown and the avatar is loaded. Any exception is printed and
     * swallowed, so it never reaches the account callback that called this.
     */
    public void refreshAccount(){
    	try{
    		account = AccountManager.getInstance().getAccount();
    		
            if (account == null || account.getStatus()==AccountBean.STATUS_LOGOUT) {
                userName.setText(R.string.login_app);
                userIcon.setImageResource(R.mipmap.def_loading_image_x);
                contentView.findViewById(R.id.llLawyerLoginZone).setVisibility(View.GONE);
                contentView.findViewById(R.id.rlQr).setVisibility(View.GONE);
                lawFirm.setVisibility(View.GONE);
                lvddNumber.setVisibility(View.GONE);
            } else {
            	// A non-blank real name shows the name with the lawyer suffix, the firm and the
            	// integral total.
            	if(!StringUtils.isBlank(account.getUser().getRealName())) {
            		userName.setText(account.getUser().getRealName() + getString(R.string.lawyer));
                    lawFirm.setText(account.getUser().getLawFirm());
                    lvddNumber.setText(getString(R.string.lvdd_zs) + account.getUser().getTotalIntegral());
                    lawFirm.setVisibility(View.VISIBLE);
                    lvddNumber.setVisibility(View.VISIBLE);
                } else {
                	// With a blank real name, the name slot shows the audit status label instead,
                	// picked by the auditing status index.
                	String[] status = getResources().getStringArray(R.array.auth_status);
                    userName.setText(status[AccountManager.getInstance().getAccount().getAuditingStatus()]);
                }
                contentView.findViewById(R.id.llLawyerLoginZone).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.rlQr).setVisibility(View.VISIBLE);

                if (!StringUtils.isBlank(account.getUser().getHeadImage())) {
                    // The avatar is loaded into a 70dp square and scaled to fit inside it; a load
                    // error falls back to the default image.
                    int wh = DisplayUtils.dpToPx(getContext(), 70.0);
                    Picasso.with(getContext()).load(account.getUser().getHeadImage()).resize(wh, wh)
                            .centerInside().error(R.mipmap.def_loading_image_x).into(userIcon);
                } else {
                    userIcon.setImageResource(R.mipmap.def_loading_image_x);
                }
            }
            
            // Index 0 is used unless the account is present and in STATUS_LOGIN, so a null account
            // or any other status shows the first auth_status label.
            int authCode = 0;
            if(account!=null && account.getStatus()==AccountBean.STATUS_LOGIN){
                authCode = account.getAuditingStatus();
            }
       
	        authState.setText(authStatusNames[authCode]);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_tab_account, null);
        showHead = false;
        requesting = false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // Injection has to come first because it fills the @ViewById fields, such as userIcon and
        // userName, that get listeners just below.
        ViewInjector.inject(this, rootView);
        userIcon.setOnClickListener(this);
        rootView.findViewById(R.id.rlQr).setOnClickListener(this);
        userName.setOnClickListener(this);
        rootView.findViewById(R.id.rlSetting).setOnClickListener(this);
        rootView.findViewById(R.id.rlAuth).setOnClickListener(this);
        rootView.findViewById(R.id.rlLawyerInfo).setOnClickListener(this);
        rootView.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        rootView.findViewById(R.id.rlMyWallet).setOnClickListener(this);
        rootView.findViewById(R.id.imgMsg).setOnClickListener(this);
        rootView.findViewById(R.id.rlShareApp).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * All three account callbacks ignore the bean they receive and re-read the account through
     * refreshAccount.
     */
    @Override
    public void onAccountLoaded(AccountBean account) {
    	refreshAccount();
    }

    @Override
    public void onAccountSaved(AccountBean account) {
    	refreshAccount();
    }

    @Override
    public void onAccountCleared(AccountBean oldAccount) {
    	refreshAccount();
    }

    
    /**
     * Returns early when the fragment has no context. A null bean leaves the dot as it was;
     * otherwise the dot shows only for a positive new-message count.
     */
    public void updateMessageHint(HomeLawyerDataBean bean){
    	if(getContext()==null){
    		return;
    	}
    	if(bean!=null){
	    	if(bean.getNewMessageCountHint()>0){
	    		msgHint.setVisibility(View.VISIBLE);
	    	}else{
	    		msgHint.setVisibility(View.GONE);
	    	}
    	}
    }
    
    /**
     * Value of the count-up. IntegralCountRunnable increments it on its thread, and
     * IntegralCountUpdater reads it for the label and may raise it to 10.
     */
    int integralCount = 0;
    
    /**
     * Resets the counter and runs the count-up loop on a new thread, so the 1 ms sleeps between
     * steps do not block the caller; total is the value to count to.
     */
    public void startIntegralCount(int total){
    	integralCount = 0;
    	Thread t = new Thread(new IntegralCountRunnable(this, total));
    	t.start();
    }
    
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registering before the first refresh means later account changes also redraw the header;
        // the labels are loaded before refreshAccount because it indexes them.
        try{
        	AccountManager.getInstance().registerObserver(this);
            authStatusNames = getResources().getStringArray(R.array.auth_status);
            refreshAccount();
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onActivityCreated, so the manager stops calling back once
        // this view is gone.
        AccountManager.getInstance().unregisterObserver(this);
    }

    /**
     * Dispatches by view id. Rows that need an account send a signed-out user to login, and most
     * branches also record a StatLogger entry.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rlLawyerInfo:
            	if(!AccountManager.getInstance().isLoggedIn()){
            		LoginActivity.launchLogin(getContext());
            	}else{
                	LawyerInfoActivity.launchLawyerInfo(getContext());
            	}
                StatLogger.getInstance().addLog("1003", "26_1_0_0_1");
            	break;
            	
            case R.id.tvUserName:
            case R.id.user_icon:
                // The name or avatar opens the lawyer's shareable info page only for an approved
                // lawyer. A signed-in user who is not approved gets a message dialog, and a
                // signed-out user gets the login screen.
                if (AccountManager.getInstance().isLawyerApproved()) {
                	ShareBean shareBean = ShareBean.create();
            		WebViewActivity.startWithShareAndRefresh(getContext(), AccountManager.getInstance().getAccount().getUser().getRealName() + getString(R.string.lawyer)
            				, ShareLinks.getLawyerInfoLink(AccountManager.getInstance().getAccount().getUser().getLawyerCode()), shareBean, false, false);
                	
                    StatLogger.getInstance().addLog("1003", "26_2_0_0_0");
                } else {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        DialogHelper.showMessageDialog(getContext(), getString(R.string.no_lawyer_hint));
                    } else {
                        LoginActivity.launchLogin(getContext());
                    }
                }
                break;

            case R.id.rlSetting:
                SettingActivity.start(getContext());
                StatLogger.getInstance().addLog("1003", "26_8_0_0_0");
                break;
            
            case R.id.rlShareApp:
            	startActivity(new Intent(getContext(), ShareAppActivity.class));
            	StatLogger.getInstance().addLog("1003", "22_0_0_0_5");
                break;
            case R.id.imgMsg:
            	NormalActivity.start(getContext(), MessageTypeListFragment.class.getName());
            	break;
            case R.id.rlQr:
            	LawyerQrCodeDialog dialog = new LawyerQrCodeDialog(getContext());
            	dialog.show();
            	
                StatLogger.getInstance().addLog("1003", "26_1_0_0_2");
                break;

            case R.id.rlAuth:
            	// Decides from the account cached by refreshAccount, not from
            	// AccountManager.isLoggedIn.
            	if(account !=null && account.getStatus()!=AccountBean.STATUS_LOGOUT){
                    NormalActivity.start(getContext(), AuthFragment2.class.getName());
            	}else{
            		LoginActivity.launchLogin(getContext());
            	}
                StatLogger.getInstance().addLog("1003", "26_3_0_0_0");
                break;

            case R.id.rlMyWallet:
            	NormalActivity.start(getContext(), WalletFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "26_5_0_0_0");
                break;

            case R.id.rlAboutUs:
                NormalActivity.start(getContext(), AboutUsFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "26_7_0_0_0");
                break;

            default:
                break;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		
		// The cast assumes the host is MainTabActivity, whose lawyerData carries the message
		// count.
		MainTabActivity parent = (MainTabActivity)getContext();
		updateMessageHint(parent.lawyerData);
		
		// The count-up runs once per fragment instance: integralLoaded blocks repeats, the label
		// is reset to 0, and counting starts 400 ms later.
		if(AccountManager.getInstance().isLawyerApproved()){
			if(!integralLoaded){
				integralLoaded = true;
				lvddNumber.setText(getString(R.string.lvdd_zs) + "0");
				LawyerApplication.postDelayed(new IntegralCountStarter(this), 400);
			}
		}
	}
	/**
	 * Set to true by the first approved-lawyer resume; nothing in this class resets it.
	 */
	boolean integralLoaded;
}
