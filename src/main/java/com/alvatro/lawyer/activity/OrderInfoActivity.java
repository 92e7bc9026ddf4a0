/*
 * Hosts OrderInfoFragment for one order, giving it the launch extras with the order code and
 * needChat flag, and routes the back key to that fragment.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.OrderInfoFragment;

public class OrderInfoActivity extends BaseActivity {
	/**
	 * Kept as a field so onKeyDown can reach the fragment.
	 */
	OrderInfoFragment orderInfoFragment;

	/**
	 * needChat is a Boolean that putBoolean unboxes, so passing null throws NullPointerException.
	 */
	public static void start(Context context, String orderCode, Boolean needChat) {
		Intent intent = new Intent(context, OrderInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(OrderInfoFragment.ARG_ORDER_CODE, orderCode);
		bundle.putBoolean(OrderInfoFragment.ARG_NEED_CHAT, needChat);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderInfoFragment = new OrderInfoFragment();
		orderInfoFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, orderInfoFragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed and left to exitToMain; key repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			orderInfoFragment.exitToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
