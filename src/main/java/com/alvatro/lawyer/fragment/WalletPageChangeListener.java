package com.alvatro.lawyer.fragment;

import android.support.v4.view.eb;

class WalletPageChangeListener implements eb {
    final WalletFragment fragment;

    WalletPageChangeListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void a(int arg0) {
        // arg0 indexes the two-element tabButtons array, so only pages 0 and 1 are valid. Checking
        // the button triggers the tab listener, which moves the indicator.
        fragment.tabButtons[arg0].setChecked(true);
    }

    @Override
    public void b(int arg0) {

    }
}
