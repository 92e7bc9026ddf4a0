/*
 * Confirm handler for deleting one comment on the note comment screen. It sends the delete request
 * and at once updates the owner's list, without waiting for any reply.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LawyerNoteCommentItemBean;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogActionListener;

import java.util.TreeMap;

class CommentDeleteListener implements DialogActionListener {
    final NoteCommentFragment owner;
    final LawyerNoteCommentItemBean comment;

    CommentDeleteListener(NoteCommentFragment owner, LawyerNoteCommentItemBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void OnFirstListener() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("commentId", comment.getCommentId());
        // The request has a null callback, so the server's answer is not handled; the comment is
        // removed locally in any case.
        UrlRequest.newRequest("/lawyer/note/comment/delete", map, null).enqueue();
        owner.comments.remove(comment);
        owner.adapter.notifyDataSetChanged();
        // This count is the number of loaded comments, not the server total that onDataLoaded
        // shows.
        owner.commentCountText.setText(owner.getString(R.string.comment) + " " + owner.comments.size());
        // Removing the last loaded comment closes the whole screen.
        if (owner.comments.size() == 0) {
            owner.getActivity().finish();
        }
    }

    @Override
    public void OnSecondListener() {

    }
}
