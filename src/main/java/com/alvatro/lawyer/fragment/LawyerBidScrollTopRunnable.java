/*
 * Smoothly scrolls the tender fragment's scroll view to the top; showTenderInfo posts it after
 * each render.
 */
package com.alvatro.lawyer.fragment;

class LawyerBidScrollTopRunnable implements Runnable {
    final OrderInfoTenderFragment fragment;

    LawyerBidScrollTopRunnable(OrderInfoTenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
