/*
 * Hosts ProfessionFragment without arguments, so any launch extras are not passed on to it.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ProfessionFragment;

public class ProfessionActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new ProfessionFragment()).commit();
    }
}
