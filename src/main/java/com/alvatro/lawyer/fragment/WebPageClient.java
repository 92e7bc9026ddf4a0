/*
 * Web view client for the fragment. After a page finishes it runs the fragment's one-shot pending
 * script. While the current page is an app page, it routes links that leave the app's server to a
 * separate web screen.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.util.StringUtils;

class WebPageClient extends WebViewClient {
    final WebViewFragment fragment;

    WebPageClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is a javascript: url, so loading it runs the script on the finished page.
        if (!StringUtils.isBlank(fragment.pendingScript)) {
            view.loadUrl(fragment.pendingScript);
        }
        // Cleared after the first finished page so that later loads and redirects do not run it
        // again.
        fragment.pendingScript = "";
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A link off the app's server leaves the bridged page for a web screen of its own.
        if (fragment.isAppPage(fragment.url) && !fragment.isAppPage(url)) {
            // Returning true stops this web view from loading the url itself.
            WebViewActivity.startWithRefreshAndTitle(view.getContext(), "", url, true, true);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }
}
