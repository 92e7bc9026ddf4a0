/*
 * Lists activities page by page and opens the detail screen for a tapped one. Each response either
 * starts the list over or appends to it, and pageNo is then set to the number of items held.
 * Results from screens started with request codes 0, 1 and 2 show a message, reload the first
 * page, or reload everything currently shown.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ActivityInfoActivity;
import com.alvatro.lawyer.adapter.ActivityListAdapter;
import com.alvatro.lawyer.bean.ActivityBean;
import com.alvatro.lawyer.bean.ActivityItemBean;
import com.alvatro.lawyer.request.ActivityListRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表界面
 */
public class MessageCenterFragment extends BaseListFragment {
	List<ActivityItemBean> activities = new ArrayList<>();

	@Override
	public void requestData() {
		// Asks for up to 16 items, starting at the current pageNo.
		ActivityListRequest.newPageRequest(
				pageNo, 16, this).enqueue();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			try {
			switch (requestCode) {
				case 0:
                    // Code 0 shows the returned "result" text; if no Intent came back, the call
                    // throws here and the catch below handles it.
                    String result = data.getStringExtra("result");
                    DialogHelper.showMessageDialog(getActivity(), result);
					break;
				case 1:
					pageNo = 0;
					requestData();
					break;

				case 2:
					pageNo = 0;
					// Code 2 fetches again from the start with a page size equal to the rows now
					// shown, so the same number of items is refreshed in one request.
					ActivityListRequest.newPageRequest(
							pageNo, this.adapter.getCount(), this).enqueue();
					break;
			}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDataLoaded(Object data,
			Object request) {
		if (request instanceof ActivityListRequest
				&& data != null) {
			ActivityBean activityBean = (ActivityBean) data;
			// A first page replaces the list and later pages are appended. pageNo then becomes the
			// item count, so after two full pages of 16 it is 32.
			if (activityBean.isFirst()){
				activities.clear();
			}
			setLoadingMore(activityBean.isLast());
			activities.addAll(activityBean.getContents());

			pageNo = activities.size();

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void loadData() {
		setTitle("");
		headView.setRightImage(R.drawable.button_add_bg);
		// The add and scan buttons in the title bar get separate listeners; the scan listener is
		// set on the second right view only.
		headView.setOnClickListener(new ChildTitleBarListener(this));

		headView.setRightImage2(R.drawable.button_scan_bg);
		headView.rightView2
				.setOnClickListener(new ScanQrClickListener(this));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new ActivityListAdapter(getActivity(), activities);

		listView.setAdapter(adapter);
		listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 1.0));

		refreshList();
	}



	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		super.onItemClick(listView, view, position, id);

		Intent it = new Intent(
				getActivity(), ActivityInfoActivity.class);
		it.putExtra("activityId",
				activities.get(position).getActivityId());
		// Started with code 2, so returning with RESULT_OK refreshes the rows already loaded.
		startActivityForResult(it, 2);

	}

}
