package com.alvatro.lawyer.fragment;

import android.view.View;

/**
 * Posted by MeetOrderInfoFragment when the order needs no action: once the bottom bar has slid
 * away it is removed from the layout.
 */
class HideBottomBarRunnable implements Runnable {
    final MeetOrderInfoFragment fragment;

    HideBottomBarRunnable(MeetOrderInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bottomSwitcher.setVisibility(View.GONE);
    }
}
