/*
 * Tracks the city list's scroll position on the owner. Each time scrolling stops, it posts a
 * CitySplitRunnable, which moves the letter index to match the rows on screen.
 */
package com.alvatro.lawyer.fragment;

import android.widget.AbsListView;

import com.alvatro.lawyer.common.LawyerApplication;

class CityScrollListener implements AbsListView.OnScrollListener {
    final CityChooseFragment owner;

    CityScrollListener(CityChooseFragment f) {
        owner = f;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiblePosition,
                         int visibleCount, int totalCount) {
        owner.firstVisible = firstVisiblePosition;
        // Stores the total item count, which CitySplitRunnable uses as its upper bound.
        owner.lastVisible = totalCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            LawyerApplication.post(new CitySplitRunnable(this));
        }
    }
}
