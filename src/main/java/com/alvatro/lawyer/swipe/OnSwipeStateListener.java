package com.alvatro.lawyer.swipe;

/**
 * Swipe progress of SwipeMenuListView. onSwipeEnd gets the position whose menu stays open, or -1
 * when the swipe leaves no menu open. onMenuClosed follows the closing of an open menu.
 */
public interface OnSwipeStateListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);

    void onMenuClosed();
}
