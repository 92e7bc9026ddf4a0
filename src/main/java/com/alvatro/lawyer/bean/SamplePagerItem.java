package com.alvatro.lawyer.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a sliding-tab pager: its title, its fragment and the tab's indicator and divider
 * colours.
 */
public class SamplePagerItem {
	private final String	title;
	private final Fragment	fragment;
	private final int		indicatorColor;
	private final int		dividerColor;

	public SamplePagerItem(String title, Fragment fragment, int indicatorColor, int dividerColor) {
		this.title = title;
		this.fragment = fragment;
		this.indicatorColor = indicatorColor;
		this.dividerColor = dividerColor;
	}

	/**
	 * Returns the fragment given to the constructor, the same instance on every call.
	 */
	public Fragment createFragment() {
		return fragment;
	}

	public String getTitle() {
		return title;
	}

	public int getIndicatorColor() {
		return indicatorColor;
	}

	public int getDividerColor() {
		return dividerColor;
	}
}
