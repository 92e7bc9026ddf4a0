/*
 * Hosts LawyerInfoFragment, with no arguments, in the activity_fragment layout. A static launcher
 * starts it from any Context.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.LawyerInfoFragment;

/**
 * 类 名:LawyerInfoActivity.java
 */

public class LawyerInfoActivity extends FragmentActivity
{

    /**
     * Uses a plain explicit intent with no extras or flags.
     */
    public static void launchLawyerInfo(Context context)
    {
        Intent intent = new Intent(context, LawyerInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new LawyerInfoFragment())
                .commit();
    }

}
