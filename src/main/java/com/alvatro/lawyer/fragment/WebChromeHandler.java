/*
 * Drives the about page's progress bar and reacts to page titles. The bar hides once progress
 * reaches 100 and reappears for any lower value. A title matching the fixed error title shows the
 * owner's network-error view, and any other title posts a RefreshRunnable after a 500 ms delay.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvatro.lawyer.common.LawyerApplication;

class WebChromeHandler extends WebChromeClient {
    final AboutUsFragment owner;

    WebChromeHandler(AboutUsFragment f) {
        owner = f;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        owner.progressBar.setProgress(progress);
        if (progress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            if (owner.progressBar.getVisibility() == View.GONE) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
            owner.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title check ignores case. onReceivedTitle can run more than once per page, and each
        // other title posts another delayed RefreshRunnable.
        if (title.equalsIgnoreCase("找不到网页")) {
            owner.showNetworkError();
        } else {
            LawyerApplication.postDelayed(new RefreshRunnable(this), 500);

        }
    }
}
