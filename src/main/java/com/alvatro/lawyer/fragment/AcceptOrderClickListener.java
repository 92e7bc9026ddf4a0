/*
 * Click handler for the order detail accept button: it opens a loading dialog tagged with
 * AcceptOrderRequest's class name, then sends the accept request for the fragment's order code,
 * and the fragment receives the reply.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.AcceptOrderRequest;

class AcceptOrderClickListener implements View.OnClickListener {
	final OrderProductInfoFragment fragment;

	AcceptOrderClickListener(OrderProductInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoadingDialog(fragment.getString(R.string.accept_order_product_hint),
				AcceptOrderRequest.class.getName());
		AcceptOrderRequest.acceptOrder(fragment.orderCode, fragment).enqueue();
	}
}
