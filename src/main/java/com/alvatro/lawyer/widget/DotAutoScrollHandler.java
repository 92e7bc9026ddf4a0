/*
 * Drives a ViewPagerDot's looping pager from the main-thread message queue. FAKE_FIRST_PAGE and
 * FAKE_LAST_PAGE jump from an edge page to its matching real page without animation.
 * START_SCROLLING advances one page with animation and reposts itself, so a single message keeps
 * the pager cycling every 8 seconds. The pager is held weakly so a pending message does not keep
 * it alive; once it is collected, every message is dropped.
 */
package com.alvatro.lawyer.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DotAutoScrollHandler extends Handler {

    public static final int START_SCROLLING = 2;
    public static final int FAKE_LAST_PAGE = 1;
    public static final int FAKE_FIRST_PAGE = 0;
    WeakReference<ViewPagerDot> dotRef;

    public DotAutoScrollHandler(ViewPagerDot dot) {
        dotRef = new WeakReference<>(dot);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Indices 0 and pageCount-1 are the edge copies. With pageCount 5, index 0 is sent to 1
        // and index 4 to 3, both without animation so the jump is not seen.
        if (dotRef.get() == null) {
            return;
        } else if (msg.what == FAKE_FIRST_PAGE) {
            // 首个假item被显示
            dotRef.get().setPage(1);//更新圆点
            // 更新到第一个实际item
            dotRef.get().viewPager.setCurrentItem(1, false);
        } else if (msg.what == FAKE_LAST_PAGE) {
            // 最后一个假item被显示
            dotRef.get().setPage(dotRef.get().pageCount - 2);//更新圆点
            // 更新到最后一个实际item
            dotRef.get().viewPager.setCurrentItem(dotRef.get().pageCount - 2, false);
        } else if (msg.what == START_SCROLLING) {
            // Advances one page, wrapping to 0 once the next index reaches getAdapter().getCount(), then
            // schedules the next tick 8 seconds later.
            if (dotRef.get().viewPager != null) {
                int nextPageIndex = dotRef.get().viewPager.getCurrentItem() + 1;
                dotRef.get().viewPager.setCurrentItem(
                        nextPageIndex >= dotRef.get().viewPager.getAdapter().getCount() ? 0
                                : nextPageIndex, true);
                // Clearing before posting leaves at most one tick queued on the dot's handler, so
                // ticks posted by touches and by this loop do not pile up into faster scrolling.
                dotRef.get().handler.removeMessages(START_SCROLLING);
                dotRef.get().handler.sendEmptyMessageDelayed(START_SCROLLING,
                        8000);
            }
        }
    }

}
