/*
 * Checked-change listener that ties one view's visibility to a compound button: checked makes
 * targetView VISIBLE, and unchecked makes it GONE so it takes no layout space.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityReleaseFragment owner;
    final View targetView;

    VisibilityCheckListener(ActivityReleaseFragment owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            targetView.setVisibility(View.VISIBLE);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }
}
