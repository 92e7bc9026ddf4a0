/*
 * Clickable text span that logs its URL and opens it in WebViewActivity with an empty title and
 * both boolean options set to true.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.util.Logger;

class WebLinkSpan extends ClickableSpan {

    Context context;
    private String url;

    WebLinkSpan(Context context, String text) {
        this.url = text;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Logger.logWithTag("ClickableSpan", url);
        WebViewActivity.startWithRefreshAndTitle(context, "", url, true, true);
    }

}
