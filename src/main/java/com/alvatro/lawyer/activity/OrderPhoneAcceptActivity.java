package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.OrderPhoneAcceptFragment;

import java.io.Serializable;

public class OrderPhoneAcceptActivity extends BaseActivity { OrderPhoneAcceptFragment
 acceptFragment;

	/**
	 * order must be Serializable to travel in the intent. The whole extras bundle, holding it
	 * under orderObjectKey, goes to the fragment.
	 */
	public static void start(Context context, Serializable order) {
		Intent it = new Intent(context, OrderPhoneAcceptActivity.class);
		it.putExtra(OrderPhoneAcceptFragment.orderObjectKey, order);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		acceptFragment = new OrderPhoneAcceptFragment();
		acceptFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, acceptFragment).commit();
	}
}
