/*
 * Opens MessageTypeListFragment in a NormalActivity when the message icon on the news list is
 * tapped.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;

class MessageClickListener implements View.OnClickListener {

    final NewsListFragment owner;

    MessageClickListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalActivity.start(owner.getActivity(), MessageTypeListFragment.class.getName());
    }

}
