/*
 * Share button handler. It opens the share popup on the web view root and logs a statistic with
 * the bean's f code. For two known codes it also reports the share to the server, sending the
 * bean's tag as the news id or the case id.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.TreeMap;

class ShareClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    ShareClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sharePopup.showSharePopup(fragment.contentView.findViewById(R.id.webViewRoot));
        StatLogger.getInstance().addLog("1003", fragment.shareBean.getF());
        // A blank f code skips the server report, but the popup and the statistic still happen.
        if(!StringUtils.isBlank(fragment.shareBean.getF())) {
            if (fragment.shareBean.getF()
                    .equalsIgnoreCase("22_0_0_0_3")) {
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("newsId", fragment.shareBean.getTag());
                UrlRequest.newRequest("/news/share", params, null)
                        .enqueue();
            } else if (fragment.shareBean.getF().equalsIgnoreCase("22_0_0_0_1")) {
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("caseId", fragment.shareBean.getTag());
                UrlRequest.newRequest("/lawyer/case/share", params,
                        null).enqueue();
            }
        }
    }
}
