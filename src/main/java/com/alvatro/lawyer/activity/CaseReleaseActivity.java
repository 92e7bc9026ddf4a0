/*
 * Shows CaseInfoFragment, built from the intent's extras, inside the base layout, and lets that
 * fragment intercept the back key. A first back press goes to the fragment's handleBack, and it is
 * consumed only when that method returns true. Otherwise the key follows the normal activity
 * behaviour.
 */
package com.alvatro.lawyer.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.CaseInfoFragment;
import com.alvatro.lawyer.util.Logger;

public class CaseReleaseActivity extends BaseActivity {
    /**
     * Holds the fragment created in this activity's onCreate; onKeyDown relies on it being set.
     */
    CaseInfoFragment caseInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        caseInfoFragment = new CaseInfoFragment();
        caseInfoFragment.setArguments(getIntent().getExtras());
        // The tag "CaseInfoFragment" lets the fragment be found later through the fragment
        // manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_content,
                caseInfoFragment, "CaseInfoFragment").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        Logger.logWithTag("onKeyDown", "keyCode=" + keyCode);
        // Because of short-circuit evaluation, handleBack is called only for the first back event
        // (repeat count 0). Auto-repeated back events and all other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && caseInfoFragment.handleBack()) {
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }
}
