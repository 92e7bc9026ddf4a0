/*
 * Confirm-button handler for the prompt that NoteListTitleBarListener shows to logged-in users
 * without lawyer approval. The cancel button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class AuthNowListener implements DialogActionListener {
    final NoteListTitleBarListener listener;

    AuthNowListener(NoteListTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnFirstListener() {
        // Opens AuthFragment2 inside NormalActivity. It is hosted by the activity of the list
        // fragment that owns the title-bar listener.
        NormalActivity.start(listener.owner.getActivity(), AuthFragment2.class.getName());
    }

    @Override
    public void OnSecondListener() {

    }
}
