/*
 * Slides the layout's target linearly from fromOffset to finalOffset as interpolatedTime runs from
 * 0 to 1.
 */
package com.alvatro.lawyer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshTargetAnimation extends Animation {

    final PullRefreshLayout refreshLayout;

    RefreshTargetAnimation(PullRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int dragOffset = refreshLayout.finalOffset - refreshLayout.fromOffset;
        int targetTop = refreshLayout.fromOffset + (int) (dragOffset * interpolatedTime);
        // Turns the absolute top into a delta from the current top. With fromOffset 0, finalOffset
        // 120 and time 0.5 the top is 60; if the target sits at 40, it moves by 20.
        int offset = targetTop - refreshLayout.target.getTop();
        refreshLayout.setTargetOffsetTop(offset, false /* requires update */);
    }

}
