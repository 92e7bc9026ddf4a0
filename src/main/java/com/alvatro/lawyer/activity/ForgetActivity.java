/*
 * Runs the forgotten-password flow by hosting RegisterFragment with no arguments. A static
 * launcher starts it with a plain intent.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.RegisterFragment;

public class ForgetActivity extends BaseActivity
{

    public static void launchForget(Context context)
    {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment gets no arguments, so nothing here tells it apart from another use of
        // RegisterFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_content, new RegisterFragment()).commit();
    }
}
