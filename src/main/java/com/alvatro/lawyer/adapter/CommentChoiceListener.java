/*
 * Handles the two choices in the dialog shown when the signed-in user taps their own comment. The
 * first choice opens the comment-send screen as a reply to that comment. The second hands the
 * comment to the owning fragment, which asks for confirmation before deleting it.
 */
package com.alvatro.lawyer.adapter;

import android.os.Bundle;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.bean.LawyerNoteCommentItemBean;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.util.DialogActionListener;

class CommentChoiceListener implements DialogActionListener {
    final CommentListAdapter adapter;
    final LawyerNoteCommentItemBean comment;

    CommentChoiceListener(CommentListAdapter adapter, LawyerNoteCommentItemBean commentItemBean) {
        this.adapter = adapter;
        this.comment = commentItemBean;
    }

    @Override
    public void OnFirstListener() {
        // Uses the same extras that CommentListAdapter.onClick builds for replying to someone
        // else's comment: the note id, the target comment id, a title made of the answer string
        // plus the author's name, and the add-comment endpoint.
        Bundle bundle = new Bundle();
        bundle.putString(CommentSendFragment.ARG_ID, comment.getNoteId());
        bundle.putString(CommentSendFragment.ARG_TO_ID, comment.getCommentId());
        bundle.putString(CommentSendFragment.ARG_TITLE, adapter.context.getString(R.string.answer) + comment.getAccountName());
        bundle.putString(CommentSendFragment.ARG_URL, "/lawyer/note/comment/add");
        NormalActivity.startWithExtras(adapter.context, CommentSendFragment.class.getName(), bundle);
    }

    @Override
    public void OnSecondListener() {
        adapter.fragment.confirmDeleteComment(comment);
    }
}
