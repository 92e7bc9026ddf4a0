/*
 * Shows ConsultTabFragment, configured by a "pos" index and an "orderNumber" extra that the static
 * starter puts into the intent. The fragment is added only on a fresh start. After recreation, the
 * one the fragment manager restores is kept.
 */
package com.alvatro.lawyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.ConsultTabFragment;

public class ConsultTabActivity extends BaseActivity
{
    /**
     * Puts position under "pos" and orderNumber under "orderNumber". The fragment receives these
     * as its arguments.
     */
    public static void startConsultTab(Activity activity, int position,
                                       String orderNumber)
    {
        Intent intent = new Intent(activity, ConsultTabActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Skipping the transaction when state is being restored keeps a second copy of the
        // fragment from replacing the restored one.
        if (savedInstanceState == null)
        {
            ConsultTabFragment consultTabFragment = new ConsultTabFragment();
            consultTabFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_content,
                    consultTabFragment).commit();
        }
    }
}
