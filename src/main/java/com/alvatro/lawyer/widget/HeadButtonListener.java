package com.alvatro.lawyer.widget;

/**
 * Clicks on a HeadView's two buttons; the same callback as ViewClickCallback, so an implementation
 * can be given to HeadView.setOnClickListener.
 */
public interface HeadButtonListener extends ViewClickCallback {
}
