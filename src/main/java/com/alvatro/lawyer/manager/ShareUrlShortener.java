/*
 * Runs on the app executor after setShareUrl and replaces each of the helper's four channel URLs
 * with its shortened form, one field at a time.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.util.ShortUrlUtils;

class ShareUrlShortener implements Runnable {
    final ShareHelper owner;

    ShareUrlShortener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.smsUrl = ShortUrlUtils.shortenUrl(owner.smsUrl);
        owner.weiboUrl = ShortUrlUtils.shortenUrl(owner.weiboUrl);
        owner.targetUrl = ShortUrlUtils.shortenUrl(owner.targetUrl);
        owner.webpageUrl = ShortUrlUtils.shortenUrl(owner.webpageUrl);
    }
}
