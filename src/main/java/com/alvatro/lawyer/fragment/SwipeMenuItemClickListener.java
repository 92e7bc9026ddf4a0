/*
 * Turns a tap on the swipe menu's index-0 button, the delete item that SwipeMenuFactory adds, into
 * deleteMessage() for that row's item in messageItems; other indexes do nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.bean.MessageInfoItemBean;
import com.alvatro.lawyer.swipe.OnSwipeMenuItemClickListener;
import com.alvatro.lawyer.swipe.SwipeMenu;

class SwipeMenuItemClickListener implements OnSwipeMenuItemClickListener {

    final MessageInfoListFragment owner;

    SwipeMenuItemClickListener(MessageInfoListFragment pa) {
        owner = pa;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        MessageInfoItemBean bean = owner.messageItems.get(position);
        switch (index) {
            case 0:
                owner.deleteMessage(bean);
                break;
        }
    }
}
