/*
 * Switches the main tabs when a bottom-bar radio button is checked, showing tab index 0 to 3. Each
 * switch also logs its own fixed pair of strings through StatLogger.
 */
package com.alvatro.lawyer.activity;

import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainTabActivity tabActivity;
	
	MainTabCheckListener(MainTabActivity tabActivity)
	{
		this.tabActivity = tabActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bar1:
			tabActivity.showTab(0);
			StatLogger.getInstance().addLog("1003", "11_0_0_0_0");
			break;
		case R.id.bar2:
			tabActivity.showTab(1);
			StatLogger.getInstance().addLog("1003", "24_0_0_0_0");
			break;
		case R.id.bar3:
			tabActivity.showTab(2);
			StatLogger.getInstance().addLog("1003", "25_0_0_0_0");
			// Opening the third tab clears its dot, which MainTabDataListener sets from the home
			// data's new-news flag.
			tabActivity.tabButtons[2].setShowDot(false);
			break;
		case R.id.bar4:
			tabActivity.showTab(3);
			StatLogger.getInstance().addLog("1003", "26_0_0_0_0");
			
			break;
		}
	}

}
