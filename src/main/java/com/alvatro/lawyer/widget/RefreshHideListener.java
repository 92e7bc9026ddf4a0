/*
 * Finishes a PullRefreshLayout hide animation by removing the header view from layout and syncing
 * currentOffset to the target's final top.
 */
package com.alvatro.lawyer.widget;

import android.view.View;
import android.view.animation.Animation;

class RefreshHideListener implements Animation.AnimationListener {

    final PullRefreshLayout refreshLayout;

    RefreshHideListener(PullRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshLayout.headerView.setVisibility(View.GONE);
        refreshLayout.currentOffset = refreshLayout.target.getTop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
