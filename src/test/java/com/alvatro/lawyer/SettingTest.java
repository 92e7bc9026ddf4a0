/*
 * Robolectric tests for the settings screen and the "me" tab rows, run against the stub server:
 * the two switches, clearing the request cache, the update check, and the about-us and feedback
 * pages. settings() and meTab() come from AccountTest. meetSwitch reads the meet-order flag as the
 * server stores it, so the server and device copies can be checked apart. Server-side effects are
 * awaited with waitFor, because requests answer asynchronously.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.FeedbackActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.SettingActivity;
import com.alvatro.lawyer.common.RequestManager;
import com.alvatro.lawyer.fragment.AboutUsFragment;
import com.alvatro.lawyer.manager.PublishManager;
import com.android.volley.Cache;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.alvatro.lawyer.AccountTest.meTab;
import static com.alvatro.lawyer.AccountTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    /**
     * Returns the server's switchMeet for the lawyer account as text; it is "0" once the switch
     * has been turned off.
     */
    static String meetSwitch(StubServer server) {
        return server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyerSet").get("switchMeet").getAsString();
    }

    @Test
    public void notificationAndMeetOrderSwitches() {
        loginAs(LAWYER_PHONE, PASSWORD);
        SettingActivity settings = settings();
        Switch publish = (Switch) settings.findViewById(R.id.swPublish);
        Switch meet = (Switch) settings.findViewById(R.id.swMeet);
        // Both switches start checked for the logged-in lawyer.
        assertTrue(publish.isChecked());
        assertTrue(meet.isChecked());

        // The notification switch is kept on the device and sends nothing.
        publish.performClick();
        // Turning off publishing changes only PublishManager and leaves the meet switch as it was.
        assertFalse(PublishManager.getInstance().isPublishEnabled());
        assertTrue(meet.isChecked());

        // The meet-order switch is stored by the server.
        meet.performClick();
        // The server copy is awaited first; the local account copy follows, and is checked
        // separately on the next line.
        waitFor("/lawyer/set", () -> "0".equals(meetSwitch(server)));
        waitFor("the local setting", () -> !AccountManager.getInstance().getAccount().getLawyerSet().isSwitchMeet());
        assertFalse(meet.isChecked());
        assertFalse(PublishManager.getInstance().isPublishEnabled());

        // A refusal (the server lost the session) shows its message and turns the switch back.
        server.stop();
        server = StubServer.start(PORT);
        meet.performClick();
        waitFor("the refusal", () -> "请先登录".equals(dialogMessage()));
        // After the refusal the switch returns to the unchecked state it had before this click.
        assertFalse(meet.isChecked());
    }

    @Test
    public void clearTheCache() {
        // An entry is put straight into Volley's cache, so clearing can be proven by its absence
        // afterwards.
        Cache cache = RequestManager.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{}".getBytes();
        cache.put("http://localhost:18080/index", entry);
        SettingActivity settings = settings();
        settings.findViewById(R.id.rlCacheClear).performClick();
        // Clearing runs only after the positive button of the confirm dialog is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the cache to clear", () -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast()));
        // Cache.get returns null once the entry has been removed.
        assertEquals(null, cache.get("http://localhost:18080/index"));
    }

    @Test
    public void checkForAnUpdate() {
        SettingActivity settings = settings();
        TextView version = (TextView) settings.findViewById(R.id.tvVersionName);
        // The label shows the app's own version name before any check.
        assertEquals("当前版本v1.0", version.getText().toString());
        settings.findViewById(R.id.rlCheckUpdate).performClick();
        waitFor("the answer", () -> "已经是最新版本了".equals(dialogMessage()));

        // config() returns the server's live object, so these edits change the next answer. An
        // appVersion of "2" makes an update available.
        JsonObject config = server.config();
        config.addProperty("appVersion", "2");
        config.addProperty("appUpdateDesc", "修复问题|提升速度");
        settings.findViewById(R.id.rlCheckUpdate).performClick();
        // The "|" separators in appUpdateDesc become line breaks in the dialog: "修复问题|提升速度" shows
        // as two lines.
        waitFor("the update dialog", () -> "修复问题\n提升速度".equals(dialogMessage()));
        assertEquals("可更新", version.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the button posts, so the view Intent has started by the next line.
        idle(0);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "/system/app/update", open.getDataString());
    }

    @Test
    public void aboutUsAndFeedback() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = meTab();
        main.findViewById(R.id.rlAboutUs).performClick();
        NormalActivity about = next(main, NormalActivity.class);
        // The about page is a NormalActivity hosting AboutUsFragment in activity_content.
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.activity_content) instanceof AboutUsFragment);
        WebView web = (WebView) about.findViewById(R.id.webView);
        // The page text is loaded through loadDataWithBaseURL, whose last data the shadow WebView
        // records.
        waitFor("the text from /system/aboutUs", () -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));

        about.findViewById(R.id.rlFeedback).performClick();
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        // With the content empty, sending only shows the hint toast and posts nothing.
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals(app().getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.etFeedbackContent)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.etContactPhone)).setText("13800000000");
        feedback.findViewById(R.id.btnSend).performClick();
        waitFor("the thanks", () -> app().getString(R.string.contact_success).equals(dialogMessage()));
        // Exactly one feedback reaches the server, tagged with the logged-in lawyer's code.
        List<JsonObject> sent = server.table("feedbacks");
        assertEquals(1, sent.size());
        assertEquals("希望增加夜间模式", sent.get(0).get("content").getAsString());
        assertEquals("13800000000", sent.get(0).get("contactWay").getAsString());
        assertEquals("A1001", sent.get(0).get("lawyerCode").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button of the thanks dialog finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
}
