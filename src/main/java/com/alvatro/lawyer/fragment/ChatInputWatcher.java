package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvatro.lawyer.util.StringUtils;

/**
 * Enables the send view only while the input holds more than blanks, so an empty message cannot be
 * sent.
 */
class ChatInputWatcher implements TextWatcher {
    final ChatFragment owner;

    ChatInputWatcher(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.sendView.setEnabled(!StringUtils.isBlank(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
