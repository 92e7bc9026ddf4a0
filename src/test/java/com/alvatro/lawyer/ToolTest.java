package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.LawyerFeeFragment;
import com.alvatro.lawyer.fragment.MessageTypeListFragment;
import com.alvatro.lawyer.fragment.SubToolListFragment;
import com.alvatro.lawyer.fragment.ToolListFragment;
import com.alvatro.lawyer.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52 and 53: the tools tab with its sub-tools, and the lawyer fee calculator. */
public class ToolTest extends AppTestBase {

    /** Opens the main screen's tools tab and waits for the server's tools. */
    static GridView toolTab(MainTabActivity main) {
        main.findViewById(R.id.bar2).performClick();
        idle(100);
        GridView grid = (GridView) HomeTest.fragment(main, ToolListFragment.class).getView().findViewById(R.id.gridView);
        waitFor("the tools", () -> grid.getAdapter().getCount() == 4);
        idle(100);
        return grid;
    }

    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }

    static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    static String loadedUrl(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The tool group "实用工具" of the tools tab, as an approved lawyer. */
    NormalActivity toolGroup(MainTabActivity main) {
        GridView grid = toolTab(main);
        tap(grid, 2);
        NormalActivity group = next(main, NormalActivity.class);
        assertTrue(group.getSupportFragmentManager().getFragments().get(0) instanceof SubToolListFragment);
        return group;
    }

    @Test
    public void toolTabOpensPagesAndSubTools() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        GridView grid = toolTab(main);
        assertEquals("[法律法规, 企业服务, 实用工具, 文书模板]", names(grid).toString());
        // The red dot marks a tool with a count.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.imgRed).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.imgRed).getVisibility());
        // The head's message dot follows the unread messages /index counts.
        View messageDot = HomeTest.fragment(main, ToolListFragment.class).getView().findViewById(R.id.imgMsgHit);
        waitFor("the message dot", () -> messageDot.getVisibility() == View.VISIBLE);

        // An online tool opens its page from the server.
        tap(grid, 0);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("法律法规", text(page, R.id.headText));
        assertEquals(server.baseUrl() + "/tool/page?code=TOOL_01", loadedUrl(page));
        assertTrue(NewsTest.fetch(loadedUrl(page)).contains("工具 TOOL_01"));

        // The enterprise tool opens the enterprise page of this account, stamped with the server's time.
        tap(grid, 1);
        WebViewActivity enterprise = next(main, WebViewActivity.class);
        waitFor("the enterprise page", () -> loadedUrl(enterprise) != null);
        assertTrue(loadedUrl(enterprise), loadedUrl(enterprise).matches(
                "http://localhost:\\d+/enterprise/index\\?accountId=U1001&timestamp=\\d+&signx=\\w+"));
        assertTrue(NewsTest.fetch(loadedUrl(enterprise)).contains("账号：U1001"));

        // A tool group lists its sub-tools; an online one opens its page.
        tap(grid, 2);
        NormalActivity group = next(main, NormalActivity.class);
        idle(100);
        GridView subGrid = (GridView) group.findViewById(R.id.gridView);
        assertEquals("[律师费计算, 法规查询]", names(subGrid).toString());
        tap(subGrid, 1);
        assertEquals(server.baseUrl() + "/tool/page?code=TOOL_012", loadedUrl(next(group, WebViewActivity.class)));

        // A tool not open yet tells why.
        tap(grid, 3);
        assertEquals("即将上线，敬请期待", dialogMessage());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        // The head's message icon opens the message categories.
        main.findViewById(R.id.imgMsg).performClick();
        assertEquals(MessageTypeListFragment.class.getName(),
                shadowOf(main).getNextStartedActivity().getStringExtra("fragmentName"));
    }

    @Test
    public void enterpriseToolNeedsCertifiedLawyer() {
        // Logged out: the certify dialog leads to the login.
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        GridView grid = toolTab(main);
        tap(grid, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还不是认证律师，请先完成认证", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A registered lawyer not certified yet: the dialog leads to the certification.
        loginAs("13800000001", PASSWORD);
        tap(grid, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthFragment2.class.getName(), next.getStringExtra("fragmentName"));
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void feeCalculator() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        NormalActivity group = toolGroup(main);
        idle(100);
        tap((GridView) group.findViewById(R.id.gridView), 0);
        NormalActivity fee = next(group, NormalActivity.class);
        assertTrue(fee.getSupportFragmentManager().getFragments().get(0) instanceof LawyerFeeFragment);
        assertEquals("律师费计算", text(fee, R.id.headText));

        // The fee tool's banner, which opens its link.
        waitFor("the banner", () -> fee.findViewById(R.id.imgBanner).getVisibility() == View.VISIBLE);
        fee.findViewById(R.id.imgBanner).performClick();
        assertEquals(server.baseUrl() + "/tool/page?code=TOOL_011",
                shadowOf(fee).getNextStartedActivity().getStringExtra("key_web_url"));

        // An amount with no case type picked yet: the lawyer fees alone.
        EditText amount = (EditText) fee.findViewById(R.id.etMoney);
        amount.setText("1000000");
        assertEquals("", text(fee, R.id.tvLitigation));
        assertEquals("45000~52000 元", text(fee, R.id.tvLawyerFee1));
        assertEquals("22500~26000 元", text(fee, R.id.tvLawyerFee2));
        assertEquals("67500~78000 元", text(fee, R.id.tvLawyerFee12));

        // Each case type's court fee for this amount.
        GridView types = (GridView) fee.findViewById(R.id.gvCaseType);
        String[] expected = {"财产诉讼 13800 元", "离婚诉讼 4050 元", "损害赔偿 5100 元", "执行费用 12400 元", "保全费用 5000 元", "督促程序 4600 元"};
        for (int i = 0; i < expected.length; i++) {
            tap(types, i);
            idle(50);
            TextView type = (TextView) types.getChildAt(i).findViewById(R.id.text_item);
            assertEquals(expected[i], type.getText() + " " + text(fee, R.id.tvLitigation));
            assertFalse(type.isEnabled());
        }

        // Another amount recomputes at once; an empty one clears the fees.
        tap(types, 1);
        amount.setText("30000");
        assertEquals("50 元", text(fee, R.id.tvLitigation));
        assertEquals("1000~8000 元", text(fee, R.id.tvLawyerFee1));
        assertEquals("1500~12000 元", text(fee, R.id.tvLawyerFee12));
        // At most nine digits, a sum the calculator can take.
        amount.setText("12345678901");
        assertEquals("123456789", amount.getText().toString());
        assertEquals("616333 元", text(fee, R.id.tvLitigation));
        amount.setText("");
        assertEquals("0 元", text(fee, R.id.tvLitigation));
        assertEquals("", text(fee, R.id.tvLawyerFee1));

        // Each standard link opens a page that the app's assets hold.
        for (int link : new int[] {R.id.tvLitigationStandard, R.id.tvLawyerFeeStandard}) {
            fee.findViewById(link).performClick();
            String url = shadowOf(fee).getNextStartedActivity().getStringExtra("key_web_url");
            assertFalse(url, AppUtils.readAssetText(fee, url.replace("file:///android_asset/", "")).isEmpty());
        }
    }
}
