/*
 * Keeps the image browser's title in step with the pager; only page selection matters, so the
 * scroll callbacks do nothing.
 */
package com.alvatro.lawyer.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageBrowseFragment browser;

    PageChangeListener(ImageBrowseFragment browser){
        this.browser = browser;
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based page to the 1-based title number, so page 2 shows 3.
        browser.updateTitle(position + 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
