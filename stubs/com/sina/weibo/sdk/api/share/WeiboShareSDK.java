/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK. The Weibo app counts
 * as installed when the package manager knows the package "com.sina.weibo" (not the case unless a
 * test installs it). Registering always works; a sent request is kept (the last one) and logged
 * under the tag "WeiboShareAPI".
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class WeiboShareSDK {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalWeiboShareAPI(context.getApplicationContext(), appKey);
    }

    private static class LocalWeiboShareAPI implements IWeiboShareAPI {
        /** The last request sent through any instance. */
        private static volatile SendMultiMessageToWeiboRequest lastRequest;

        private final Context context;
        private final String appKey;

        LocalWeiboShareAPI(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            lastRequest = request;
            String text = request.multiMessage != null && request.multiMessage.textObject != null
                    ? request.multiMessage.textObject.text : null;
            Log.i("WeiboShareAPI", "sendRequest " + appKey + " " + request.transaction + " " + text);
            return true;
        }
    }
}
