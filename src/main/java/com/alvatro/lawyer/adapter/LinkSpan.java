/*
 * Clickable text span that logs its URL and, when tapped, opens it in WebViewActivity with an
 * empty title.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.util.Logger;

class LinkSpan extends ClickableSpan {
	Context context;
	private String url;

	LinkSpan(Context context, String url) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		// The URL is logged under a fixed tag before navigation starts.
		Logger.logWithTag("ClickableSpan", url);

		WebViewActivity.startWithRefreshAndTitle(context, "", url, true, true);
	}
}
