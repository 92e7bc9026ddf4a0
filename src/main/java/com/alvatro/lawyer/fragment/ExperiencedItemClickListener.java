/*
 * Applies a row picked in the experience filter popup and reloads the lawyer list from the start.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.adapter.StringListAdapter;

class ExperiencedItemClickListener implements AdapterView.OnItemClickListener {
	final LawyerListFragment fragment;
	final StringListAdapter adapter;

	ExperiencedItemClickListener(LawyerListFragment fragment, StringListAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.experiencedView.setText(adapter.getItem(position).toString());
		// The filter code is the one-based row index, so the first row sends "1" and the third
		// sends "3".
		fragment.experiencedCode = String.valueOf(position + 1);
		fragment.experiencedPopup.dismiss();
		fragment.showLoading();
		// Resetting pageNo to 0 makes requestData ask for the first chunk again.
		fragment.pageNo = 0;
		fragment.requestData();
	}
}
