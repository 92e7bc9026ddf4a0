/*
 * Confirm handler for deleting a note from the list screen. It shows the loading view, sends the
 * delete request with NoteListFragment as callback (which removes the matching row on success),
 * and then logs a stat event.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.NoteDeleteRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogActionListener;

class NoteListDeleteListener implements DialogActionListener {
    final NoteListFragment owner;
    final String noteId;

    NoteListDeleteListener(NoteListFragment owner, String noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }

    @Override
    public void OnFirstListener() {
        owner.showLoading();
        NoteDeleteRequest.deleteNote(noteId, owner).enqueue();
        StatLogger.getInstance().addLog("1003", "16_0_0_1_1");
    }

    @Override
    public void OnSecondListener() {

    }
}
