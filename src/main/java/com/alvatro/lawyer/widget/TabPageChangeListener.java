/*
 * Keeps a SlidingTabLayout's tab strip in step with its ViewPager and forwards every pager event
 * to the layout's optional pageChangeListener. While scrolling, it moves the strip's indicator
 * partway toward the next tab and passes the same fraction, in pixels, to updateIndicator. It also
 * colors the current tab's text dark and the others light. On selection it snaps the indicator
 * only while the pager is idle.
 */
package com.alvatro.lawyer.widget;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout tabLayout;
    private int scrollState;

    TabPageChangeListener(SlidingTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabCount = tabLayout.tabStrip.getChildCount();
        // Skips positions outside the strip, such as before any tabs exist, so getChildAt below
        // refers to a real tab.
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        tabLayout.tabStrip.setSelectedPositionAndOffset(position, positionOffset);
        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Pixel offset into the current tab: positionOffset 0.25 on a 200px tab gives 50.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        tabLayout.updateIndicator(position, extraOffset);
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            // Every strip child is cast to TextView; any other view throws here.
            TextView textView = (TextView) tabLayout.tabStrip.getChildAt(i);
            if (i == position) {
                textView.setTextColor(Color.parseColor("#393939"));
            } else {
                textView.setTextColor(Color.parseColor("#bfbfbf"));
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // only snap the indicator when the pager is idle
        if (scrollState == 0) {
            tabLayout.tabStrip.setSelectedPositionAndOffset(position, 0f);
            tabLayout.updateIndicator(position, 0);
        }
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so that onPageSelected(int) snaps the indicator only when the state is 0.
        scrollState = state;
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

}
