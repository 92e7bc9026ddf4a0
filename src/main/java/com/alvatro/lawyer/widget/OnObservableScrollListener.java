/*
 * Callback for an ObservableScrollView scroll, giving the new and previous left and top offsets.
 */
package com.alvatro.lawyer.widget;

@SuppressWarnings("WeakerAccess")
public interface OnObservableScrollListener {

    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

}
