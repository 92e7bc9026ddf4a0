/*
 * Title bar handler for the note list. The primary click closes the activity, and the secondary
 * click (the add button) branches on account state.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.AddLawyerEssayActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

class NoteListTitleBarListener implements ViewClickCallback {
    final NoteListFragment owner;

    NoteListTitleBarListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        // Approved lawyers open the essay editor with request code 0, which NoteListFragment
        // answers by reloading the first page. Logged-out users go to login. Logged-in users
        // without approval see a prompt whose confirm button opens the approval screen through
        // AuthNowListener.
        if (AccountManager.getInstance().isLawyerApproved()) {
            Intent intent = new Intent(owner.getActivity(), AddLawyerEssayActivity.class);
            owner.startActivityForResult(intent, 0);
            StatLogger.getInstance().addLog("1003", "16_1_0_0_0");
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.launchLogin(owner.getActivity());
        } else {
            DialogHelper.showCustomConfirmDialog(owner.getActivity(), owner.getString(R.string.no_lawyer_hint), owner.getString(R.string.auth_now), new AuthNowListener(this));
        }
    }
}
