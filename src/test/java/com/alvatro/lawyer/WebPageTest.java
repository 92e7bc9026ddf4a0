/*
 * Exercises the in-app web page screen: loading the server's pages, pull-to-refresh, the back key,
 * the share popup, and the bridge object that the page's script reaches under the name
 * "androidLawyer". Tests get to a page by clicking through the main screen, then call the bridge
 * methods directly as the page's script would. They check the intents started, the server's
 * tables, and the loads and reloads recorded by the WebView's shadow. started() and
 * getNextStartedActivity consume the intent they read, so each check sees what the action just
 * before it launched.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.LawyerInfoActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.fragment.AccountFragment;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.fragment.FriendTabFragment;
import com.alvatro.lawyer.fragment.InviteLawyerFragment;
import com.alvatro.lawyer.fragment.NoteCommentFragment;
import com.alvatro.lawyer.js.NativeJavaScriptInterface;
import com.alvatro.lawyer.widget.PullRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: web pages from the server, their refresh and share, and the page's bridge to the app. */
public class WebPageTest extends AppTestBase {

    static WebView webView(WebViewActivity page) {
        return (WebView) page.findViewById(R.id.webview);
    }

    /** The bridge the page's script calls, as WebViewFragment registered it. */
    static NativeJavaScriptInterface bridge(WebViewActivity page) {
        // The shadow records each JavaScript interface added to the WebView by name; this fetches
        // the one registered as "androidLawyer".
        return (NativeJavaScriptInterface) shadowOf(webView(page)).getJavascriptInterface("androidLawyer");
    }

