/*
 * Runnable that keeps the chrome client and, when run, tells the client's fragment to show its
 * content.
 */
package com.alvatro.lawyer.fragment;

class TitleResetTask implements Runnable {
    final WebViewChromeHandler chromeClient;

    TitleResetTask(WebViewChromeHandler chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.fragment.showContent();
    }
}
