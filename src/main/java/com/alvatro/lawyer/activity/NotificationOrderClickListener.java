/*
 * When the notification is tapped, opens the order detail screen that matches the order's type. It
 * forwards the notification's extras and then closes the notification activity.
 */
package com.alvatro.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatro.lawyer.fragment.OrderInfoTenderFragment;

class NotificationOrderClickListener implements View.OnClickListener {
	final NotificationActivity activity;
	
	NotificationOrderClickListener(NotificationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = activity.getIntent().getExtras();
		// Types "0" and "1" each open their own activity; type "2" opens NormalActivity with the
		// fragmentName extra set to OrderInfoTenderFragment's class name.
		if(activity.order.getOrderType().equals("0")) {
			intent = new Intent(activity, OrderInfoActivity.class);
		} else if(activity.order.getOrderType().equals("1")) {
			intent = new Intent(activity, OrderInfoPhoneActivity.class);
		}else if(activity.order.getOrderType().equals("2")) {
			intent = new Intent(activity, NormalActivity.class);
			bundle.putString("fragmentName", OrderInfoTenderFragment.class.getName());
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}
}
