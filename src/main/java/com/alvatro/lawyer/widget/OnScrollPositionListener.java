/*
 * Receives the current and previous left and top scroll positions as four integers.
 */
package com.alvatro.lawyer.widget;

/**
 * 通知scroll view位置改变
 */
@SuppressWarnings("WeakerAccess")
public interface OnScrollPositionListener {

    void onScrollPositionChanged(int currL, int currT, int oldL, int oldT);

}
