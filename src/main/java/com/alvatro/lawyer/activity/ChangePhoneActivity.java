/*
 * Hosts ChangePhoneFragment in the base layout's container, and offers a static launcher that
 * starts it with no extras.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ChangePhoneFragment;

/**
 * 类 名:ChangePhoneActivity.java
 */

public class ChangePhoneActivity extends BaseActivity
{
    /**
     * Starts this activity with a plain explicit intent. The fragment receives no arguments either
     * way.
     */
    public static void launchChangePhone(Context context)
    {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id
                .activity_content, new ChangePhoneFragment()).commit();
    }
}
