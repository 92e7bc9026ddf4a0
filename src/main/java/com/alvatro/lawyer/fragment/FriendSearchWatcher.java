/*
 * Runs FriendSearchFragment's filter again after every edit of the search box.
 */
package com.alvatro.lawyer.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters FriendSearchFragment's list again on each change of the keyword.
 */
class FriendSearchWatcher implements TextWatcher {
    final FriendSearchFragment fragment;

    FriendSearchWatcher(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // filterFriends reads the box itself, so s is not passed. Each run rebuilds the shown list
        // from all loaded friends.
        fragment.filterFriends();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
