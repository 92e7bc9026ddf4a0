/*
 * Hosts CityChooseFragment, with no arguments, in the container provided by BaseActivity's layout.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.CityChooseFragment;

public class CityChooseActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, new CityChooseFragment()).commit();
    }
}
