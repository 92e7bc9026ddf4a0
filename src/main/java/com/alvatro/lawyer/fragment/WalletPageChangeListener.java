package com.alvatro.lawyer.fragment;

import android.support.v4.view.ViewPager;

class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    final WalletFragment fragment;

    WalletPageChangeListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the two-element tabButtons array, so only pages 0 and 1 are valid.
        // Checking the button triggers the tab listener, which moves the indicator.
        fragment.tabButtons[position].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
