/*
 * Scroll callback for the page's web view. It hands each new vertical offset to an AlphaUpdateTask
 * posted through the application, so the header fades as the page scrolls.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.widget.OnScrollPositionListener;

class ScrollChangeListener implements OnScrollPositionListener {
    final WebViewFragment fragment;

    ScrollChangeListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollPositionChanged(int l, int t, int oldl, int oldt) {
        LawyerApplication.post(new AlphaUpdateTask(this, t));
    }
}
