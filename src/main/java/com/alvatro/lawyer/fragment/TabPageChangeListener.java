package com.alvatro.lawyer.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final ConsultTabFragment owner;

	TabPageChangeListener(ConsultTabFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Checks the tab button at index arg0, which must be 0 to 2.
	 */
	@Override
	public void onPageSelected(int arg0) {
		owner.tabButtons[arg0].setChecked(true);
	}

}
