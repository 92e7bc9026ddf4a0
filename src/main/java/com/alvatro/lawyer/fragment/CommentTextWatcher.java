package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvatro.lawyer.util.StringUtils;

/**
 * Enables the send button only while the comment holds more than blanks: the popup's send button
 * for a case comment (CommentFragment), the title bar's send text for a note comment
 * (CommentSendFragment).
 */
class CommentTextWatcher implements TextWatcher {
    final View sendButton;

    CommentTextWatcher(CommentFragment owner, View sendButton) {
        this.sendButton = sendButton;
    }

    CommentTextWatcher(CommentSendFragment owner) {
        this.sendButton = owner.headView.rightView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendButton.setEnabled(!StringUtils.isBlank(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
