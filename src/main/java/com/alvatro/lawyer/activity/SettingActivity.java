/*
 * Opens the settings screen in the activity_content container; start supplies no extras.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.SettingFragment;

public class SettingActivity extends BaseActivity
{
	public static void start(Context context)
	{
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A new SettingFragment replaces the container's content on every creation, including
		// recreation.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new SettingFragment()).commit();
	}
}
