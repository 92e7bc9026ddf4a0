/*
 * Shows a small notification panel for an order. start packs a title, a serializable order bean
 * and order-detail arguments into the intent. onCreate fills in the title and problem description,
 * starts with the root hidden, and posts two timed tasks that act on this activity. A tap on the
 * root is handled by NotificationOrderClickListener.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.NotificationOrderBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.fragment.OrderInfoFragment;

public class NotificationActivity extends BaseActivity
{
	View root;
	NotificationOrderBean order;

	public static void start(Context context, String title,
			NotificationOrderBean content, String orderNo)
	{
		Intent intent = new Intent(context, NotificationActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra(OrderInfoFragment.ARG_ORDER_CODE, orderNo);
		// For this entry point needChat is always true and the request source is always
		// "notification".
		intent.putExtra(OrderInfoFragment.ARG_NEED_CHAT, true);
		intent.putExtra(OrderInfoFragment.ARG_REQUEST_SOURCE, "notification");
		// The platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
		// context; with it set, start works from any context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle save)
	{
		super.onCreate(save);
		setContentView(R.layout.activity_notification_layout);
		String title = getIntent().getStringExtra("title");
		// content must be present, since getProblemDesc is called on it two lines below.
		order = (NotificationOrderBean) getIntent().getSerializableExtra(
				"content");
		((TextView) findViewById(R.id.tvTitle)).setText(title);
		((TextView) findViewById(R.id.tvContent)).setText(order
				.getProblemDesc());
		root = findViewById(R.id.root);
		root.setVisibility(View.GONE);
		root.setOnClickListener(new NotificationOrderClickListener(this));
		// The show task runs at 200 ms and the hide task at 2200 ms after creation, 2000 ms apart;
		// both are posted through the application class.
		LawyerApplication.postDelayed(
				new NotificationHideTask(this), 2200L);
		LawyerApplication.postDelayed(
				new NotificationShowTask(this), 200L);
	}
}
