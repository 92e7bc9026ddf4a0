/*
 * Opens InviteTabFragment in a NormalActivity when the team list's header row is clicked.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;

class TeamRecordClickListener implements View.OnClickListener {
    final TeamLawyerFragment owner;

    TeamRecordClickListener(TeamLawyerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NormalActivity.start(owner.getActivity(), InviteTabFragment.class.getName());
    }
}
