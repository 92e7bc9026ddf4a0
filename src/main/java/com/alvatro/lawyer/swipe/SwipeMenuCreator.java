package com.alvatro.lawyer.swipe;

/**
 * Fills the menu of one list row with its items. SwipeMenuListView calls it once for every row it
 * builds.
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
