/*
 * Keeps ConsultTabFragment's radio buttons in step with swipes by checking the button that matches
 * the selected page. Scroll-state and scroll-offset events are ignored.
 */
package com.alvatro.lawyer.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final ConsultTabFragment owner;

	TabPageChangeListener(ConsultTabFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Checks the tab button at index position, which must be 0 to 2.
	 */
	@Override
	public void onPageSelected(int position) {
		// Checking the button fires TabCheckedChangeListener, which sets the pager to this same
		// page and logs the tab event.
		owner.tabButtons[position].setChecked(true);
	}

}
