package com.alvatro.lawyer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.ProfessionListActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.CommentInfoBean;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.common.RequestManager;
import com.alvatro.lawyer.fragment.CaseSearchFragment;
import com.alvatro.lawyer.fragment.CaseTabFragment;
import com.alvatro.lawyer.fragment.CommentFragment;
import com.alvatro.lawyer.fragment.HomeLawyerFragment;
import com.alvatro.lawyer.js.NativeJavaScriptInterface;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.CaseListRequest;
import com.alvatro.lawyer.service.UploadCacheDateService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cases: the case square and my cases, search and recommended lawyers, writing a case, a case's
 * page with its actions and comments.
 */
public class CaseTest extends AppTestBase {

    /** Logs in, opens the main screen and taps the home menu's "文案分享" entry. */
    NormalActivity openCaseTab() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("the home figures", () -> main.lawyerData != null);
        HomeLawyerFragment home = (HomeLawyerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeLawyerFragment.class.getName());
        GridView grid = (GridView) home.getView().findViewById(R.id.gridView);
        assertEquals("文案分享", ((TextView) grid.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        NormalActivity tab = next(main, NormalActivity.class);
        assertTrue(fragment(tab, 0) instanceof CaseTabFragment);
        return tab;
    }

    static Fragment fragment(NormalActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    /** The case titles a case list shows, in order. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CaseInfoBean) {
                out.add(((CaseInfoBean) item).getCaseTitle());
            }
        }
        return out;
    }

    /** The comments a comment list shows. */
    static int comments(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) instanceof CommentInfoBean ? 1 : 0;
        }
        return n;
    }

    static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    @Test
    public void caseSquareAndMyCases() {
        NormalActivity tab = openCaseTab();
        ListView square = list(fragment(tab, 1));
        waitFor("the case square", () -> titles(square).size() == 3);
        // Published cases of every lawyer, newest first; A1001's draft K1002 is not among them.
        assertEquals("[取保候审成功案例, 离婚案件中房产分割的实务要点, 未签劳动合同双倍工资案]", titles(square).toString());
        StringBuilder shown = new StringBuilder();
        AppStartTest.dump(square, shown);
        assertTrue(shown.toString(), shown.toString().startsWith("刘强律师\n2024-04-22\n取保候审成功案例\n"));

        // "最热": by browse count.
        View squareHead = fragment(tab, 1).getView();
        // The tabs' delayed start (SliderInitRunnable) asks for the newest cases once more; its
        // answer comes back first, so that it can't land after the hot ones.
        waitFor("the slider", () -> squareHead.findViewById(R.id.imgLine).getVisibility() == View.VISIBLE);
        waitFor("the newest cases once more", () -> unansweredCaseLists() == 0);
        squareHead.findViewById(R.id.sliding2).performClick();
        waitFor("the hot cases", () -> titles(square).get(1).equals("未签劳动合同双倍工资案"));
        assertEquals("[取保候审成功案例, 未签劳动合同双倍工资案, 离婚案件中房产分割的实务要点]", titles(square).toString());

        // "我的案例": the lawyer's own cases, drafts too.
        tab.findViewById(R.id.sliding2).performClick();
        ListView mine = list(fragment(tab, 2));
        waitFor("my cases", () -> titles(mine).size() == 2);
        assertTrue(fragment(tab, 2).getView().isShown());
        assertEquals("[买卖合同违约金调整（草稿）, 离婚案件中房产分割的实务要点]", titles(mine).toString());
    }

