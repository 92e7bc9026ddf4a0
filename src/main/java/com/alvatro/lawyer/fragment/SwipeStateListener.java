/*
 * Keeps the list's pull-to-refresh off while a row is swiped. onSwipeStart() disables it and stops
 * its spinner. It comes back when onSwipeEnd() reports position -1, or 200 ms after the menu
 * closes through an EnableRefreshRunnable posted on LawyerApplication.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.swipe.OnSwipeStateListener;
import com.alvatro.lawyer.util.Logger;

class SwipeStateListener implements OnSwipeStateListener {

    final MessageInfoListFragment owner;


    SwipeStateListener(MessageInfoListFragment pa) {
        owner = pa;
    }

    @Override
    public void onMenuClosed() {
        Logger.logDebug("onClosedMenu=");
        if (owner.refreshLayout != null) {
            final Runnable run = new EnableRefreshRunnable(this);
            LawyerApplication.postDelayed(run, 200L);
        }
    }

    @Override
    public void onSwipeStart(int position) {
        if (owner.refreshLayout != null) {
            owner.refreshLayout.setEnabled(false);
            owner.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSwipeEnd(int position) {
        Logger.logDebug("onSwipeEnd=" + position);
        // Only -1 restores refresh; an end at a real row position leaves it disabled until the
        // menu closes.
        if (position == -1) {
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setEnabled(true);
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }
}
