package com.alvatro.lawyer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.t;

/**
 * The page count comes from titles, so fragments must hold at least titles.length entries.
 */
public class TabFragmentAdapter extends ad {
	Fragment[] fragments;
	String[] titles;
	
	public TabFragmentAdapter(t fm, Fragment[] fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment a(int position) {
		return fragments[position];
	}

	@Override
	public int b() {
		return titles.length;
	}

	@Override
	public CharSequence c(int position) {
		return titles[position];
	}

}
