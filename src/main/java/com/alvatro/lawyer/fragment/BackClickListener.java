/*
 * Click handler for the header's left image that closes the hosting activity without stepping back
 * through web history.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
