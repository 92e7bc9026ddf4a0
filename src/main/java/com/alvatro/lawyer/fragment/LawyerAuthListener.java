/*
 * Answers the dialog shown when an unapproved user taps the tool with code TOOL_02. The first
 * action opens AuthFragment2 for a logged-in user and the login screen otherwise, and the second
 * action does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class LawyerAuthListener implements DialogActionListener {
    final ToolItemClickListener owner;

    LawyerAuthListener(ToolItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // owner.owner is the ToolListFragment behind the tool click listener, and its activity
            // starts the next screen.
            NormalActivity.start(owner.owner.getActivity(), AuthFragment2.class.getName());
        } else {
            LoginActivity.launchLogin(owner.owner.getActivity());
        }
    }

    @Override
    public void OnSecondListener() {
        // Nothing to do.
    }
}
