/*
 * Maps each tab radio button of ConsultTabFragment to pager index 0 to 2 and logs a stat event for
 * each switch. Moving the pager in turn fires TabPageChangeListener, which checks the same button.
 */
package com.alvatro.lawyer.fragment;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.service.StatLogger;

/**
 * 标签切换监听器，切换到对应的页面
 */
class TabCheckedChangeListener implements OnCheckedChangeListener {

	final ConsultTabFragment owner;

	TabCheckedChangeListener(ConsultTabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup root, int id) {

		// Any id other than the three tab buttons is ignored.
		switch (id) {
		case R.id.sliding1:
			owner.viewPager.setCurrentItem(0);
			StatLogger.getInstance().addLog("1003", "12_0_0_0_0");
			break;
		case R.id.sliding2:
			owner.viewPager.setCurrentItem(1);
			StatLogger.getInstance().addLog("1003", "13_0_0_0_0");
			break;
		case R.id.sliding3:
			owner.viewPager.setCurrentItem(2);
			StatLogger.getInstance().addLog("1003", "14_0_0_0_0");
			break;
		}

	}

}
