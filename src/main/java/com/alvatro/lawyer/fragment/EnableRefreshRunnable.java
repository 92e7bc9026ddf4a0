/*
 * Re-enables pull-to-refresh on the MessageInfoListFragment reached through owner.owner and stops
 * its spinner; SwipeStateListener posts it 200 ms after a swipe menu closes.
 */
package com.alvatro.lawyer.fragment;

class EnableRefreshRunnable implements Runnable {

    final SwipeStateListener owner;

    EnableRefreshRunnable(SwipeStateListener pa) {
        owner = pa;
    }

    @Override
    public void run() {
        owner.owner.refreshLayout.setEnabled(true);
        owner.owner.refreshLayout.setRefreshing(false);
    }
}
