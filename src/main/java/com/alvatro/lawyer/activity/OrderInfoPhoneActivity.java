/*
 * Hosts PhoneOrderInfoFragment, which can be opened two ways. start passes a whole OrderItemBean
 * under ARG_ORDER_ITEM, while startWithPhone passes only an order code under ARG_ORDER_CODE.
 * Either way, the full launch extras become the fragment's arguments, so only one of the two keys
 * is set.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.OrderItemBean;
import com.alvatro.lawyer.fragment.PhoneOrderInfoFragment;

public class OrderInfoPhoneActivity extends BaseActivity {
	PhoneOrderInfoFragment phoneFragment;

	/**
	 * order must be Serializable to travel in the bundle; the fragment receives a deserialized
	 * copy after the intent crosses processes.
	 */
	public static void start(Context context, OrderItemBean order) {
		Intent it = new Intent(context, OrderInfoPhoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PhoneOrderInfoFragment.ARG_ORDER_ITEM, order);
		it.putExtras(bundle);
		context.startActivity(it);
	}

	public static void startWithPhone(Context context, String order) {
		Intent it = new Intent(context, OrderInfoPhoneActivity.class);
		Bundle bundle = new Bundle();
		// The code is stored with putSerializable, but the value is still a String, so getString
		// on that key also returns it.
		bundle.putSerializable(PhoneOrderInfoFragment.ARG_ORDER_CODE, order);
		it.putExtras(bundle);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneFragment = new PhoneOrderInfoFragment();
		phoneFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, phoneFragment).commit();
	}
}
