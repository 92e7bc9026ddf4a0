/*
 * Action handler for online order rows. Grabbing shows a loading dialog, enqueues an
 * OrderGrabRequest with the owning fragment as callback and stores the bean as selectedItem for
 * the confirm dialog. Tapping a row opens the order details. Both actions log a stat event.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.OrderInfoActivity;
import com.alvatro.lawyer.adapter.OnlineConsultListener;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.request.OrderGrabRequest;
import com.alvatro.lawyer.service.StatLogger;

class OnlineOrderItemListener implements OnlineConsultListener {

	final OnlineConsultListFragment owner;

	OnlineOrderItemListener(OnlineConsultListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGetOrder(OrderItemBean bean) {
		owner.showLoadingDialog(owner.getString(R.string.grab_order), OrderGrabRequest.class.getName());
		OrderGrabRequest.create(bean.getOrderCode(), owner).enqueue();
		owner.selectedItem = bean;
		// The bean's business code replaces the <B> placeholder in the logged event code.
		StatLogger.getInstance().addLog("1003", "12_1_0_0_<B>".replace("<B>", owner.selectedItem.getBusinessCode()));
	}

	@Override
	public void onItemClick(final String orderCode) {
		// The third argument is passed as true.
		OrderInfoActivity.start(owner.getActivity(),orderCode,Boolean.valueOf(true));
		StatLogger.getInstance().addLog("1003", "12_2_0_0_1");
	}

}
