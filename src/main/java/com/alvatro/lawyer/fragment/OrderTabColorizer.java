/*
 * Supplies the sliding tab colours per position from the tab fragment's pagerItems, so tab i uses
 * the indicator and divider colour of item i.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.widget.TabColorProvider;

class OrderTabColorizer implements TabColorProvider {
	final OrderTabFragment fragment;

	OrderTabColorizer(OrderTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getIndicatorColor2(int position) {
		return fragment.pagerItems.get(position).getIndicatorColor();
	}

	@Override
	public int getDividerColor2(int position) {
		return fragment.pagerItems.get(position).getDividerColor();
	}
}
