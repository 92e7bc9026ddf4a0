/*
 * Handles a tap on a whole phone-consult row. It reads the holder from the row's tag and the order
 * from the holder's button tag, then passes the full order to the adapter's listener.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.bean.OrderItemBean;

class PhoneConsultItemClickListener implements View.OnClickListener {

	final PhoneConsultAdapter adapter;

	PhoneConsultItemClickListener(final PhoneConsultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		OrderHolder holder = (OrderHolder) view.getTag();
		OrderItemBean order = (OrderItemBean) holder.orderButton.getTag();
		adapter.listener.onItemClick(order);
	}
}
