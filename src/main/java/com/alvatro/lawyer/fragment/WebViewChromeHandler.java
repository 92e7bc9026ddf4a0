/*
 * The page's load progress drives WebViewFragment's progress bar, and the page's title drives its
 * header. When the title equals the page-not-found text, the network error view is shown instead.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.StringUtils;

class WebViewChromeHandler extends WebChromeClient {
    final WebViewFragment fragment;

    WebViewChromeHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            // At 100 the bar was hidden. A later load that starts again, say at 10, makes it
            // visible once more.
            if (fragment.progressBar.getVisibility() == View.GONE)
                fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Any exception here, such as one from a null title, is only printed.
        try {
            if (title.equalsIgnoreCase("找不到网页"))
                fragment.showNetworkError();
            else {
                // The header changes only when titleChange is set and the title is not blank.
                if (fragment.titleChange&&!StringUtils.isBlank(title)) {
                    fragment.headTitle.setText(title);
                }
                // A TitleResetTask is posted 500 ms later for every title received, whether or not
                // the header text changed.
                LawyerApplication.postDelayed(new TitleResetTask(this), 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
