/*
 * Passes each scroll change of this WebView to one optional listener as new and old horizontal and
 * vertical offsets. Unlike ObservableScrollView, it does not pass the view itself.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll position to an OnScrollPositionListener.
 */
public class ObservableWebView extends WebView {

    /**
     * Only one listener is kept: a later setter call replaces it, and null turns reporting off.
     */
    private OnScrollPositionListener scrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedCallback(OnScrollPositionListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }
}
