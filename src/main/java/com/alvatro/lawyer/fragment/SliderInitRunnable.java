/*
 * Runs 500 ms after tab setup: reveals the hidden underline and moves it to tab 0, which also
 * reloads the first page.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class SliderInitRunnable implements Runnable {

    final CaseListFragment fragment;

    SliderInitRunnable(CaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.slider.setVisibility(View.VISIBLE);
        fragment.moveSlider(0);
    }
}
