/*
 * Hosts CustomerInfoFragment in the base container and passes the intent's extras on as its
 * arguments. These may be null.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.CustomerInfoFragment;

/**
 * 类 名:CustomerInfoActivity.java
 */

public class CustomerInfoActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CustomerInfoFragment customerInfoFragment = new CustomerInfoFragment();
        customerInfoFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content,
                customerInfoFragment).commit();
    }
}
