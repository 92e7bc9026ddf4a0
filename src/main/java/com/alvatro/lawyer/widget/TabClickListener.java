/*
 * Switches the SlidingTabLayout's pager to the clicked tab. The tab is found by comparing the
 * clicked view with each strip child by identity; clicks on other views do nothing.
 */
package com.alvatro.lawyer.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final SlidingTabLayout tabLayout;

    TabClickListener(SlidingTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            if (v == tabLayout.tabStrip.getChildAt(i)) {
                tabLayout.viewPager.setCurrentItem(i);
                break;
            }
        }
    }

}
