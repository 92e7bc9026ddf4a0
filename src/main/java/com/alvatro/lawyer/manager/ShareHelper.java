/*
 * Builds share content from a title, a text and a URL and sends it to a WeChat chat or the
 * timeline, Weibo, QQ or SMS, either directly or from a bottom popup whose buttons go through
 * onClick. setShareUrl derives one URL per channel, then queues ShareUrlShortener on the app
 * executor, which overwrites those fields in the background. setImageUrl likewise queues
 * ShareImageLoader to replace the thumbnail. Each share reads the fields as they are at that
 * moment. prepareShare fills them from string resources and, for an approved lawyer, adds the
 * lawyer's name and invite code.
 */
package com.alvatro.lawyer.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;

public class ShareHelper implements View.OnClickListener {
    static String tag = "ShareManager";
    PopupWindow popupWindow;
    View popupView;

    /**
     * These are set by setShareUrl from shareUrl: targetUrl for QQ (type 1), webpageUrl for WeChat
     * (2), weiboUrl for Weibo (3) and smsUrl for SMS (4).
     */
    String weiboUrl;
    String targetUrl;
    String smsUrl;
    String webpageUrl;

    String content = "";
    String title = "";
    String shareUrl = "";
    String imageUrl = "http://img.lawapp.example/static/app_icon.png";
    Activity activity;
    /**
     * Starts as the launcher icon; ShareImageLoader later replaces it and recycles the old bitmap.
     */
    Bitmap thumbnail;
    ShareApiHolder shareApi;

