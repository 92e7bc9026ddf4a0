/*
 * Hosts FeedbackFragment, with no arguments, in the container provided by BaseActivity's layout.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new FeedbackFragment()).commit();
    }
}
