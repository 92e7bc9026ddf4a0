/*
 * Lawyer list with three filter labels (city, profession and experience), each opening a popup
 * anchored under it. A choice in a popup, handled by the matching listener class, writes the
 * filter field here, resets pageNo to 0 and calls requestData. onDataLoaded then merges the reply
 * into lawyers and notifies the adapter. Each popup is built on first use and reused afterwards;
 * its label is disabled while the popup is open and re-enabled by a dismiss listener.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.LawyerListAdapter;
import com.alvatro.lawyer.adapter.StringListAdapter;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.bean.LawyerListBean;
import com.alvatro.lawyer.request.LawyerSearchRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LawyerListFragment extends BaseListFragment implements View.OnClickListener {
	TextView cityView;
	TextView professionView;
	TextView experiencedView;
	PopupWindow cityPopup;
	PopupWindow professionPopup;
	PopupWindow experiencedPopup;
	/**
	 * Filter values sent with every search; each stays null until the user picks a value in the
	 * matching popup.
	 */
	String cityCode;
	String professionId;
	String experiencedCode;

	/**
	 * Backing list for the adapter; it is filled in place and never reassigned.
	 */
	List<LawyerBean> lawyers = new ArrayList<>();

	@Override
	public void requestData() {
		// The fourth argument is always empty and the count 16 is the same on every call.
		LawyerSearchRequest.findLawyers(cityCode, experiencedCode, professionId, "", pageNo, 16,
				this).enqueue();
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		// The filter bar is handed to the base list fragment as its extra view, with a 44dp
		// height, and the base header is turned off.
		extraView = inflater.inflate(R.layout.lawyer_filter_layout, null);
		extraHeight = DisplayUtils.dpToPx(getActivity(), 44.0);
		showHead = false;
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		cityView = (TextView) view.findViewById(R.id.tvFilterCity);
		cityView.setOnClickListener(this);
		professionView = (TextView) view.findViewById(R.id.tvFilterProfession);
		professionView.setOnClickListener(this);
		experiencedView = (TextView) view.findViewById(R.id.tvFilterExperienced);
		experiencedView.setOnClickListener(this);
		
		cityView.setEnabled(true);
		this.professionView.setEnabled(true);
		this.experiencedView.setEnabled(true);
	}

	@Override
	public void onDataLoaded(Object bean, Object request) {
		if (request instanceof LawyerSearchRequest) {
			// A null reply leaves the list and pageNo unchanged.
			if (bean != null) {
				LawyerListBean data = (LawyerListBean) bean;
				if (data.isLast()) {
					setLoadingMore(true);
				} else {
					setLoadingMore(false);
				}

				// The list is cleared only when the reply reports isFirst, so after a filter
				// change the new results replace the old ones only if the server marks the pageNo
				// 0 reply as first.
				if (data.isFirst()) {
					lawyers.clear();
				}
				lawyers.addAll(data.getContents());
				adapter.notifyDataSetChanged();
				// pageNo is an offset, not a page index: if two replies bring 16 entries each, it
				// becomes 16 and then 32.
				pageNo = lawyers.size();
			}
		}
	}

	@Override
	protected void loadData() {
	}

	public void showCityPopup(View view) {
		// Exceptions while building or showing are printed and swallowed; the label is disabled
		// only after a successful show, so a failure leaves it clickable.
		try {
			// The window and its size are set only on first open, at 70% of screen width and 80%
			// of height; on a 1080 by 1920 px screen that is 756 by 1536 px.
			if (cityPopup == null) {
				View filterLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_filter_city, null);
				// If no fragment with this id is found, the cast yields null and the next call
				// throws into the catch below.
				FilterCityChooseFragment filterCityFragment = (FilterCityChooseFragment) getActivity().getSupportFragmentManager()
						.findFragmentById(R.id.filter_city_fragment);
				filterCityFragment.setCityChosenListener(new LawyerListCityChooseListener(this));
				cityPopup = new PopupWindow(filterLayout, (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.7),
						(int) (DisplayUtils.getScreenHeight(getActivity()) * 0.8), true);
				cityPopup.setOnDismissListener(new CityPopupDismissListener(this));
			}

			cityPopup.setFocusable(true);
			cityPopup.setOutsideTouchable(false);
			// A background drawable is set before showing; on older platform versions PopupWindow
			// needs one to be dismissed by the back key or an outside touch.
			cityPopup.setBackgroundDrawable(new BitmapDrawable());
			cityPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			cityPopup.showAsDropDown(view, 0, DisplayUtils.dpToPx(getActivity(), 1.0));
			// A disabled view does not deliver clicks, so the popup cannot be reopened until
			// CityPopupDismissListener re-enables the label.
			cityView.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showProfessionPopup(View view) {
		try {
			// Same lazy build as the city popup, but the chooser is registered with
			// PROFESSION_TYPE and the window spans the full width.
			if (professionPopup == null) {
				View professionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_filter_profession, null);
				FilterProfessionFragment professionFragment = (FilterProfessionFragment) getActivity().getSupportFragmentManager().findFragmentById(
						R.id.popup_profession_fragment);
				professionFragment.setProfessionChosenListener(new ProfessionChooseListener(this), 
						FilterProfessionFragment.PROFESSION_TYPE);

				professionPopup = new PopupWindow(professionLayout, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
				professionPopup.setOnDismissListener(new ProfessionPopupDismissListener(this));
			}

			professionPopup.setFocusable(true);
			professionPopup.setOutsideTouchable(false);
			professionPopup.setBackgroundDrawable(new BitmapDrawable());
			professionPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			professionPopup.showAsDropDown(view, DisplayUtils.dpToPx(getActivity(), 7.0), 0);
			
			professionView.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		adapter = new LawyerListAdapter(getActivity(), lawyers, "21_0_0_6_0");
		listView.setAdapter(adapter);
		listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.0));
		refreshList();
	}

	public void showExperiencedPopup(View view) {
		try {
			if (experiencedPopup == null) {
				View experiencedLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_unit_list_layout, null);
				// The width is read from the label once, at first open, and kept for later opens.
				experiencedPopup = new PopupWindow(experiencedLayout, experiencedView.getWidth(), LayoutParams.WRAP_CONTENT, true);
				ListView listView = (ListView) experiencedLayout.findViewById(R.id.listview);
				StringListAdapter adapter = new StringListAdapter(getActivity());

				List<String> experiencedList = Arrays.asList(getResources().getStringArray(R.array.experienced_filter));
				adapter.setItems(experiencedList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ExperiencedItemClickListener(this, adapter));
				experiencedPopup.setOnDismissListener(new ExperiencedPopupDismissListener(this));
			}
			experiencedPopup.setFocusable(true);
			experiencedPopup.setOutsideTouchable(false);
			experiencedPopup.setBackgroundDrawable(new BitmapDrawable());
			experiencedPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			experiencedPopup.showAsDropDown(view, 0, DisplayUtils.dpToPx(getActivity(), 1.0));
			experiencedView.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each filter tap opens its popup and then logs a stat event with a per-filter code; other
		// view ids do nothing.
		switch (v.getId()) {
		case R.id.tvFilterCity:
			showCityPopup(v);
			StatLogger.getInstance().addLog("1003", "23_1_0_0_0");
			break;
		case R.id.tvFilterProfession:
			showProfessionPopup(v);
			StatLogger.getInstance().addLog("1003", "23_1_0_0_1");
			break;
		case R.id.tvFilterExperienced:
			showExperiencedPopup(v);
			StatLogger.getInstance().addLog("1003", "23_1_0_0_2");
			break;
		}
	}
}
