/*
 * Smoothly scrolls the phone order fragment's scroll view back to its top when run.
 */
package com.alvatro.lawyer.fragment;

class ScrollTopRunnable implements Runnable {
    final PhoneOrderInfoFragment fragment;

    ScrollTopRunnable(PhoneOrderInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