    @Test
    public void searchCasesAndFollowRecommendedLawyer() {
        NormalActivity tab = openCaseTab();
        fragment(tab, 1).getView().findViewById(R.id.imgSearch).performClick();
        NormalActivity search = next(tab, NormalActivity.class);
        CaseSearchFragment fragment = (CaseSearchFragment) fragment(search, 0);
        ListView list = list(fragment);
        // Recommended lawyers under the "特别推荐" header, by their points.
        waitFor("recommended lawyers", () -> list.getAdapter().getItem(1) instanceof LawyerBean);
        assertEquals("刘强", ((LawyerBean) list.getAdapter().getItem(1)).getRealName());

        // A keyword finds the published cases holding it.
        EditText keyword = (EditText) search.findViewById(R.id.etSearch);
        keyword.setText("劳动");
        search.findViewById(R.id.imgRight).performClick();
        waitFor("the search result", () -> titles(list).size() == 1);
        assertEquals("未签劳动合同双倍工资案", titles(list).get(0));

        // The clear button brings the recommendations back; tapping 刘强 shows his card and his
        // cases.
        search.findViewById(R.id.imgClean).performClick();
        idle(100);
        LawyerBean liu = (LawyerBean) list.getAdapter().getItem(1);
        assertFalse(liu.isAttention());
        list.performItemClick(list.getChildAt(1), 1, 0);
        waitFor("刘强's cases", () -> titles(list).toString().equals("[取保候审成功案例]"));
        View card = search.findViewById(R.id.recLawyer);
        assertTrue(card.isShown());
        assertEquals("刘强律师", ((TextView) card.findViewById(R.id.tvLawyerName)).getText().toString());

        // Follow him from the card.
        TextView follow = (TextView) card.findViewById(R.id.tvAttention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertFalse(follow.isEnabled());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        boolean following = false;
        for (JsonObject a : server.table("attentions")) {
            following |= a.get("fromLawyerCode").getAsString().equals("A1001")
                    && a.get("toLawyerCode").getAsString().equals("A2002");
        }
        assertTrue(following);
    }

    /**
     * The case list requests sent and not answered yet. A list that asks again for the cases it
     * shows shows nothing new, so its answer is seen only here.
     */
    static int unansweredCaseLists() {
        final int[] n = {0};
        // A filter that cancels nothing: it only goes through the queue's requests.
        RequestManager.getInstance().getRequestQueue().cancelAll(request -> {
            n[0] += request instanceof CaseListRequest ? 1 : 0;
            return false;
        });
        return n[0];
    }

    /** Runs the upload service the way Android does after the app's startService. */
    static void runUploadService() {
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("the upload service was not started", started);
        assertEquals(UploadCacheDateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UploadCacheDateService.class, started).create().startCommand(0, 1);
    }

    /** Picks the case type at this row of the dictionary screen the editor opens. */
    static void pickType(CaseReleaseActivity release, int row) {
        release.findViewById(R.id.rlCaseChoose).performClick();
        Intent pick = shadowOf(release).peekNextStartedActivity();
        ProfessionListActivity types = next(release, ProfessionListActivity.class);
        ListView typeList = (ListView) types.findViewById(R.id.listView);
        waitFor("the case types", () -> typeList.getAdapter().getCount() >= 3);
        typeList.performItemClick(null, row, 0);
        assertTrue(types.isFinishing());
        shadowOf(release).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    @Test
    public void writeAndPublishCase() {
        NormalActivity tab = openCaseTab();
        tab.findViewById(R.id.imgRight).performClick();
        CaseReleaseActivity release = next(tab, CaseReleaseActivity.class);

        // Save with nothing filled in: the type is asked for first, then the title.
        release.findViewById(R.id.imgRight).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        assertEquals("请选择文案类型", dialogMessage());

        // The case type comes from the dictionary screen.
        pickType(release, 2);
        assertEquals("商事案例", ((TextView) release.findViewById(R.id.tvProName)).getText().toString());

        release.findViewById(R.id.imgRight).performClick();
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        assertEquals("标题不能为空", dialogMessage());

        // A title alone may go as a draft; publishing needs content too.
        ((EditText) release.findViewById(R.id.etTitle)).setText("股权转让纠纷办案笔记");
        release.findViewById(R.id.imgRight).performClick();
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        assertEquals("请输入正文内容", dialogMessage());
        assertFalse(release.isFinishing());
        ((EditText) release.findViewById(R.id.etContent)).setText("第一段\n第二段");
        release.findViewById(R.id.imgRight).performClick();
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        assertTrue(release.isFinishing());

        // The case waits in the upload cache until the upload service sends it.
        assertEquals(1, UploadCacheManager.getInstance().getCaseInfos(false).size());
        assertEquals(0, server.table("cases").stream().filter(c -> c.get("caseTitle").getAsString().equals("股权转让纠纷办案笔记")).count());
        runUploadService();
        waitFor("the upload", () -> UploadCacheManager.getInstance().getAllCaches().isEmpty());
        JsonObject stored = server.table("cases").stream()
                .filter(c -> c.get("caseTitle").getAsString().equals("股权转让纠纷办案笔记")).findFirst().get();
        assertEquals("A1001", stored.get("lawyerCode").getAsString());
        assertEquals("1", stored.get("pushStatus").getAsString());
        assertEquals("CT03", stored.get("categoryCode").getAsString());
        assertEquals("第一段<br>第二段", stored.get("caseContentHtml").getAsString());

        // Back on the case tab both lists reload: the case is in the square and in my cases.
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivityForResult().intent,
                shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        ListView square = list(fragment(tab, 1));
        ListView mine = list(fragment(tab, 2));
        waitFor("the new case in the square", () -> titles(square).contains("股权转让纠纷办案笔记"));
        waitFor("the new case in my cases", () -> titles(mine).contains("股权转让纠纷办案笔记"));
    }

    /** Opens my cases and taps the case at this row of the list, which opens its page. */
    WebViewActivity openMyCase(NormalActivity tab, String title) {
        tab.findViewById(R.id.sliding2).performClick();
        ListView mine = list(fragment(tab, 2));
        waitFor("my cases", () -> titles(mine).contains(title));
        int row = titles(mine).indexOf(title) + mine.getHeaderViewsCount();
        mine.performItemClick(null, row, 0);
        WebViewActivity page = next(tab, WebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("key_web_url").contains("/lawyer/case/caseDetail?"));
        return page;
    }

    /** Calls the bridge as the case page's comment link does, with the arguments the page holds. */
    static void clickPageCommentLink(WebViewActivity page) throws Exception {
        java.net.URL url = new java.net.URL(page.getIntent().getStringExtra("key_web_url"));
        String html;
        try (java.io.InputStream in = url.openStream()) {
            html = new String(readAll(in), "UTF-8");
        }
        java.util.regex.Matcher call = java.util.regex.Pattern
                .compile("androidLawyer\\.clickCaseCommentList\\('([^']*)','([^']*)'\\)").matcher(html);
        assertTrue(html, call.find());
        NativeJavaScriptInterface bridge = (NativeJavaScriptInterface) shadowOf(
                (WebView) page.findViewById(R.id.webview)).getJavascriptInterface("androidLawyer");
        bridge.clickCaseCommentList(call.group(1), call.group(2));
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void casePageRecallEditDelete() {
        NormalActivity tab = openCaseTab();
        WebViewActivity page = openMyCase(tab, "离婚案件中房产分割的实务要点");
        View menu = page.findViewById(R.id.imgRight2);
        assertTrue(menu.isShown());

        // Recall the published case.
        menu.performClick();
        waitFor("the case menu", () -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View recall = popup.getContentView().findViewById(R.id.tvRecall);
        assertTrue(recall.isShown());
        assertTrue(page.findViewById(R.id.imgRight).isShown());
        recall.performClick();
        waitFor("the recall", () -> "撤回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.find("cases", "caseId", "K1001").get("pushStatus").getAsString());

        // Now recalled (the page reloads the case and drops its share button): the menu offers
        // no recall; delete after the confirm.
        waitFor("the reloaded case", () -> !page.findViewById(R.id.imgRight).isShown());
        menu.performClick();
        assertTrue(popup.isShowing());
        assertFalse(recall.isShown());
        popup.getContentView().findViewById(R.id.tvDelete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> page.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.find("cases", "caseId", "K1001"));

        // Edit the draft: the editor opens filled in, and the saved case keeps its id.
        WebViewActivity draftPage = openMyCase(tab, "买卖合同违约金调整（草稿）");
        draftPage.findViewById(R.id.imgRight2).performClick();
        waitFor("the case menu", () -> shadowOf(app()).getLatestPopupWindow() != popup);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvEdit).performClick();
        CaseReleaseActivity editor = next(draftPage, CaseReleaseActivity.class);
        EditText title = (EditText) editor.findViewById(R.id.etTitle);
        assertEquals("买卖合同违约金调整（草稿）", title.getText().toString());
        assertEquals("商事案例", ((TextView) editor.findViewById(R.id.tvProName)).getText().toString());
        title.setText("买卖合同违约金调整");
        editor.findViewById(R.id.imgRight).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSave).performClick();
        assertTrue(editor.isFinishing());
        runUploadService();
        waitFor("the upload", () -> "1".equals(server.find("cases", "caseId", "K1002").get("pushStatus").getAsString()));
        assertEquals("买卖合同违约金调整", server.find("cases", "caseId", "K1002").get("caseTitle").getAsString());
        shadowOf(draftPage).receiveResult(shadowOf(draftPage).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(draftPage.isFinishing());
    }

    @Test
    public void casePageComments() throws Exception {
        NormalActivity tab = openCaseTab();
        WebViewActivity page = openMyCase(tab, "离婚案件中房产分割的实务要点");
        clickPageCommentLink(page);
        NormalActivity comments = next(page, NormalActivity.class);
        assertTrue(fragment(comments, 0) instanceof CommentFragment);
        ListView list = list(fragment(comments, 0));
        waitFor("the comments", () -> comments(list) == 2);
        assertEquals("很实用，谢谢分享。", ((CommentInfoBean) list.getAdapter().getItem(0)).getContent());

        // The bar at the bottom opens the write popup; send is off while the text is blank.
        View bar = ((ViewGroup) comments.findViewById(R.id.baseRootBottom)).getChildAt(0);
        bar.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText input = (EditText) popup.getContentView().findViewById(R.id.etComment);
        View send = popup.getContentView().findViewById(R.id.btnSend);
        input.setText("  ");
        assertFalse(send.isEnabled());
        input.setText("首付部分的举证很关键。");
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor("the new comment", () -> comments(list) == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        JsonObject stored = server.table("caseComments").stream()
                .filter(c -> c.get("content").getAsString().equals("首付部分的举证很关键。")).findFirst().get();
        assertEquals("K1001", stored.get("caseId").getAsString());
        assertEquals("A1001", stored.get("lawyerCode").getAsString());
    }

    /** A case the server refuses stays cached and goes again at the service's retry, not at once. */
    @Test
    public void refusedCaseIsSentAgainOnlyAtTheRetry() {
        NormalActivity tab = openCaseTab();
        tab.findViewById(R.id.imgRight).performClick();
        CaseReleaseActivity release = next(tab, CaseReleaseActivity.class);
        pickType(release, 2);
        ((EditText) release.findViewById(R.id.etTitle)).setText("认证撤销后的案例");
        ((EditText) release.findViewById(R.id.etContent)).setText("正文");
        synchronized (server) { // the certification is withdrawn in the meantime
            server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer").addProperty("auditingStatus", "1");
        }
        release.findViewById(R.id.imgRight).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSave).performClick();
        runUploadService();
        waitFor("the refused upload", () -> server.uploads.size() == 1);
        idle(1000);
        assertEquals(1, server.uploads.size());
        assertEquals(1, UploadCacheManager.getInstance().getAllCaches().size());
        advance(30000);
        waitFor("the retry", () -> server.uploads.size() == 2);
    }

    @Test
    public void saveDraftOnLeaving() {
        NormalActivity tab = openCaseTab();
        tab.findViewById(R.id.imgRight).performClick();
        CaseReleaseActivity release = next(tab, CaseReleaseActivity.class);
        pickType(release, 0);
        ((EditText) release.findViewById(R.id.etTitle)).setText("继承纠纷（草稿）");
        // The head's back button asks whether to keep a draft.
        release.findViewById(R.id.imgLeft).performClick();
        assertEquals("是否保存草稿？", dialogMessage());
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(release.isFinishing());

        // The tab turns to my cases, where the draft waits in the upload cache.
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivityForResult().intent,
                shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        ListView mine = list(fragment(tab, 2));
        assertTrue(fragment(tab, 2).getView().isShown());
        waitFor("the cached draft", () -> titles(mine).contains("继承纠纷（草稿）"));
        assertEquals("", ((CaseInfoBean) mine.getAdapter().getItem(mine.getHeaderViewsCount())).getCaseId());

        // The upload service hands it on as a draft: kept for its owner, not in the square.
        runUploadService();
        waitFor("the upload", () -> UploadCacheManager.getInstance().getAllCaches().isEmpty());
        JsonObject stored = server.table("cases").stream()
                .filter(c -> c.get("caseTitle").getAsString().equals("继承纠纷（草稿）")).findFirst().get();
        assertEquals("0", stored.get("pushStatus").getAsString());
        assertEquals("CT01", stored.get("categoryCode").getAsString());
        // Told of the upload, both lists reload: my cases show the server's copy instead of the
        // cached draft; the square's answer shows the same three cases.
        waitFor("my cases reloaded", () -> !"".equals(((CaseInfoBean) mine.getAdapter().getItem(mine.getHeaderViewsCount())).getCaseId()));
        ListView square = list(fragment(tab, 1));
        waitFor("the case square reloaded", () -> unansweredCaseLists() == 0);
        assertEquals(3, titles(square).size());
        assertFalse(titles(square).contains("继承纠纷（草稿）"));
    }

    @Test
    public void commentsOnACaseTakenOffTheShelf() throws Exception {
        // The platform's staff took K1003 off the shelf: its page passes status "0".
        server.find("cases", "caseId", "K1003").addProperty("status", "0");
        NormalActivity tab = openCaseTab();
        ListView square = list(fragment(tab, 1));
        waitFor("the case square", () -> titles(square).contains("未签劳动合同双倍工资案"));
        square.performItemClick(null, titles(square).indexOf("未签劳动合同双倍工资案") + square.getHeaderViewsCount(), 0);
        WebViewActivity page = next(tab, WebViewActivity.class);
        assertFalse(page.findViewById(R.id.imgRight2).isShown());
        clickPageCommentLink(page);
        NormalActivity comments = next(page, NormalActivity.class);
        ((ViewGroup) comments.findViewById(R.id.baseRootBottom)).getChildAt(0).performClick();
        assertEquals("案例已下架，不能评论", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).getLatestPopupWindow());

        // K1004 is taken off the shelf while its comments are open: the server refuses the comment.
        square.performItemClick(null, titles(square).indexOf("取保候审成功案例") + square.getHeaderViewsCount(), 0);
        WebViewActivity other = next(tab, WebViewActivity.class);
        clickPageCommentLink(other);
        NormalActivity otherComments = next(other, NormalActivity.class);
        ListView list = list(fragment(otherComments, 0));
        waitFor("the comments", () -> comments(list) == 1);
        server.find("cases", "caseId", "K1004").addProperty("status", "0");
        ((ViewGroup) otherComments.findViewById(R.id.baseRootBottom)).getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.etComment)).setText("学习了");
        popup.getContentView().findViewById(R.id.btnSend).performClick();
        waitFor("the refusal", () -> ("评论失败\n案例已下架").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        assertEquals(1, server.table("caseComments").stream().filter(c -> c.get("caseId").getAsString().equals("K1004")).count());
    }
}
