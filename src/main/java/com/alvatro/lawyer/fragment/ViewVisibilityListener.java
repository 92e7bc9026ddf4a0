/*
 * Ties one view's visibility to a switch: VISIBLE when checked, GONE when unchecked, so the
 * unchecked view also gives up its layout space.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.CompoundButton;

class ViewVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityReleaseFragment fragment;
    final View view;
    ViewVisibilityListener(ActivityReleaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
