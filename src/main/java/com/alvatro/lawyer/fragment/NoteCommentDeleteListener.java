/*
 * Confirm handler for deleting the note itself from the comment screen. It shows the loading view
 * and sends the delete request with NoteCommentFragment as callback; on success, that fragment's
 * onDataLoaded closes the screen.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.NoteDeleteRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class NoteCommentDeleteListener implements DialogActionListener {
    final NoteCommentFragment owner;
    final String noteId;

    NoteCommentDeleteListener(NoteCommentFragment owner, String noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }

    @Override
    public void OnFirstListener() {
        owner.showLoading();
        NoteDeleteRequest.deleteNote(noteId, owner).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
