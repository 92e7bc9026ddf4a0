/*
 * Pager adapter that serves a fixed array of fragments with matching tab titles. Page n shows
 * fragments[n] with titles[n]. instantiateItem and destroyItem only delegate to
 * FragmentStatePagerAdapter.
 */
package com.alvatro.lawyer.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public class ConsultPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	Fragment[] fragments;

	String[] titles;

	ConsultPagerAdapter(android.support.v4.app.FragmentManager fm, Fragment[] array, String[] title) {
		super(fm);
		fragments = array;
		titles = title;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so fragments needs at least as many entries for
		// getItem to stay in range.
		return titles.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
