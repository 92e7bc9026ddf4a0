/*
 * Handles a tap on a whole consult row. It goes from the row's tag to its holder, then to the
 * order stored on the holder's button, and passes only the order code to the adapter's listener.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.bean.OrderItemBean;

class OnlineConsultItemClickListener implements View.OnClickListener {

	final OnlineConsultAdapter adapter;

	OnlineConsultItemClickListener(final OnlineConsultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		OnlineConsultViewHolder holder = (OnlineConsultViewHolder) view
				.getTag();
		OrderItemBean order = (OrderItemBean) holder.orderButton
				.getTag();
		String orderCode = order.getOrderCode();
		adapter.listener.onItemClick(orderCode);
	}
}
