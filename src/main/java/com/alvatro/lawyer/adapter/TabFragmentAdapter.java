/*
 * Supplies fixed arrays of fragments and titles to a ViewPager through FragmentStatePagerAdapter,
 * which saves and destroys the state of off-screen fragments.
 */
package com.alvatro.lawyer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
	Fragment[] fragments;
	String[] titles;
	
	public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		// The count comes from titles, so fragments must hold at least as many entries.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
