package com.alvatro.lawyer;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.WXEntryActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.fragment.NewsListFragment;
import com.alvatro.lawyer.widget.RedDotRadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 55: the news tab, its list, reading and sharing a news item, and the tab's red dot. */
public class NewsTest extends AppTestBase {

    static boolean dotShown(MainTabActivity main) {
        return ReflectionHelpers.<Boolean>getField((RedDotRadioButton) main.findViewById(R.id.bar3), "showDot");
    }

    static ListView newsList(MainTabActivity main) {
        main.findViewById(R.id.bar3).performClick();
        idle(100);
        NewsListFragment news = HomeTest.fragment(main, NewsListFragment.class);
        ListView list = (ListView) news.getView().findViewById(R.id.listView);
        waitFor("the news", () -> EventTest.adapter(list).getCount() > 0);
        return list;
    }

    /** The WeChat lines the share SDK stand-in logged. */
    static String weChatLog() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /** The page the stand-in server serves at this URL. */
    static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(CaseTest.readAll(in), "UTF-8");
        }
    }

    @Test
    public void newsListReadAndShare() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        ListView list = newsList(main);
        idle(100);
        // Newest first, with summary, date and reads.
        StringBuilder shown = new StringBuilder();
        AppStartTest.dump(list, shown);
        assertTrue(shown.toString(), shown.toString().startsWith(
                "最高法发布婚姻家庭纠纷典型案例\n最高人民法院今日发布一批婚姻家庭纠纷典型案例。\n2024-05-02\n1200\n律师执业管理办法修订征求意见\n"));
        assertEquals(3, list.getAdapter().getCount());

        // A tap reads the news in the web page, as this lawyer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        WebViewActivity page = next(main, WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/news/findNewsDetails?newsId=NW1001&lawyerCode=A1001&accountId=U1001"));
        assertTrue(fetch(url).contains("<h2>最高法发布婚姻家庭纠纷典型案例</h2>"));

        // Share it to a WeChat chat: the share popup hands over title, text and link; the server counts the share.
        page.findViewById(R.id.imgRight).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvweixin).performClick();
        assertFalse(popup.isShowing());
        String sent = weChatLog();
        assertTrue(sent, sent.contains(" scene=0 title=最高法发布婚姻家庭纠纷典型案例 description=最高人民法院今日发布一批婚姻家庭纠纷典型案例。 url="));
        waitFor("the share count", () -> server.find("news", "newsId", "NW1001").get("shareCount").getAsInt() == 31);

        // WeChat answers in the app's WXEntryActivity, which closes on the answer.
        Intent answer = shadowOf(app()).getNextStartedActivity();
        assertEquals(app().getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertEquals(WXEntryActivity.class.getName(),
                app().getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void redDotFollowsIndex() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        MainTabActivity main = controller.get();
        waitFor("/index", () -> main.lawyerData != null);
        assertTrue(dotShown(main));

        // Opening the tab clears the dot; the news shown now are not new any more.
        newsList(main);
        assertFalse(dotShown(main));
        main.lawyerData = null;
        controller.pause().resume();
        waitFor("/index", () -> main.lawyerData != null);
        assertFalse(dotShown(main));

        // News published since: the next /index brings the dot back.
        server.publishNews("新版律师执业规范发布", "全国律协发布新版律师执业行为规范。");
        main.lawyerData = null;
        controller.pause().resume();
        waitFor("/index", () -> main.lawyerData != null);
        assertTrue(dotShown(main));
    }
}
