/*
 * Taking an order passes the whole order; tapping a row passes only its code.
 */
package com.alvatro.lawyer.adapter;

import com.alvatro.lawyer.bean.OrderItemBean;

public interface OnlineConsultListener {

	void onGetOrder(OrderItemBean order);
	
	void onItemClick(String orderCode);
}
