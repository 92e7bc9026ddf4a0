/*
 * Posted with a delay by WalletFragment to place the indicator under the first tab.
 */
package com.alvatro.lawyer.fragment;

class WalletInitTask implements Runnable {
    final WalletFragment fragment;

    WalletInitTask(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moveIndicator(0);
    }
}
