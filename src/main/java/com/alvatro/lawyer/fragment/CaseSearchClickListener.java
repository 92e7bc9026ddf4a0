/*
 * Opens CaseSearchFragment inside NormalActivity when the search icon in the case-list tab header
 * is clicked.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;

class CaseSearchClickListener implements View.OnClickListener {

    final CaseListFragment fragment;

    CaseSearchClickListener(CaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NormalActivity.start(fragment.getActivity(), CaseSearchFragment.class.getName());
    }
}
