/*
 * Pager adapter for the order tabs that reads everything from the tab fragment's pagerItems: the
 * item count, the page titles, and the fragment for each position, which comes from that item's
 * createFragment().
 */
package com.alvatro.lawyer.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class OrderPagerAdapter extends FragmentPagerAdapter {
	final OrderTabFragment fragment;

	OrderPagerAdapter(OrderTabFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int i) {
		return fragment.pagerItems.get(i).createFragment();
	}

	@Override
	public int getCount() {
		return fragment.pagerItems.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragment.pagerItems.get(position).getTitle();
	}
}
