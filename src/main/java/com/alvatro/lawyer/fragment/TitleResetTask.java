package com.alvatro.lawyer.fragment;

class TitleResetTask implements Runnable {
    final WebChromeHandler2 chromeClient;

    TitleResetTask(WebChromeHandler2 chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.fragment.showContent();
    }
}
