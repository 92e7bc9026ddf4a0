/*
 * Both callbacks receive the full order: one for taking it and one for tapping its row.
 */
package com.alvatro.lawyer.adapter;

import com.alvatro.lawyer.bean.OrderItemBean;

public interface PhoneConsultListener {

	void onGetOrder(OrderItemBean order);
	
	void onItemClick(OrderItemBean order);
}
