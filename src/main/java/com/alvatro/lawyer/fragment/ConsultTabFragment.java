/*
 * Three-tab container for online consultations, phone consultations and bid invitations.
 * onViewCreated builds the radio buttons, the three child list fragments and a ViewPager, and
 * links them both ways. TabCheckedChangeListener moves the pager, and TabPageChangeListener checks
 * the button. The fragment observes OrderCountManager between onViewCreated and onDestroy; each
 * count callback rewrites one tab label and, when asked, reloads that tab's list. The arguments
 * must carry the starting tab in "pos" and three counts in "orderNumber".
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.manager.OrderCountManager;
import com.alvatro.lawyer.callback.SelectionCallback;

public class ConsultTabFragment extends BaseFragment implements
		SelectionCallback {

	/**
	 * Index 0, 1 and 2 are the online, phone and tender tabs; tabButtons, tabFragments and
	 * tabTitles all use this order.
	 */
	final RadioButton[] tabButtons = new RadioButton[3];

	final Fragment[] tabFragments = new Fragment[3];

	ViewPager viewPager;

	ConsultPagerAdapter pagerAdapter;

	String[] tabTitles;

	@Override
	protected void loadData() {
		setTitle(getString(R.string.new_order));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);

		contentView = inflater
				.inflate(R.layout.fragment_consult_tab, null);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Unregistered in onDestroy.
		OrderCountManager.getInstance().registerObserver(this);
		tabTitles = new String[] { getString(R.string.online_consultation),
				getString(R.string.telephone_consultation),
				getString(R.string.bid_invitation) };

		tabButtons[0] = (RadioButton) view.findViewById(R.id.sliding1);
		tabButtons[1] = (RadioButton) view.findViewById(R.id.sliding2);
		tabButtons[2] = (RadioButton) view.findViewById(R.id.sliding3);

		tabFragments[0] = OnlineConsultListFragment.newInstance();
		tabFragments[1] = PhoneConsultListFragment.newInstance();
		tabFragments[2] = TenderListFragment.newInstance();

		RadioGroup group = (RadioGroup) view.findViewById(R.id.slidingTab);
		group.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The child fragment manager ties the pages to this fragment rather than to the activity.
		pagerAdapter = new ConsultPagerAdapter(this.getChildFragmentManager(),tabFragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// 取到上个页面传值的位置
		int pos = getArguments().getInt("pos");
		tabButtons[pos].setChecked(true);
		//取出三个tab的数量
		String orderNumberArray = getArguments().getString("orderNumber");
		// The counts come as one semicolon-separated string. For example, "5;2;0" labels the tabs
		// 5, 2 and 0. At least three parts are needed.
		String orderNumber[] = orderNumberArray.split(";");
		setTabSummary(0, orderNumber[0]);
		setTabSummary(1, orderNumber[1]);
		setTabSummary(2, orderNumber[2]);
	}

	@Override
	protected void onRetry() {

	}
	
	@Override
	public void onPositionDeselected(int postion, boolean needUpdate) {
		// Shows postion as the online tab's count and reloads the online list when needUpdate is
		// true.
		this.setTabSummary(0, postion + "");
		if (needUpdate) {
			((OnlineConsultListFragment) tabFragments[0]).reload();
		}
	}

	@Override
	public void onPositionChecked(int postion, boolean needUpdate) {
		// Same as above for the phone tab.
		this.setTabSummary(1, postion + "");
		if (needUpdate) {
			((PhoneConsultListFragment) tabFragments[1]).reload();
		}
	}

	@Override
	public void onPositionUnchecked(int postion, boolean needUpdate) {
		// Same as above for the tender tab.
		this.setTabSummary(2, postion + "");
		if (needUpdate) {
			((TenderListFragment) tabFragments[2]).reload();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		OrderCountManager.getInstance().unregisterObserver(this);
	}

	@Override
	public void onPositionSelected(int postion, boolean needUpdate) {
		
	}
	
	/**
	 * Puts the summary in a colored line above the tab title; for example, summary "5" on pos 1
	 * shows 5 over the phone consultation title. pos must be 0 to 2.
	 */
	public void setTabSummary(int pos, String summary) {
		String html = "<font color='#F5086e' size=30px>" + summary
				+ "</font><br/>" + tabTitles[pos];
		tabButtons[pos].setText(Html.fromHtml(html));
	}

}
