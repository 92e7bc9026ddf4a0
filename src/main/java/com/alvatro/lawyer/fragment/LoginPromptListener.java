/*
 * Answers a confirm dialog from HomeLawyerFragment: the first action opens AuthFragment2 in a
 * NormalActivity, and the second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class LoginPromptListener implements DialogActionListener {
    final HomeLawyerFragment owner;

    LoginPromptListener(HomeLawyerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        NormalActivity.start(owner.getActivity(), AuthFragment2.class.getName());
    }

    @Override
    public void OnSecondListener() {
        // Nothing to do.
    }

}
