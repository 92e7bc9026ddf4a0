/*
 * Opens the profession selection screen in the shared activity_content container, replacing
 * whatever fragment is already there.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ProfessionSelectFragment;

/**
 * Hosts ProfessionSelectFragment and passes the launch extras unchanged to setArguments.
 */
public class ProfessionListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProfessionSelectFragment fragment = new ProfessionSelectFragment();
		// With no launch extras, getExtras returns null, so the fragment then has no arguments.
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment).commit();
	}
}
