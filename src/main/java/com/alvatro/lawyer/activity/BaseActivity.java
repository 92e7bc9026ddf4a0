/*
 * Shared base for activities that show a single fragment: onCreate installs the activity_fragment
 * layout, and subclasses then fill its activity_content container. applyStatusBarTint is not
 * called here. When a caller runs it, it makes the status bar translucent and tinted on API 19 and
 * later and returns whether it did so.
 */
package com.alvatro.lawyer.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.manager.StatusBarTintHelper;

public class BaseActivity extends FragmentActivity
{
    /**
     * Changes only the translucent-status bit, keeping the other window flags, and writes the
     * params back so the change takes effect.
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

    /**
     * Returns true after it has applied the flag and the transparent tint, and false on devices
     * below API 19, where nothing is changed.
     */
    public boolean applyStatusBarTint()
    {
        boolean transparentBarEnabled = true;
        if (Build.VERSION.SDK_INT >= 19)
        {
            setTranslucentFlag(true);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
            tintManager.setTintVisible(true);
            tintManager.setStatusBarResource(R.color.transparent);

        } else
        {
            transparentBarEnabled = false;
        }
        return transparentBarEnabled;
    }

    /**
     * Subclasses call super.onCreate first so that R.id.activity_content exists before they
     * replace its contents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
    }
}
