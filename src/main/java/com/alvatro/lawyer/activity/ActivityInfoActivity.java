/*
 * Hosts ActivityInfoFragment in the activity_content container of the activity_fragment_2 layout
 * and passes the launching intent's extras on as the fragment's arguments. Before the fragment is
 * added, onCreate tries to make the status bar translucent and tinted. It records whether that
 * worked in a field that getTransparentBarEnabled reports.
 */
package com.alvatro.lawyer.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ActivityInfoFragment;
import com.alvatro.lawyer.manager.StatusBarTintHelper;

/**
 * 类 名:ActivityInfoActivity.java
 */

public class ActivityInfoActivity extends FragmentActivity
{
    /**
     * Starts as true and is rewritten by setupTransparentStatusBar, so its value only means
     * something after onCreate has run that method.
     */
    private boolean transparentBarEnabled = true;

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags alone.
     * For example, flags 0x0 with toEnable true become exactly that bit, and clearing ANDs with
     * its complement. The changed params do not take effect until they are written back with
     * setAttributes.
     */
    private void setTranslucentFlag(boolean toEnable)
    {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (toEnable)
            winParams.flags |= bits;
        else
            winParams.flags &= (~bits);
        window.setAttributes(winParams);
    }

    public void setupTransparentStatusBar()
    {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip the flag and the
        // tint and just record false.
        if (Build.VERSION.SDK_INT >= 19)
        {
            transparentBarEnabled = true;
            setTranslucentFlag(true);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintVisible(true);
            // The tint helper is given the transparent colour resource after it is made visible.
            tintManager.setStatusBarResource(R.color.transparent);

        } else
        {
            transparentBarEnabled = false;
        }
    }

    public boolean getTransparentBarEnabled()
    {
        return transparentBarEnabled;
    }

    /**
     * The status bar is set up after setContentView and before the fragment transaction, so the
     * flag is already applied when the fragment's view is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_2);
        setupTransparentStatusBar();
        ActivityInfoFragment activityInfoFragment = new ActivityInfoFragment();
        activityInfoFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, activityInfoFragment).commit();
    }
}
