/*
 * Shows the static dome layout instead of a fragment.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;

/**
 * 类 名:DomeActivity.java
 */

public class DomeActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Replaces the activity_fragment layout that BaseActivity.onCreate just installed.
        setContentView(R.layout.dome);
    }
}
