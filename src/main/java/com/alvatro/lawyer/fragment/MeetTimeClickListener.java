package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.ViewClickCallback;

/**
 * Header of InterviewFragment: the left button leaves, the right one opens the meet times.
 */
class MeetTimeClickListener implements ViewClickCallback {
    final InterviewFragment fragment;

    MeetTimeClickListener(InterviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick(View v) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        fragment.loadMeetDays();
    }
}
