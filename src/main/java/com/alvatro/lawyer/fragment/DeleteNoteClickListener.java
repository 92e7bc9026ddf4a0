/*
 * Sends a tap on the note header's delete icon to NoteCommentFragment's confirm dialog, using the
 * note id that bindNoteView stored as the icon's tag.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class DeleteNoteClickListener implements View.OnClickListener {
    final NoteCommentFragment owner;

    DeleteNoteClickListener(NoteCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirmDeleteNote(v.getTag().toString());
    }
}
