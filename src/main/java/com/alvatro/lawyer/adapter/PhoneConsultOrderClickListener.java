/*
 * Sends the order tagged on the tapped take-order button to the adapter's listener;
 * PhoneConsultAdapter.getView sets that tag on each bind.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.bean.OrderItemBean;

class PhoneConsultOrderClickListener implements View.OnClickListener {

	final PhoneConsultAdapter adapter;

	PhoneConsultOrderClickListener(final PhoneConsultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		OrderItemBean item = (OrderItemBean) view.getTag();
		adapter.listener.onGetOrder(item);
	}
}
