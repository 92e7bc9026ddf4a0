package com.alvatro.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.widget.ViewClickCallback;

/**
 * The lawyer friend list as a screen of its own: LawyerFriendListFragment with a header whose
 * right button opens FriendSearchFragment.
 */
public class FriendListFragment extends LawyerFriendListFragment implements ViewClickCallback {

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Set after the super call, which turns the header off for the tab version.
        showHead = true;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.tab_lawyer_friend));
        headView.setRightImage(R.drawable.search_bg);
        headView.setOnClickListener(this);
    }

    @Override
    public void onPrimaryClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        NormalActivity.start(getActivity(), FriendSearchFragment.class.getName());
    }
}
