/*
 * Tests for the share screen reached from the "me" tab. openShareApp waits for the server's config
 * before opening the screen. qrText decodes the on-screen QR code with ZXing, and longLink maps a
 * short link in a logged share back to the long URL the server shortened. The shareType parameter
 * tells the targets apart: 5 for the QR code, 2 for the WeChat timeline and 1 for QQ. When logged
 * out, the invite code is left off entirely.
 */
package com.alvatro.lawyer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.ShareAppActivity;
import com.alvatro.lawyer.fragment.AccountFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 56: sharing the app to the share SDKs from the "me" tab. */
public class ShareTest extends AppTestBase {

    ShareAppActivity openShareApp() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // bar4 opens the account tab, whose AccountFragment holds the share row.
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        // The share screen shows the server's config, which the main screen asked for.
        waitFor("the server's config", AppTestBase::configArrived);
        HomeTest.fragment(main, AccountFragment.class).getView().findViewById(R.id.rlShareApp).performClick();
        return next(main, ShareAppActivity.class);
    }

    /**
     * The bitmap's ARGB pixels are read into an int array, turned into luminance, binarized and
     * decoded; decode throws when no readable code is found.
     */
    static String qrText(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The long link the server made the short link at the end of this text for. */
    String longLink(String text) {
        return server.shortLinks().get(text.substring(text.lastIndexOf("/s/") + 3).trim());
    }

    @Test
    public void shareAppToWeChatAndQQ() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        ShareAppActivity share = openShareApp();
        assertEquals("推荐给朋友", text(share, R.id.headText));
        assertEquals("A1001", text(share, R.id.tvYaoCode));
        assertEquals("邀请同行加入，一起执业", text(share, R.id.tvShareInvite));
        // The expected URL includes the double slash exactly as the app builds it.
        String invite = server.baseUrl() + "//lawyer/toRegister?inviteCode=A1001";
        assertEquals(invite + "&shareType=5", qrText((ImageView) share.findViewById(R.id.imgQRCode)));
        // No Weibo app on this phone.
        assertFalse(share.findViewById(R.id.tvsina_web).isEnabled());

        // WeChat timeline: the short title takes the text after it; the link is short.
        flushExecutor(); // the share's short links and picture
        share.findViewById(R.id.tvweixinpyq).performClick();
        String sent = NewsTest.weChatLog();
        assertTrue(sent, sent.contains(" scene=1 title=张明律师推荐您使用：律师端，律师在线接单、展示和交流的手机应用，快来试试吧 description=律师在线接单、展示和交流的手机应用，快来试试吧 url="));
        // The timeline share's short link resolves to the invite URL with shareType=2.
        assertEquals(invite + "&shareType=2", longLink(sent));
        assertEquals(app().getPackageName() + ".wxapi.WXEntryActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // QQ answers at once.
        share.findViewById(R.id.tvQQ).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String qq = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(qq, qq.contains("title=张明律师推荐您使用：律师端") && qq.contains("appName=律师端"));
        // The QQ log is cut at the comma after targetUrl=, so the short code at the end is not
        // followed by other fields: "targetUrl=…/s/x1, appName=…" becomes "targetUrl=…/s/x1".
        assertEquals(invite + "&shareType=1", longLink(qq.substring(0, qq.indexOf(',', qq.indexOf("targetUrl=")))));
    }

    @Test
    public void loggedOutShareToWeibo() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering a package named com.sina.weibo with the shadow PackageManager enables the
        // Weibo button.
        shadowOf(app().getPackageManager()).installPackage(weibo);
        ShareAppActivity share = openShareApp();
        // No invite code: the plain download link.
        assertEquals("未登录", text(share, R.id.tvYaoCode));
        assertEquals(server.baseUrl() + "//lawyer/toRegister", qrText((ImageView) share.findViewById(R.id.imgQRCode)));

        flushExecutor(); // the share's short links and picture
        share.findViewById(R.id.tvsina_web).performClick();
        String post = ShadowLog.getLogsForTag("WeiboShareAPI").get(0).msg;
        assertTrue(post, post.contains(" 律师端\n律师在线接单、展示和交流的手机应用，快来试试吧\nhttp://localhost"));
        // With no login, the link carries no invite code and no shareType.
        assertEquals(server.baseUrl() + "//lawyer/toRegister", longLink(post));
    }
}
