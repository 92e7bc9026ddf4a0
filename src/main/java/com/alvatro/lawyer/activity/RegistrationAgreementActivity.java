/*
 * Shows the registration agreement by passing a URL and a title through the launch extras to
 * RegistrationAgreementFragment.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.RegistrationAgreementFragment;

public class RegistrationAgreementActivity extends BaseActivity
{
	public static void start(Context ctx, String url, String title)
	{
		Intent it = new Intent(ctx, RegistrationAgreementActivity.class);
		Bundle bundle = new Bundle();
		// The URL is stored under the key "content", not "url"; both keys reach the fragment
		// unchanged as its arguments.
		bundle.putString("content", url);
		bundle.putString("title", title);
		it.putExtras(bundle);
		ctx.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		RegistrationAgreementFragment registAgressFragment = new RegistrationAgreementFragment();
		registAgressFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, registAgressFragment).commit();
	}
}
