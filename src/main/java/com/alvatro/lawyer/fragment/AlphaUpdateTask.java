/*
 * Runnable posted by the scroll listener that fades the fragment's header in with scrolling,
 * reaching full opacity at 100 dp of scroll.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;

class AlphaUpdateTask implements Runnable {

    final ScrollChangeListener listener;
    final int scrollY;

    AlphaUpdateTask(ScrollChangeListener listener, int scrollY) {
        this.listener = listener;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        // Example: scrollY 150 px at 1.5 px per dp gives 150 / 150 = 1.0. A negative offset counts
        // the same as a positive one because of abs.
        float alpha = Math.abs(1.0f * scrollY / DisplayUtils.dpToPx(listener.fragment.getActivity(), 100));
        Logger.logDebug("" + alpha);
        if (listener.fragment.headBg.getAlpha() <= 1 || alpha <= 1) {
            listener.fragment.headBg.setAlpha(alpha);
            listener.fragment.headTitle.setAlpha(alpha);
        }
    }
}
