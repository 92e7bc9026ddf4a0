/*
 * Runs the app's four-tab home screen. onCreate builds one radio button per tab from parallel
 * arrays of ids, icons and titles, and checking a button hands control to MainTabCheckListener.
 * showTab adds each tab's fragment once under its class-name tag and afterwards only hides and
 * shows it. onCreate also compares the configured app version with the installed one, may show an
 * update dialog, and restarts the upload cache service. Chat callbacks and onResume all go to
 * refreshBadge, which requests home data only while the activity is resumed.
 */
package com.alvatro.lawyer.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.fragment.AccountFragment;
import com.alvatro.lawyer.fragment.BaseFragment;
import com.alvatro.lawyer.fragment.HomeLawyerFragment;
import com.alvatro.lawyer.fragment.NewsListFragment;
import com.alvatro.lawyer.fragment.ToolListFragment;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.request.HomeDataRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.RedDotRadioButton;

import java.util.Date;

public class MainTabActivity extends BaseActivity implements View.OnClickListener, ChatCallback {
	/**
	 * Parallel arrays indexed by tab position 0..3, so index i of each describes the same tab;
	 * fragmentNames doubles as the fragment manager tags.
	 */
	int[] tabIcons;
	int[] barIds;
	String[] tabTitles;
	String[] fragmentNames = new String[4];
	/**
	 * Set only by a showTab call that completes; onKeyDown reads it to decide what back does.
	 */
	int currentTab;
	/**
	 * Time in ms of the last back press on tab 0 that did not exit. Starting at 0 makes the first
	 * press always fall into the toast branch.
	 */
	long lastBackTime = 0;
	/**
	 * True between onResume and onPause; refreshBadge does nothing while it is false.
	 */
	boolean resumed;
	public HomeLawyerDataBean lawyerData;
	/**
	 * Filled in onCreate. An entry stays null if its icon drawable came back null, because the
	 * store sits inside that check.
	 */
	RedDotRadioButton[] tabButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		applyStatusBarTint();
		// Registered here and unregistered in onDestroy, so chat callbacks can reach refreshBadge
		// for the whole life of the activity.
		ChatMessageManager.getInstance().registerObserver(this);
		tabIcons = new int[]{
				R.drawable.icon_yewu_bg,
				R.drawable.icon_tool_bg,
				R.drawable.icon_toutiao_bg,
				R.drawable.icon_me_bg};
		// Must hold at least four titles, one for each barIds index used below.
		tabTitles = getResources().getStringArray(R.array.main_tabs);
		barIds = new int[]{R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4};
		fragmentNames[0] = HomeLawyerFragment.class.getName();
		fragmentNames[1] = ToolListFragment.class.getName();
		fragmentNames[2] = NewsListFragment.class.getName();
		fragmentNames[3] = AccountFragment.class.getName();
		tabButtons = new RedDotRadioButton[barIds.length];
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGrop);
		// Each button gets an equal share: with four tabs, weight = 1 / 4 = 0.25.
		float weight = 1.0f / barIds.length;
		for (int i = 0; i < barIds.length; i++) {
			// Inflated with no parent, so the RadioGroup.LayoutParams set below are the only
			// layout params the button has.
			RedDotRadioButton button = (RedDotRadioButton) LayoutInflater.from(this).inflate(R.layout.main_radio_button, null);
			// RadioGroup tracks the checked button by id, so each tab needs its own distinct id
			// from barIds.
			button.setId(barIds[i]);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, weight);
			button.setLayoutParams(params);
			button.setText(tabTitles[i]);
			Drawable drawable = getResources().getDrawable(tabIcons[i]);
			if (drawable != null) {
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				button.setCompoundDrawables(null, drawable, null, null);
				tabButtons[i] = button;
				radioGroup.addView(button);
			}
		}
		// The listener is installed before the first check, so checking tab 0 on the next line
		// goes through it.
		radioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
		tabButtons[0].setChecked(true);
		// The update check runs only when a config is loaded and a network is available.
		if (LawyerApplication.getInstance().getConfig() != null && NetworkUtils.isNetworkAvailable(this)) {
			String api_version = LawyerApplication.getInstance().getConfig().getAppVersion();
			if (StringUtils.isBlank(api_version) == false) {
				// The config value must be a decimal integer, because parseInt throws otherwise.
				// For example, "12" against an installed version code of 10 shows a dialog, while
				// "10" shows nothing.
				if (Integer.parseInt(api_version) > AppUtils.getVersionCode(this)) {
					// A mandatory update passes true with the exit string; an optional one passes
					// false with the update_no string.
					if (LawyerApplication.getInstance().getConfig().isMustUpdate()) {
						DialogHelper.showUpdateDialog(this, true, getString(R.string.exit));
					} else {
						DialogHelper.showUpdateDialog(this, false, getString(R.string.update_no));
					}
				}
			}
		}
		// Runs on every creation of this activity, whatever the update check decided.
		UploadCacheManager.getInstance().restartUploadService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatMessageManager.getInstance().unregisterObserver(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Maps a tab index to a new fragment; any index outside 0..3 gives null.
	 */
	public Fragment createFragment(int mode) {
		BaseFragment fragment = null;
		switch (mode) {
			case 0:
				fragment = HomeLawyerFragment.newInstance();
				break;
			case 1:
				fragment = ToolListFragment.newInstance();
				break;
			case 2:
				fragment = NewsListFragment.newInstance();
				break;
			case 3:
				fragment = AccountFragment.newInstance();
				break;
		}
		return fragment;
	}

	/**
	 * Each tab's fragment is added once under its class-name tag and reused afterwards, so its
	 * state survives tab switches. Every transaction is committed separately.
	 */
	final void showTab(int mode) {
		try {
			// An out-of-range mode throws here, inside the try. The exception is printed and
			// currentTab keeps its old value.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentNames[mode]);
			if (fragment == null) {
				fragment = createFragment(mode);
				getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, fragmentNames[mode]).commit();
			}
			// Hides every other tagged fragment before showing the chosen one, so only one tab is
			// visible at a time.
			for (int i = 0; i < fragmentNames.length; i++) {
				if (getSupportFragmentManager().findFragmentByTag(fragmentNames[i]) != null) {
					if (i != mode) {
						getSupportFragmentManager().beginTransaction().hide(getSupportFragmentManager().findFragmentByTag(fragmentNames[i])).commit();
					}
				}
			}
			getSupportFragmentManager().beginTransaction().show(fragment).commit();
			currentTab = mode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial key-down counts; repeats from holding the key fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (currentTab == 0) {
				long now = new Date().getTime();
				// Two presses on tab 0 within 4000 ms exit the process. With a press at 10000, a
				// second press at 12500 (2500 apart) exits, while one at 15000 (5000 apart) only
				// re-arms and toasts again.
				if (now - lastBackTime < 4000) {
					System.exit(0);
				} else {
					lastBackTime = now;
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				}
			} else {
				// On any other tab, back checks the first tab's button instead of leaving, and
				// that change goes through the radio group's listener.
				tabButtons[0].setChecked(true);
			}
			// Consumes the event in both branches, so the default back handling never runs for
			// this key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Refreshes the account on every resume, then catches up on any badge refresh dropped
		// while paused.
		AccountManager.getInstance().refreshAccount(true);
		refreshBadge();
	}

	/**
	 * Starts an asynchronous home-data request whose result goes to MainTabDataListener. Calls
	 * made while paused are dropped, not queued.
	 */
	public void refreshBadge() {
		if (resumed) {
			MainTabDataListener dataListener = new MainTabDataListener(this);
			HomeDataRequest.fetchHomeData(dataListener).enqueue();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Both chat callbacks only trigger a badge refresh; the received chat data and message type
	 * are not read here.
	 */
	@Override
	public void onChatInfoReceived(ChatInfoBean chatInfo) {
		refreshBadge();
	}

	@Override
	public void onChatEventReceived(MessageType messageType) {
		refreshBadge();
	}
}
