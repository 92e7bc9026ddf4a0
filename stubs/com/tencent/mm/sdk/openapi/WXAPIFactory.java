/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat
 * app here: registering always works; a sent request is kept (the last one), logged under the tag
 * "WXAPI" (a message's scene, title, description and link) and answered as done, the way WeChat
 * answers: it starts the app's <package>.wxapi.WXEntryActivity with the answer in the Intent.
 * handleIntent turns an Intent carrying the int extra "_wxapi_baseresp_errcode" into an answer
 * for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context.getApplicationContext(), appId);
    }

    private static class LocalWXAPI implements IWXAPI {
        private static final String RESP_ERRCODE = "_wxapi_baseresp_errcode";
        /** The last request sent through any instance. */
        private static volatile BaseReq lastRequest;

        private final Context context;
        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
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
            String text = "";
            if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                text = " scene=" + send.scene + " title=" + send.message.title + " description=" + send.message.description;
                if (send.message.mediaObject instanceof WXWebpageObject) {
                    text += " url=" + ((WXWebpageObject) send.message.mediaObject).webpageUrl;
                }
            }
            Log.i("WXAPI", "sendReq " + appId + " " + req.getClass().getName() + " " + req.transaction + text);
            Intent answer = new Intent();
            answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(RESP_ERRCODE, 0);
            context.startActivity(answer);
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
