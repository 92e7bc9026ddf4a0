/*
 * Hosts OrderPhoneCompleteFragment and passes the order code and call duration from start through
 * as the fragment's arguments.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.OrderPhoneCompleteFragment;

public class OrderPhoneCompleteActivity extends BaseActivity{

    /**
     * The int parameter is named during but is stored under the key "duration", so the fragment
     * must read that key with an int getter.
     */
    public static void start(Context context, String orderCode, int during){
        Intent it = new Intent(context, OrderPhoneCompleteActivity.class);
        it.putExtra("orderCode", orderCode);
        it.putExtra("duration", during);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderPhoneCompleteFragment completeFragment = new OrderPhoneCompleteFragment();
        completeFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, completeFragment).commit();
    }
}
