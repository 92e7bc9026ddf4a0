/*
 * Delayed page change posted by moveIndicator; it checks the pager's current item again so a page
 * already reached by swiping is not set a second time.
 */
package com.alvatro.lawyer.fragment;

class WalletPageSwitchTask implements Runnable {

    final int page;
    final WalletFragment fragment;

    WalletPageSwitchTask(WalletFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        if (fragment.viewPager.getCurrentItem() != page) {
            fragment.viewPager.setCurrentItem(page, true);
        }
    }
}
