/*
 * Title-bar callback for LawyerInfoFragment: the primary button finishes the activity without
 * saving, and the secondary button runs saveAccountInfo, which validates and sends the update.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

class InfoTitleBarListener implements ViewClickCallback {
    final LawyerInfoFragment fragment;

    InfoTitleBarListener(LawyerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        fragment.saveAccountInfo();
    }
}
