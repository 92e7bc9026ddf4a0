/*
 * Handles the dialog shown after an order is accepted: the first button opens a product chat with
 * the ordering user and closes the current activity, and the second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class AcceptOrderConfirmListener implements DialogActionListener {
	final OrderProductInfoFragment fragment;

	AcceptOrderConfirmListener(OrderProductInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnFirstListener() {
		// Reads orderProductItem, which initData sets only when the fragment was opened with an
		// OrderProductItemBean.
		ChatActivity.startChat(fragment.getActivity(), fragment.orderProductItem.getUserName(),
				fragment.orderProductItem, ChatFragment.TYPE_PRODUCT);
		fragment.getActivity().finish();
	}

	@Override
	public void OnSecondListener() {

	}
}
