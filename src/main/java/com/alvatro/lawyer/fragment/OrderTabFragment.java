/*
 * Order screen with five swipeable tabs. onCreate builds pagerItems, which OrderPagerAdapter and
 * OrderTabColorizer both index by tab position. initViews injects the annotated views, wires up
 * the pager, tabs and colorizer, and registers for chat events, which onDestroyView undoes. An
 * online chat event refreshes the online consultation tab.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.SamplePagerItem;
import com.alvatro.lawyer.callback.ChatCallback;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.manager.ChatMessageManager;
import com.alvatro.lawyer.manager.MessageType;
import com.alvatro.lawyer.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment extends BaseFragment implements ChatCallback {

	@ViewById(viewId = R.id.viewpager)
	ViewPager viewPager;

	@ViewById(viewId = R.id.sliding_tabs)
	SlidingTabLayout slidingTabs;

	String[] tabTitles;

	/**
	 * Tab order is list order; onChatEventReceived assumes the online consultation item stays at
	 * index 2.
	 */
	List<SamplePagerItem> pagerItems = new ArrayList<>();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		tabTitles = getResources().getStringArray(R.array.order_tab_title);
		// Titles are taken out of array order: the second tab uses title index 2 and the third
		// uses index 1, so the order_tab_title array and this list must be kept matched.
		pagerItems.add(new SamplePagerItem(tabTitles[0], AllOrderFragment.newInstance(), Color.parseColor("#5f92de"), 0));
		pagerItems.add(new SamplePagerItem(tabTitles[2], PhoneConsultationFragment.newInstance(), Color.parseColor("#5f92de"), 0));
		pagerItems.add(new SamplePagerItem(tabTitles[1], OnlineConsultationFragment.newInstance(), Color.parseColor("#5f92de"), 0));
		pagerItems.add(new SamplePagerItem(tabTitles[3], OrderListTenderFragment.newInstance(), Color.parseColor("#5f92de"), 0));
		pagerItems.add(new SamplePagerItem(tabTitles[4], OrderProductFragment.newInstance(), Color.parseColor("#5f92de"), 0));

	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(R.layout.fragment_order_tab_platform, null);

	}

	@Override
	protected void onRetry() {

	}
	
	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		// Injection must run first, because it fills viewPager and slidingTabs from their
		// @ViewById ids.
		ViewInjector.inject(this, view);
		// This registration is paired with the unregistration in onDestroyView, so events stop
		// once the view is gone.
		ChatMessageManager.getInstance().registerObserver(this);
		// Uses the child fragment manager because the tab pages are nested inside this fragment.
		viewPager.setAdapter(new OrderPagerAdapter(this, getChildFragmentManager()));
		slidingTabs.setCustomTabView(R.layout.sliding_tab_title_layout, R.id.tvSlidingTitle);
		slidingTabs.setViewPager(viewPager);
		slidingTabs.setCustomTabColorizer(new OrderTabColorizer(this));
	}


	@Override
	protected void loadData() {
		setTitle(getString(R.string.me_order));
	}

	@Override
	public void onChatInfoReceived(ChatInfoBean chatInfo) {
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ChatMessageManager.getInstance().unregisterObserver(this);
	}

	@Override
	public void onChatEventReceived(MessageType messageType) {
		if (messageType == MessageType.online) {
			// The cast fails if index 2 no longer holds an OnlineConsultationFragment; the refresh
			// goes to whatever createFragment returns for that item.
			OnlineConsultationFragment onlineFragment = (OnlineConsultationFragment) pagerItems.get(2).createFragment();
			onlineFragment.onRefresh();
		}
	}

}
