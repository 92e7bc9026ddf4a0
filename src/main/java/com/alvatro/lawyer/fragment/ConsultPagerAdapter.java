package com.alvatro.lawyer.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

/**
 * Serves fixed fragment and title arrays by position; both are indexed alike, so they need the
 * same length.
 */
public class ConsultPagerAdapter extends android.support.v4.app.ad {

	Fragment[] fragments;

	String[] titles;

	ConsultPagerAdapter(android.support.v4.app.t fm, Fragment[] array, String[] title) {
		super(fm);
		fragments = array;
		titles = title;
	}

	@Override
	public Fragment a(int position) {
		return fragments[position];
	}

	@Override
	public int b() {
		// The count comes from titles, not from fragments.
		return titles.length;
	}

	@Override
	public Object a(ViewGroup arg0, int arg1) {
		return super.a(arg0, arg1);
	}
	
	@Override
	public void a(ViewGroup arg0, int arg1, Object arg2) {
		super.a(arg0, arg1, arg2);
	}
	
	
	@Override
	public CharSequence c(int position) {
		return titles[position];
	}

}
