/*
 * Scrolls the comment screen's list back to the note header at position 0 whenever the note text
 * is expanded or collapsed. The isShowAll flag is not used.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.widget.OnToggleListener;

class ScrollToTopListener implements OnToggleListener {
    final NoteCommentFragment owner;

    ScrollToTopListener(NoteCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean isShowAll, View textView) {
        owner.listView.setSelection(0);
    }
}
