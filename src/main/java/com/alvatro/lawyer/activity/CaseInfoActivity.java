/*
 * Hosts a CaseInfoFragment, passing the launching intent's extras through as its arguments so it
 * can read them.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.CaseInfoFragment;

public class CaseInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CaseInfoFragment fragment = new CaseInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        // Replace puts this fragment in the activity_content container in place of anything
        // already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment).commit();
    }
}
