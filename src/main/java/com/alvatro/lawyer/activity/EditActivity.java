/*
 * Hosts the fragment that EditTextFragment.newInstance builds from the launching intent's extras.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.EditTextFragment;

public class EditActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content,
                EditTextFragment.newInstance(getIntent().getExtras())).commit();

    }
}
