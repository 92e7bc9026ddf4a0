/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent. There is no QQ app here: shareToQQ
 * keeps the share's Bundle (the last one), logs it under the tag "Tencent" and answers the
 * listener's onComplete at once, on the caller's thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class Tencent {
    /** The last share sent through any instance. */
    private static volatile Bundle lastShare;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        Log.i("Tencent", "shareToQQ " + appId + " " + params);
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
    }
}
