/*
 * Serves as the launch screen and branches on whether this is a first run. On a first run it shows
 * a paged introduction with a dot indicator. Otherwise it shows the other switcher child, starts
 * SplashWaitThread, and lets a tap on the root go to SplashNotifyClickListener. enterMain leaves
 * the splash: it opens MainTabActivity, finishes this activity and then calls recordFirstLaunch.
 */
package com.alvatro.lawyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.widget.ViewPagerDot;

public class SplashScreenActivity extends Activity {
	protected int splashDelay = 1500;
    int pageIndex = 0;
	AccountBean account;
	ViewSwitcher switcher;
	ViewPagerDot dotIndicator;
	Thread loadThread;

	/**
	 * The main screen is started before finish, so the task is never left without an activity in
	 * between.
	 */
	public void enterMain() {
		startActivity(new Intent(SplashScreenActivity.this, MainTabActivity.class));
		finish();
		LawyerApplication.getInstance().recordFirstLaunch();
	}
	int[] splashImages = new int[]{
			R.mipmap.s1,
			R.mipmap.s2,
			R.mipmap.s3,
			R.mipmap.s4,
			R.mipmap.s5};
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which the platform enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
		switcher = (ViewSwitcher) findViewById(R.id.vsSplash);
		dotIndicator = (ViewPagerDot) findViewById(R.id.details_dot);
		if (LawyerApplication.isFirstTime()) {
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vpSplash_page);
		pager.setPageTransformer(true, new SplashPageTransformer(this));
		pager.setAdapter(new SplashPagerAdapter(this));
		// On a first run, the switcher shows child 0 and the dots follow the pager; on later runs
		// it shows child 1.
		if (LawyerApplication.isFirstTime()) {
			switcher.setDisplayedChild(0);
			dotIndicator.attachViewPager(pager, false);
		} else {
			switcher.setDisplayedChild(1);
			View root = findViewById(R.id.llsplashscreen);
			// The thread is created and started only on later runs; on a first run loadThread
			// stays null.
			loadThread = new SplashWaitThread(this);
			loadThread.start();
			root.setOnClickListener(new SplashNotifyClickListener(this));
		}
		// The stored account is read once per creation, after the view setup.
		account = AccountManager.getInstance().getAccount();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The initial back press goes to enterMain, and the event then still goes to super, whose
    	// default handling also runs.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		enterMain();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
