/*
 * Keyboard listener that copies the shown or hidden flag into inputVisible, which
 * showCommentWindow and the popup's dismiss listener read.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.inject.CheckedChangeListener;

class CommentInputCallback implements CheckedChangeListener {

    final CommentFragment fragment;

    CommentInputCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(boolean checked) {
        fragment.inputVisible = checked;
    }
}
