/*
 * Forwards a tap on a note's delete icon to NoteListAdapter.deleteNote, reading the note id from
 * the tapped view's tag that getView set.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

class DeleteNoteClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;

    DeleteNoteClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteNote(view.getTag().toString());
    }
}
