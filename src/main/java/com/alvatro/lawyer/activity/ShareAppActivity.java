/*
 * Hosts ShareFragment in the activity_content container without any arguments.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ShareFragment;

public class ShareAppActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new ShareFragment()).commit();
	}
}
