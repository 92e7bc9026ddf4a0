/*
 * Listens to a PullRefreshLayout animation. It shows the header when the animation starts. When it
 * ends, it either notifies the refresh listener (if refreshing and notification is enabled) or
 * hides the header and animates back to the start.
 */
package com.alvatro.lawyer.widget;

import android.view.View;
import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {

    final PullRefreshLayout refreshLayout;

    RefreshAnimationListener(PullRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        refreshLayout.headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (refreshLayout.refreshing) {
            if (refreshLayout.notifyListener && refreshLayout.refreshListener != null) {
                refreshLayout.refreshListener.onRefresh();
            }
        } else {
            //stop refresh
            refreshLayout.headerView.setVisibility(View.GONE);
            refreshLayout.animateToStart();
        }
        // Records the target's resting top so later drags measure from where the animation left
        // it.
        refreshLayout.currentOffset = refreshLayout.target.getTop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
