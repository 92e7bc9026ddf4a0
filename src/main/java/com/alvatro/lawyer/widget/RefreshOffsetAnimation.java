/*
 * Forwards each frame's interpolated time, from 0 to 1, to the layout's moveToDragOffset instead
 * of transforming a view itself.
 */
package com.alvatro.lawyer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshOffsetAnimation extends Animation {

    final PullRefreshLayout refreshLayout;

    RefreshOffsetAnimation(PullRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        refreshLayout.moveToDragOffset(interpolatedTime);
    }

}
