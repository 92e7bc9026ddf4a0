/*
 * Paged list of phone consultation orders for the second consult tab, built like the online list.
 * Loads go through an OrderListRequest of phone type with this fragment as callback. onDataLoaded
 * refreshes the rows and pageNo and sends the type-1 count to OrderCountManager. Row buttons use
 * PhoneOrderItemListener; a grab result shows a dialog and triggers reload. selectedItem is read
 * later by PhoneConsultConfirmListener.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.PhoneConsultAdapter;
import com.alvatro.lawyer.bean.OrderBean;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.manager.OrderCountManager;
import com.alvatro.lawyer.request.OrderGrabRequest;
import com.alvatro.lawyer.request.OrderListRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;

import java.util.ArrayList;

public class PhoneConsultListFragment extends BaseListFragment {

	/**
	 * Kept current by onScroll and read after loads and in reload.
	 */
	boolean nearTop;
	int lastVisibleItem;
	ArrayList<OrderItemBean> items = new ArrayList<OrderItemBean>();
	/**
	 * Set by PhoneOrderItemListener before a grab; used when the accept screen opens.
	 */
	OrderItemBean selectedItem;

	public static PhoneConsultListFragment newInstance() {
		PhoneConsultListFragment instance = new PhoneConsultListFragment();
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
		OrderListRequest.create(OrderListRequest.ORDER_TYPE_PHONE, pageNo,
				16, this).enqueue();
	}

	public void reload() {
		pageNo = 0;
		// For example, 12 rows on screen gives 12; 10 or fewer gives 16.
		int request_size = lastVisibleItem > 10 ? lastVisibleItem
				: 16;
		OrderListRequest.create(OrderListRequest.ORDER_TYPE_PHONE, pageNo,
				request_size, this).enqueue();
		Logger.logWithTag("ConsultPhoneListFragment", "onNotificationUpdate");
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
		// Hides the base header inside the tab container.
		showHead = false;

	}

	@Override
	public void onViewCreated(View parent, Bundle savedInstanceState) {
		super.onViewCreated(parent, savedInstanceState);
	}

	@Override
	public void onDataLoaded(final Object data, final Object tag) {

		if (tag instanceof OrderListRequest) {
			// 列表的返回
			if (null != data) {
				OrderBean re = (OrderBean) data;
				if (re.isLast()) {
					setLoadingMore(true);
				} else {
					setLoadingMore(false);
				}
				// Only a first page clears the old rows.
				if (re.isFirst()) {
					items.clear();
				}
				items.addAll(re.getContents());
				adapter.notifyDataSetChanged();

				if (nearTop) {
					listView.setSelection(0);
				}

				// Publishes the type-1 count through OrderCountManager.
				OrderCountManager.getInstance().notifyOrderType1Count(
						re.getOrderCount(), false);

			}
			// Rows loaded so far become the next page offset, even if data was null.
			pageNo = adapter.getCount();
		} else if (tag instanceof OrderGrabRequest) {
			OrderGrabRequest request = (OrderGrabRequest) tag;
			if (request.isSuccess()) {
				DialogHelper.showConfirmDialog(getActivity(),
						getString(R.string.grab_success_hint),
						new PhoneConsultConfirmListener(this));
			} else {
				DialogHelper.showMessageDialog(getActivity(), request.getMessage());
			}
			// A reload follows every grab result, success or not.
			reload();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (null != savedInstanceState) {
			// Rows saved under "data" are restored after recreation.
			items = savedInstanceState.getParcelableArrayList("data");
		}
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate( R.layout.head_list_not_layout,  null));
		adapter = new PhoneConsultAdapter(getActivity(), items,
				new PhoneOrderItemListener(this));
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
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		// The header row counts as position 0 here.
		nearTop = firstVisibleItem < 3;

		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

}