    /**
     * Drags the page down by a finger and lets it go, handing the events to the refresh layout as
     * the framework does once the page has taken the touch-down (Robolectric's WebView takes none).
     */
    static void pullDown(PullRefreshLayout layout) {
        // All events share the down time t, and each later event time grows with y, so the
        // sequence reads as one continuous gesture.
        long t = SystemClock.uptimeMillis();
        // The down event goes through intercept first so the layout records the start point of the
        // drag.
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        boolean dragging = false;
        // Twenty moves from y=150 to y=1100 in steps of 50; each is offered to
        // onInterceptTouchEvent until it returns true, then the rest go to onTouchEvent, as the
        // framework routes events once a parent intercepts.
        for (int y = 150; y <= 1100; y += 50) {
            MotionEvent move = MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0);
            if (dragging) {
                layout.onTouchEvent(move);
            } else {
                dragging = layout.onInterceptTouchEvent(move);
            }
        }
        // Release at y=1100, a drag of 1000 pixels from the down point at 100.
        layout.onTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 1100, 0));
        // Lets the release animation and the refresh callback run before the caller checks the
        // reload count.
        advance(1000);
    }

    static String started(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Formats the started activity as "class fragmentName"; an activity started without that
        // extra gives "... null", as checked for the profile editor, and no started activity gives
        // null.
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra("fragmentName");
    }

    @Test
    public void toolPageRefreshesAndBackLeaves() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        GridView tools = ToolTest.toolTab(main);
        ToolTest.tap(tools, 0);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/tool/page?code=TOOL_01", shadowOf(webView(page)).getLastLoadedUrl());
        // No share on a tool page.
        assertFalse(page.findViewById(R.id.imgRight).isShown());

        // One pull-down should cause exactly one reload of the WebView.
        pullDown((PullRefreshLayout) page.findViewById(R.id.pull_view_main));
        assertEquals(1, shadowOf(webView(page)).getReloadInvocations());

        // The back key on this page finishes the activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownPageSharesAndItsBridgeOpensScreens() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The fourth bar opens the account tab, whose user icon opens this lawyer's own profile
        // page.
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        HomeTest.fragment(main, AccountFragment.class).getView().findViewById(R.id.user_icon).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        // lawyerCode and ownLawyerCode are both A1001, which makes this the lawyer's own page,
        // where the share icon is shown.
        assertEquals(server.baseUrl() + "//lawyer/findLawyerInfo?lawyerCode=A1001&ownLawyerCode=A1001", url);
        assertTrue(NewsTest.fetch(url).contains("<h2>张明律师</h2>"));

        // Share by SMS: the title and the short link, which the server leads to the share page.
        flushExecutor(); // the share's short links and picture
        page.findViewById(R.id.imgRight).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvSms).performClick();
        assertFalse(popup.isShowing());
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is the page title on the first line and the short link on the second.
        String[] body = sms.getStringExtra("sms_body").split("\n");
        assertEquals("张明律师", body[0]);
        // The short code is the last path segment of the link; the server maps it back to the
        // share link with shareType=4.
        String code = body[1].substring(body[1].lastIndexOf('/') + 1);
        String link = server.baseUrl() + "//weixin/shareLink?lawyerCode=A1001&shareType=4";
        assertEquals(link, server.shortLinks().get(code));
        // Fetching the short link returns a page that names the target link, HTML-escaped so that
        // & appears as &amp;.
        assertTrue(NewsTest.fetch(body[1]).contains("url=" + link.replace("&", "&amp;")));

        // The page's own links: edit my profile, my fans; another lawyer's fans open nothing.
        NativeJavaScriptInterface bridge = bridge(page);
        bridge.clickUpdateLawyerInfo();
        assertEquals(LawyerInfoActivity.class.getName() + " null", started(page));
        // On one's own page the fans link opens the fans list for the own code A1001, and opens
        // nothing for another lawyer's code.
        bridge.clickToFansList("A1001");
        assertEquals(NormalActivity.class.getName() + " " + FriendTabFragment.class.getName(), started(page));
        bridge.clickToFansList("A2002");
        assertNull(started(page));

        // A link off the app's server opens in a screen of its own, which has no bridge.
        WebView view = webView(page);
        // URLs on the app's server load in place (false); any other URL is taken over and opened
        // in a new WebViewActivity with the address in key_web_url.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "/lawyer/toRegister"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.example.com/p/1"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("http://www.example.com/p/1", outside.getStringExtra("key_web_url"));
    }

    @Test
    public void anotherLawyersPageBridge() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The lawyer icon of a case in the case square (home menu "文案分享").
        waitFor("the home figures", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        NormalActivity cases = next(main, NormalActivity.class);
        // Page 1 of the case screen is the case square; it must show its three cases before a row
        // is tapped.
        ListView square = CaseTest.list(CaseTest.fragment(cases, 1));
        waitFor("the case square", () -> CaseTest.titles(square).size() == 3);
        idle(100);
        // The first row after the list header; its user icon opens that lawyer's page.
        square.getChildAt(square.getHeaderViewsCount()).findViewById(R.id.userIcon).performClick();
        WebViewActivity page = next(cases, WebViewActivity.class);
        assertEquals("刘强律师", text(page, R.id.headText));
        // Another lawyer's page: lawyerCode A2002, viewed by the logged-in A1001.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("/lawyer/findLawyerInfo?lawyerCode=A2002&ownLawyerCode=A1001"));
        NativeJavaScriptInterface bridge = bridge(page);

        // Follow him: the server keeps it and the page reloads.
        bridge.clickConcernLawyer("A2002", "1");
        // A successful follow reloads the page once; the server's attentions table must then hold
        // the pair from A1001 to A2002.
        waitFor("the follow", () -> shadowOf(webView(page)).getReloadInvocations() == 1);
        boolean following = false;
        for (JsonObject a : server.table("attentions")) {
            following |= a.get("fromLawyerCode").getAsString().equals("A1001") && a.get("toLawyerCode").getAsString().equals("A2002");
        }
        assertTrue(following);

        // Invite him to cooperate; end a cooperation he is not in: the server's refusal is shown.
        bridge.clickInviteLawyer("A2002", "1");
        Intent invite = shadowOf(page).getNextStartedActivity();
        assertEquals(InviteLawyerFragment.class.getName(), invite.getStringExtra("fragmentName"));
        assertEquals("A2002", invite.getStringExtra("lawyer_code"));
        bridge.clickInviteLawyer("A2002", "0");
        waitFor("the refusal", () -> "你们还不是合作伙伴".equals(ShadowToast.getTextOfLatestToast()));

        // Message him, call him, comment on a note.
        bridge.clickSendMsg("刘强", "A2002");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat title is the given name with "律师" appended.
        assertEquals("刘强律师", chat.getStringExtra(ChatFragment.EXTRA_TITLE));
        bridge.clickTellPhone("01088886666");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886666", dial.getDataString());
        // With "0" the bridge opens the comment-writing screen; with "3" it opens the note's
        // comment list.
        bridge.clickLawyerNoteComment("N2001", "0");
        assertEquals(CommentSendFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentName"));
        bridge.clickLawyerNoteComment("N2001", "3");
        assertEquals(NoteCommentFragment.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentName"));

        // The page's own share: the popup hands its title, text, link and picture to QQ.
        bridge.clickShare(server.baseUrl() + "/weixin/shareLink?lawyerCode=A2002", server.baseUrl() + "/img/A2002.png", "刘强律师", "擅长刑事辩护");
        // The share popup opened by the bridge stays showing until a target is chosen.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvQQ).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The first log line under this tag records the fields handed to the share call, which the
        // assertion matches field by field.
        String qq = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(qq, qq.contains("title=刘强律师") && qq.contains("summary=擅长刑事辩护")
                && qq.contains("imageUrl=" + server.baseUrl() + "/img/A2002.png") && qq.contains("targetUrl=http://localhost"));
    }

    @Test
    public void bridgeAsksForLoginThenCertification() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        ListView news = NewsTest.newsList(main);
        news.performItemClick(news.getChildAt(0), 0, 0);
        WebViewActivity page = next(main, WebViewActivity.class);
        // Logged out, the page URL carries empty lawyerCode and accountId values.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("newsId=NW1001&lawyerCode=&accountId="));

        // Logged out: the page's login link logs in, and the page comes back as this account.
        bridge(page).clickLogin();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 1000; handing that result
        // back after logging in as 13800000001 makes the page load again with accountId U1002.
        assertEquals(1000, login.requestCode);
        loginAs("13800000001", PASSWORD);
        shadowOf(page).receiveResult(login.intent, android.app.Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("newsId=NW1001&lawyerCode=&accountId=U1002"));

        // Not certified: following asks for the certification instead, and nothing is sent.
        int follows = server.table("attentions").size();
        bridge(page).clickConcernLawyer("A2002", "1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还不是认证律师，请先完成认证", shadowOf(dialog).getMessage().toString());
        // The dialog's positive button opens the certification screen instead of following.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(AuthFragment2.class.getName(), shadowOf(page).getNextStartedActivity().getStringExtra("fragmentName"));
        assertEquals(follows, server.table("attentions").size());
    }
}