    public ShareHelper(Activity activity) {
        try {
            this.activity = activity;
            thumbnail = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher);
            shareApi = new ShareApiHolder(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextObject buildWeiboText() {
        TextObject textObject = new TextObject();
        String msg = title + "\n" + content;

        // Only the title is kept when the title, a newline and the content together pass 140
        // characters: a 20-char title with 130-char content gives 151. The Weibo URL is appended
        // either way.
        textObject.text = msg.length() > 140 ? title : msg;
        textObject.text += "\n" + weiboUrl;
        return textObject;
    }

    public void prepareShare() {
        content = activity.getString(R.string.share_content);
        title = activity.getString(R.string.share_title);
        shareUrl = LawyerApplication.getConfigServerUrl() + "/lawyer/toRegister";
        if (AccountManager.getInstance().isLawyerApproved()) {
            title = AccountManager.getInstance().getAccount().getUser().getRealName() + "律师推荐您使用：" + title;
            // The invite-code query makes buildShareUrl append shareType to every channel URL.
            shareUrl += "?inviteCode=" + AccountManager.getInstance().getAccount().getUser().getLawyerCode();
            // Both branches go through setShareUrl, so the channel URLs and their shortening are
            // redone for the new base URL.
            setShareUrl(shareUrl);
        }

        else {
            setShareUrl(shareUrl);
        }
    }

    public void shareToWeixin(int option) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (content == null)
                content = "";
            if (content.length() > 100) {
                msg.description = content.substring(0, 100);
            } else {
                msg.description = content;
            }

            msg.mediaObject = webpage;
            if (!StringUtils.isBlank(title)) {
                // For the timeline (option 1), a title under 15 characters is joined with a
                // non-blank description, as in "title，description"; a blank title leaves msg.title
                // unset.
                if (option == 1 && !StringUtils.isBlank(msg.description) && title.length() < 15) {
                    // 分享到朋友圈时把描述拼到标题后
                    msg.title = title + "，" + msg.description;
                } else {
                    msg.title = title;
                }
            }

            if (thumbnail != null)
                msg.setThumbImage(thumbnail);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Option 0 sends to a chat; any other value sends to the timeline, but only 0 and 1
            // are logged below.
            req.scene = option == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            shareApi.getWxApi().sendReq(req);
            if (option == 1)
                StatLogger.getInstance().addLog("1003", "22_2_0_0_0");
            else if (option == 0)
                StatLogger.getInstance().addLog("1003", "22_1_0_0_0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSharePopup(View parent) {
        try {
            // The popup and its listeners are built once and reused, so the Weibo install check
            // runs only on that first build.
            if (popupWindow == null) {
                popupView = LayoutInflater.from(activity).inflate(R.layout.ppw_share_layout, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupView.findViewById(R.id.tvweixin).setOnClickListener(this);
                popupView.findViewById(R.id.tvweixinpyq).setOnClickListener(this);
                popupView.findViewById(R.id.tvQQ).setOnClickListener(this);
                popupView.findViewById(R.id.tvSms).setOnClickListener(this);
                // Without the Weibo app its button is disabled and gets no listener.
                if (!isWeiboInstalled()) {
                    popupView.findViewById(R.id.tvsina_web).setEnabled(false);
                } else {
                    popupView.findViewById(R.id.tvsina_web).setOnClickListener(this);
                }
            }
            popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String imageUrl) {
        if (!StringUtils.isBlank(imageUrl)) {
            // imageUrl changes at once, but thumbnail changes only when the background download
            // finishes.
            LawyerApplication.getExecutor().execute(new ShareImageLoader(this, imageUrl));
            this.imageUrl = imageUrl;
        }
    }

    public void setTitleAndContent(String t, String c) {
        title = t;
        setContent(c);
    }

    public void setShareInfo(String t, String c, String u) {
        setTitleAndContent(t, c);
        setShareUrl(u);
    }

    public void setShareInfoWithImage(String t, String c, String u, String i) {
        setShareInfo(t, c, u);
        setImageUrl(i);
    }

    /**type: 1 QQ, 2 微信, 3 微博, 4 短信*/
    public String buildShareUrl(int type) {
        String reslut = "";
        // Only a URL that already has a query gets the type: "...?inviteCode=A1" with type 3
        // becomes "...?inviteCode=A1&shareType=3", and a URL with no '?' comes back unchanged for
        // every type.
        if (shareUrl.indexOf("?") == -1)
            reslut = shareUrl;
        else
            reslut = shareUrl + "&shareType=" + type;
        return reslut;
    }

    /**设置分享内容*/
    public void setContent(String text) {
        // Turns "&nbsp;" into spaces and "<br>" into newlines; null or blank text is stored as
        // given.
        if (!StringUtils.isBlank(text))
            content = text.replaceAll("&nbsp;", " ").replaceAll("<br>", "\n");
        else
            content = text;
        // Runs after the entity replacement: text over 50 characters keeps its first 50 plus
        // "....", so a 60-char text becomes 54 characters.
        if (content != null && content.length() > 50) {
            content = content.substring(0, 50) + "....";
        } else {
            content = content;
        }
    }

    public boolean isWeiboInstalled() {
        return shareApi.isWeiboInstalled();
    }

    /**设置分享网址*/
    public void setShareUrl(String url) {
        shareUrl = url;
        targetUrl = buildShareUrl(1);
        webpageUrl = buildShareUrl(2);
        weiboUrl = buildShareUrl(3);
        smsUrl = buildShareUrl(4);
        // Shortening runs in the background, so a share started before it finishes still uses the
        // long URLs.
        LawyerApplication.getExecutor().execute(new ShareUrlShortener(this));
    }

    public boolean shareToWeibo()
    {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildWeiboText();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Going through getWeiboApi retries registration if it had failed; the send result is
        // logged and returned.
        boolean r = shareApi.getWeiboApi().sendRequest(activity, request);
        Logger.logWithTag(tag, "sendRequest:" + r);
        StatLogger.getInstance().addLog("1003", "22_3_0_0_0");
        return r;
    }

    public void shareToQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", targetUrl);// 内容地址

        params.putString("appName", activity.getString(R.string.app_name));// 应用名
        params.putString("imageUrl", imageUrl);//图片地址
        // A new Tencent instance and a new ShareAuthListener are created for every QQ share.
        shareApi.getTencentApi().shareToQQ(activity, params, new ShareAuthListener());
    }

    public void shareBySms() {
        String text = title;
        text += "\n" + smsUrl;
        // The empty smsto: URI opens the SMS composer with no recipient, and the body is the title
        // plus smsUrl, not the content.
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        it.putExtra("sms_body", text);
        activity.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvweixin:
                shareToWeixin(0);
                popupWindow.dismiss();
                break;
            case R.id.tvweixinpyq:
                shareToWeixin(1);
                popupWindow.dismiss();
                break;
            case R.id.tvQQ:
                shareToQQ();
                popupWindow.dismiss();
                break;
            case R.id.tvsina_web: {
                shareToWeibo();
                popupWindow.dismiss();
            }
                break;
            case R.id.tvSms:
                shareBySms();
                popupWindow.dismiss();
            default:
                break;
        }
    }
}
