/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat
 * app here: registering always works, a sent request is kept (the last one) and logged under the
 * tag "WXAPI", and handleIntent turns an Intent carrying the int extra
 * "_wxapi_baseresp_errcode" into an answer for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(appId);
    }

    private static class LocalWXAPI implements IWXAPI {
        private static final String RESP_ERRCODE = "_wxapi_baseresp_errcode";
        /** The last request sent through any instance. */
        private static volatile BaseReq lastRequest;

        private String appId;

        LocalWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            Log.i("WXAPI", "sendReq " + appId + " " + req.getClass().getName() + " " + req.transaction);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(RESP_ERRCODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
