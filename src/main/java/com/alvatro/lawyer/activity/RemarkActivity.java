/*
 * Opens the remark editing screen in the activity_content container.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.EditRemarkFragment;

/**
 * Hosts EditRemarkFragment and passes the launch extras through to setArguments.
 */
public class RemarkActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EditRemarkFragment fragment = new EditRemarkFragment();
		// With no launch extras, getExtras returns null and the fragment gets no arguments;
		// callers must supply whatever keys the fragment reads.
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment).commit();
	}
}
