package com.alvatro.lawyer.fragment;

/**
 * Keeps the header count in step with paging. Positions are 0-based and are shown plus one.
 */
class PageChangeListener implements android.support.v4.view.eb {

    final ImageBrowseFragment browser;

    PageChangeListener(ImageBrowseFragment browser){
        this.browser = browser;
    }

    @Override
    public void a(int position) {
        browser.updateTitle(position + 1);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }
}
