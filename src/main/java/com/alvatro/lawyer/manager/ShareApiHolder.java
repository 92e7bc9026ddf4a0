/*
 * Creates the WeChat and Weibo share APIs for one activity and registers them with their app keys.
 * Each getter registers again when the earlier registration did not succeed. A new Tencent
 * instance is made on every QQ request. If the constructor throws, the exception is printed and
 * any fields not yet set stay unset.
 */
package com.alvatro.lawyer.manager;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.alvatro.lawyer.util.Logger;

public class ShareApiHolder {
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    /**
     * The constructor never sets this flag, because its Weibo result only goes to the log, so the
     * first getWeiboApi call registers again.
     */
    boolean weiboRegistered;
    Boolean wxRegistered;
    Activity activity;
    static String tag = "ShareRegister";
    private IWXAPI wxApi;
    IWeiboShareAPI weiboApi;

    public ShareApiHolder(Activity activity) {
        try {
            this.activity = activity;
            wxApi = WXAPIFactory.createWXAPI(this.activity, wxAppId);
            wxRegistered = wxApi.registerApp(wxAppId);
            weiboApi = WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
            boolean registered = weiboApi.registerApp();
            Logger.logWithTag(tag, registered + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWeiboInstalled() {
        return weiboApi.isWeiboAppInstalled();
    }

    public IWXAPI getWxApi() {
        // Registration is retried on each access until registerApp returns true.
        if (!wxRegistered) {
            wxRegistered = wxApi.registerApp(wxAppId);
        }
        return wxApi;
    }

    public IWeiboShareAPI getWeiboApi() {
        if (!weiboRegistered) {
            weiboRegistered = weiboApi.registerApp();
        }
        return weiboApi;
    }

    public Tencent getTencentApi() {
        return Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }
}
