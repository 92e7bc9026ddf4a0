/*
 * Shows the llPlan section inside the fragment's contentView while the switch is checked, and sets
 * it to GONE otherwise, so the hidden section takes up no layout space.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.alvatro.lawyer.R;

class PlanVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityReleaseFragment fragment;
    PlanVisibilityListener(ActivityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.contentView.findViewById(R.id.llPlan).setVisibility(View.VISIBLE);
        } else {
            fragment.contentView.findViewById(R.id.llPlan).setVisibility(View.GONE);
        }
    }
}
