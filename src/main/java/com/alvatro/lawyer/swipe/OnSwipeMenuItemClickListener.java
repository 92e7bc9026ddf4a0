package com.alvatro.lawyer.swipe;

/**
 * A tap on a revealed menu item: the row's adapter position, its menu and the item's index in it.
 */
public interface OnSwipeMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
