/*
 * Actions on tender rows. Bidding and opening an order do the same thing: they start
 * NormalActivity with OrderInfoTenderFragment as "fragmentName" and the order code in the extras,
 * use request code 0 and log the same event. They differ only in where the code comes from.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.TenderActionListener;
import com.alvatro.lawyer.bean.TenderItemBean;
import com.alvatro.lawyer.service.StatLogger;

class TenderItemListener implements TenderActionListener {

	final TenderListFragment owner;

	TenderItemListener(TenderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBid(TenderItemBean bean) {
		Bundle bundle = new Bundle();
		bundle.putString(OrderInfoTenderFragment.ORDER_CODE_KEY,bean.getOrderCode());
		Intent intent = new Intent(owner.getActivity(), NormalActivity.class);
		bundle.putString("fragmentName",OrderInfoTenderFragment.class.getName());
		intent.putExtras(bundle);
		// Started from the fragment, so any result is delivered to TenderListFragment.
		owner.startActivityForResult(intent, 0);
		StatLogger.getInstance().addLog("1003", "14_1_0_0_0");
	}

	@Override
	public void onOrder(final String orderCode) {
		Bundle bundle = new Bundle();
		bundle.putString(OrderInfoTenderFragment.ORDER_CODE_KEY,orderCode);
		Intent intent = new Intent(owner.getActivity(), NormalActivity.class);
		bundle.putString("fragmentName",OrderInfoTenderFragment.class.getName());
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 0);
		// Logs the same event code as onBid.
		StatLogger.getInstance().addLog("1003", "14_1_0_0_0");
	}


}
