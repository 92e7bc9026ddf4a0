/*
 * Long-press handler for the message list that does nothing and returns false, so the long press
 * is reported as not consumed.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageInfoListFragment owner;

    MessageItemLongClickListener(MessageInfoListFragment pa) {
        owner = pa;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
