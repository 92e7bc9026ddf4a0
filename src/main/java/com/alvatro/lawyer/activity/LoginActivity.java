/*
 * Shows the login screen by hosting LoginFragment, which receives the launching intent's extras as
 * its arguments.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.LoginFragment;

public class LoginActivity extends BaseActivity
{

    public static void launchLogin(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LoginFragment loginFragment = new LoginFragment();
        // Extras are null when started through launchLogin, which adds none.
        loginFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content,
                loginFragment).commit();
    }
}
