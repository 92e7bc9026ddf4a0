/*
 * Paged list of bid invitations for the third consult tab. Loads go through TenderListRequest with
 * this fragment as callback. onDataLoaded accepts only successful responses; it replaces or
 * appends rows, advances pageNo and publishes the type-2 count to OrderCountManager. Rows act
 * through TenderItemListener, which opens the tender detail screen. When
 * OrderInfoTenderFragment.needRefresh is set, onResume reloads from the start and clears the flag.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.TenderAdapter;
import com.alvatro.lawyer.bean.TenderBean;
import com.alvatro.lawyer.bean.TenderItemBean;
import com.alvatro.lawyer.manager.OrderCountManager;
import com.alvatro.lawyer.request.TenderListRequest;
import com.alvatro.lawyer.util.Logger;

import java.util.ArrayList;

public class TenderListFragment extends BaseListFragment {

	
	/**
	 * Set in onScroll; nearTop pins the list to the top after a load, and lastVisibleItem sets the
	 * reload size.
	 */
	boolean nearTop;
	int lastVisibleItem;
	String TAG = "ConsultTenderListFragment";
	ArrayList<TenderItemBean> items = new ArrayList<TenderItemBean>();
	
	
	public static TenderListFragment newInstance() {
		TenderListFragment instance = new TenderListFragment();
		Bundle args = new Bundle();
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	protected void loadData() {
		
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
	}
	
	@Override
	public void requestData() {
		// Fetches page pageNo with 16 rows.
		TenderListRequest.listTenders(pageNo, 16, this).enqueue();
	}
	
	public void reload() {
		pageNo = 0;
		// A reload covers at least 16 rows, or the rows on screen when more than 10 are visible.
		// For example, 13 visible gives 13, and 9 gives 16.
		int request_size =  lastVisibleItem > 10 ? lastVisibleItem : 16;
		TenderListRequest.listTenders(pageNo, request_size, this).enqueue();
		Logger.logWithTag(TAG, "onNotificationUpdate");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 把布局填充进入
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// 需要在这里的view设置内容或者事件请使用v来访问以确保是hoster的控件而不是形参里的
		return v;
	}

	
	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		// The base header is hidden inside the tab container.
		showHead = false;
	}
	
	@Override
	public void onViewCreated(View parent, Bundle savedInstanceState) {
		super.onViewCreated(parent, savedInstanceState);
		
	}
	
	@Override
	public void onDataLoaded(final Object data, final Object tag) {

		if (tag instanceof TenderListRequest) {
			TenderListRequest request = (TenderListRequest) tag;
			// An unsuccessful request leaves the rows and pageNo as they were.
			if (request.isSuccess()) {
				if (null != data) {
					TenderBean re = (TenderBean) data;
					if (re.isLast()) {
						setLoadingMore(true);
					} else {
						setLoadingMore(false);
					}
					// A first page replaces the rows even when it has no contents.
					if (re.isFirst()) {
						items.clear();
					}
					// Null contents add nothing and skip the adapter notification.
					if(null != re.getContents()){
						items.addAll(re.getContents());
						adapter.notifyDataSetChanged();
					}
					if (nearTop) {
						listView.setSelection(0);
					}
					
					// Publishes the type-2 count through OrderCountManager.
					OrderCountManager.getInstance().notifyOrderType2Count(re.getOrderCount(), false);
					
				}
				
				// For example, after one full page of 16, the next request starts at 16.
				pageNo = adapter.getCount();
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 
		if (null != savedInstanceState){
			// Rows saved under "data" in onSaveInstanceState are restored here.
			items = savedInstanceState.getParcelableArrayList("data");
		}
		
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate( R.layout.head_list_not_layout,  null));
		adapter = new TenderAdapter(getActivity(), items, new TenderItemListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		
		refreshList();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelableArrayList("data", items); 
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);

		// The header row counts as position 0, so the first three positions mean near the top.
		nearTop = firstVisibleItem < 3;
		
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared right after the reload starts, so each setting causes only one
		// reload.
		if(OrderInfoTenderFragment.needRefresh) {
			reload();
			OrderInfoTenderFragment.needRefresh = false;
		}
	}

}
