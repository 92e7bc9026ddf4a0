/*
 * Opens MessageTypeListFragment in a NormalActivity when the message icon on the tool tab is
 * tapped.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;

class ToolMessageClickListener implements View.OnClickListener {

    final ToolListFragment owner;

    ToolMessageClickListener(ToolListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalActivity.start(owner.getActivity(), MessageTypeListFragment.class.getName());
    }

}
