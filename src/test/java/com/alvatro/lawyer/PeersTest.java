/*
 * Robolectric tests that drive the peer-lawyer, invitation, friend and client screens through real
 * activities and check both the views and the fake server's tables. Each test logs in, then
 * follows the chain of screens: `open` and `next` take the intent the previous activity just
 * started, and `waitFor` holds the test until the asynchronously loaded list or field is in the
 * expected state. Web pages are not run as JavaScript; `clickPageLink` finds a link in the loaded
 * HTML and calls the app's bridge method by reflection, as the page would. Reads of `server`
 * tables happen inside `synchronized (server)`, and `team` relies on its callers holding that
 * lock.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.CustomerInfoActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.RemarkActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.CityBean;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.CustomerListFragment;
import com.alvatro.lawyer.fragment.FilterCityChooseFragment;
import com.alvatro.lawyer.fragment.FilterProfessionFragment;
import com.alvatro.lawyer.fragment.FriendTabFragment;
import com.alvatro.lawyer.fragment.InviteLawyerFragment;
import com.alvatro.lawyer.fragment.InviteMsgInfoFragment;
import com.alvatro.lawyer.fragment.InviteMsgListFragment;
import com.alvatro.lawyer.fragment.InviteTabFragment;
import com.alvatro.lawyer.fragment.LawyerFriendListFragment;
import com.alvatro.lawyer.fragment.LawyerListFragment;
import com.alvatro.lawyer.fragment.LawyerSearchFragment;
import com.alvatro.lawyer.fragment.OrderProductFragment;
import com.alvatro.lawyer.fragment.OrderTabFragment;
import com.alvatro.lawyer.fragment.TabSwitchFragment;
import com.alvatro.lawyer.fragment.TeamLawyerFragment;
import com.alvatro.lawyer.request.ShareLinks;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 40-44: peer lawyers and their search, cooperation invites and teams, invitations, fans and
 * lawyer friends with following, clients with remarks and messages.
 */
public class PeersTest extends AppTestBase {

    /** Job 40: the peers entry lists the other lawyers; city, specialty and years narrow the list. */
    @Test
    public void peerLawyersFilteredByCitySpecialtyAndYears() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // homeMenu(7) taps the grid cell at zero-based position 7 on the home tab, and `open`
        // checks that the started intent hosts TabSwitchFragment before building the activity.
        NormalActivity peers = open(homeMenu(7), TabSwitchFragment.class).get();
        ListView list = list(peers, LawyerListFragment.class);
        // `equals` on the lists checks order as well as membership; four names come from two rows,
        // since `lawyerNames` reads two cards per row.
        waitFor("peer lawyers", () -> lawyerNames(list).equals(Arrays.asList("王芳律师", "刘强律师", "陈静律师", "赵磊律师")));

        peers.findViewById(R.id.tvFilterCity).performClick();
        assertFalse(peers.findViewById(R.id.tvFilterCity).isEnabled());
        FilterCityChooseFragment cities = (FilterCityChooseFragment) peers.getSupportFragmentManager()
                .findFragmentById(R.id.filter_city_fragment);
        ListView cityList = (ListView) cities.getView().findViewById(R.id.lvCity);
        // `cityRow` returns -1 until the adapter holds the city, so this waits for the city list
        // to load.
        waitFor("cities", () -> cityRow(cityList, "北京") >= 0);
        // With a null view the click carries only the position found by `cityRow`.
        cityList.performItemClick(null, cityRow(cityList, "北京"), 0);
        waitFor("Beijing lawyers", () -> lawyerNames(list).equals(Arrays.asList("刘强律师", "赵磊律师")));
        assertEquals("北京", text(peers, R.id.tvFilterCity));
        assertTrue(peers.findViewById(R.id.tvFilterCity).isEnabled());

        peers.findViewById(R.id.tvFilterProfession).performClick();
        FilterProfessionFragment specialties = (FilterProfessionFragment) peers.getSupportFragmentManager()
                .findFragmentById(R.id.popup_profession_fragment);
        GridView grid = (GridView) specialties.getView().findViewById(R.id.gridView);
        waitFor("specialties", () -> specialtyCell(grid, "合同纠纷") > 0);
        grid.performItemClick(null, specialtyCell(grid, "合同纠纷"), 0);
        // The specialty narrows the already city-filtered list, so both filters apply at once.
        waitFor("Beijing contract lawyers", () -> lawyerNames(list).equals(Arrays.asList("赵磊律师")));
        assertEquals("合同纠纷", text(peers, R.id.tvFilterProfession));

        // Years of practice: 3-5 years leaves nobody, 1-3 years brings 赵磊 back.
        peers.findViewById(R.id.tvFilterExperienced).performClick();
        // The years choice is a popup window rather than a fragment, so it is reached through the
        // app shadow's latest popup.
        ListView years = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        years.performItemClick(null, 1, 0);
        waitFor("nobody", () -> list.getAdapter().getCount() == 0);
        assertEquals("3-5年", text(peers, R.id.tvFilterExperienced));
        peers.findViewById(R.id.tvFilterExperienced).performClick();
        years.performItemClick(null, 0, 0);
        // The adapter counts rows, and the single matching lawyer fills one row.
        waitFor("赵磊 again", () -> list.getAdapter().getCount() == 1);
    }

    /** Job 40: the peers screen's search button opens the search, which searches as one types. */
    @Test
    public void searchLawyersByName() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity peers = open(homeMenu(7), TabSwitchFragment.class).get();
        // The right-hand image on the peers screen opens the search, and `open` checks the started
        // intent names LawyerSearchFragment.
        peers.findViewById(R.id.imgRight).performClick();
        NormalActivity search = open(peers, LawyerSearchFragment.class).get();
        ListView list = list(search, LawyerSearchFragment.class);
        // With an empty query the search lists all four lawyers.
        waitFor("all lawyers", () -> lawyerNames(list).size() == 4);
        assertEquals(View.GONE, search.findViewById(R.id.imgClean).getVisibility());

        ((EditText) search.findViewById(R.id.etSearch)).setText("陈");
        waitFor("陈静 alone", () -> lawyerNames(list).equals(Arrays.asList("陈静律师")));
        assertEquals(View.VISIBLE, search.findViewById(R.id.imgClean).getVisibility());
        search.findViewById(R.id.imgClean).performClick();
        // The clean icon empties the field as well as hiding itself once the text is gone.
        assertEquals("", text(search, R.id.etSearch));
        // The right-hand button searches again with the empty text, which brings back all four
        // lawyers.
        search.findViewById(R.id.imgRight).performClick();
        waitFor("all lawyers again", () -> lawyerNames(list).size() == 4);
    }

    /** Job 41: a peer's page invites the lawyer to cooperate, with a note. */
    @Test
    public void inviteAPeerLawyerFromTheLawyerPage() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity peers = open(homeMenu(7), TabSwitchFragment.class).get();
        ListView list = list(peers, LawyerListFragment.class);
        // `card` returns null until the card is on screen, so this waits for the list to load.
        waitFor("peer lawyers", () -> card(list, "赵磊律师") != null);
        card(list, "赵磊律师").performClick();
        WebViewActivity page = next(peers, WebViewActivity.class);
        // The lawyer's name travels to the page as its "title" extra.
        assertEquals("赵磊律师", page.getIntent().getStringExtra("title"));

        // The page's invite link is followed through the bridge, which starts the invite form.
        clickPageLink(page, "邀请合作");
        NormalActivity invite = open(page, InviteLawyerFragment.class).get();
        ((EditText) invite.findViewById(R.id.etContent)).setText("一起做合同案件");
        invite.findViewById(R.id.imgRight).performClick();
        AlertDialog sent = dialog("邀请已发送");
        // The new record runs from A1001 to A2004 in the server's invites table.
        JsonObject made = invite("A1001", "A2004");
        assertEquals("一起做合同案件", made.get("applyNote").getAsString());
        assertEquals("0", made.get("resultState").getAsString());
        // The note field is cleared once the invite is sent.
        assertEquals("", text(invite, R.id.etContent));
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle time lets the dialog's click finish the activity before the check.
        idle(50);
        assertTrue(invite.isFinishing());
    }

    /** Job 41: the server refuses a second invite while the first waits; the form stays. */
    @Test
    public void secondInviteRefusedWhileTheFirstIsPending() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity peers = open(homeMenu(7), TabSwitchFragment.class).get();
        ListView list = list(peers, LawyerListFragment.class);
        waitFor("peer lawyers", () -> card(list, "陈静律师") != null);
        card(list, "陈静律师").performClick();
        WebViewActivity page = next(peers, WebViewActivity.class);
        clickPageLink(page, "邀请合作");
        NormalActivity invite = open(page, InviteLawyerFragment.class).get();
        ((EditText) invite.findViewById(R.id.etContent)).setText("再次邀请");
        invite.findViewById(R.id.imgRight).performClick();
        // The server's refusal appears in a dialog carrying its message.
        dialog("已发送过邀请，请等待对方处理");
        assertFalse(invite.isFinishing());
        // The typed note is kept, so the form can be sent again.
        assertEquals("再次邀请", text(invite, R.id.etContent));
        synchronized (server) {
            // The table still holds only its two starting rows, so the refused invite added
            // nothing.
            assertEquals(2, server.table("invites").size());
        }
    }

    /** Job 41: the second tab lists my team; a member's page ends the cooperation on both sides. */
    @Test
    public void myTeamsAndEndingACooperation() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityController<NormalActivity> controller = open(homeMenu(7), TabSwitchFragment.class);
        NormalActivity peers = controller.get();
        peers.findViewById(R.id.sliding2).performClick();
        // The second tab button switches the ViewAnimator to its child at index 1.
        assertEquals(1, ((ViewAnimator) peers.findViewById(R.id.sample_output)).getDisplayedChild());
        ListView teams = list(peers, TeamLawyerFragment.class);
        // Two child views means the invitations entry plus one member row.
        waitFor("my team", () -> teams.getChildCount() == 2); // the invitations row and 王芳
        View member = teams.getChildAt(1);
        assertEquals("王芳律师", ((TextView) member.findViewById(R.id.tvName)).getText().toString());
        assertEquals("婚姻案件合作", ((TextView) member.findViewById(R.id.tvSummer)).getText().toString());

        // The row talks to the member.
        member.findViewById(R.id.llTeamRoot).performClick();
        ChatActivity chat = next(peers, ChatActivity.class);
        // The row opens a chat in message mode, addressed to the member's code A2001.
        assertEquals(ChatFragment.TYPE_MESSAGE, chat.getIntent().getStringExtra(ChatFragment.EXTRA_REQUEST_SOURCE));
        assertEquals("A2001", ((ChatInfoBean) chat.getIntent().getSerializableExtra(ChatFragment.EXTRA_OBJECT)).getReceiverCode());

        // The photo opens the member's page, whose link ends the cooperation.
        member.findViewById(R.id.rlIcon).performClick();
        WebViewActivity page = next(peers, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The reload count is taken first so the wait below can detect exactly one more reload.
        int reloads = shadowOf(web).getReloadInvocations();
        clickPageLink(page, "解除合作");
        waitFor("the page reloaded", () -> shadowOf(web).getReloadInvocations() == reloads + 1);
        synchronized (server) {
            // Ending the cooperation removes the team rows on both sides, so the table is empty.
            assertTrue(server.table("teams").isEmpty());
        }
        // `pageHtml` reads the page last loaded, which after the reload offers the invite link
        // again.
        assertTrue(pageHtml(web).contains(">邀请合作<"));
        // A full stop and restart makes the team fragment load again from the server.
        controller.pause().stop().restart().start().resume();
        // Only the invitations entry is left once the member is gone.
        waitFor("no team", () -> teams.getAdapter().getCount() == 1);
    }

    /** Job 42: invitations to me and from me; one is read and accepted, and both lawyers join the team. */
    @Test
    public void readAndAcceptAnInvitation() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityController<NormalActivity> controller = openInvitations();
        NormalActivity invites = controller.get();
        assertEquals("邀请我的", text(invites, R.id.sliding1));
        // The invitations screen holds two InviteMsgListFragment instances: index 0 lists
        // invitations to me and index 1 those from me.
        ListView toMe = list(invites, InviteMsgListFragment.class, 0);
        ListView fromMe = list(invites, InviteMsgListFragment.class, 1);
        // Child views are counted, so this waits until the row is actually laid out.
        waitFor("invitations to me", () -> toMe.getChildCount() == 1);
        View row = toMe.getChildAt(0);
        assertEquals("刘强律师", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnAccept).getVisibility());
        invites.findViewById(R.id.sliding2).performClick();
        // The second list's rows are counted only after its tab is shown.
        waitFor("invitations from me", () -> fromMe.getChildCount() == 1);
        assertEquals("陈静律师", ((TextView) fromMe.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // "待处理" is the pending text for an invite still at state "0".
        assertEquals("待处理", ((TextView) fromMe.getChildAt(0).findViewById(R.id.tvState)).getText().toString());
        // The first tab is shown again before its row is tapped.
        invites.findViewById(R.id.sliding1).performClick();

        row.performClick();
        NormalActivity info = open(invites, InviteMsgInfoFragment.class).get();
        assertEquals("刘强律师", text(info, R.id.tvName));
        assertEquals("北京", text(info, R.id.tvAddress));
        assertEquals("一起代理一个刑民交叉案件。", text(info, R.id.tvContent));
        info.findViewById(R.id.btnAccept).performClick();
        // The bottom bar with the accept and refuse buttons hides once the answer is sent.
        waitFor("accepted", () -> info.findViewById(R.id.llBottom).getVisibility() == View.GONE);
        assertEquals("已接受合作邀请", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertEquals("1", server.find("invites", "verifyId", "IV1001").get("resultState").getAsString());
            // Accepting creates a team row in each direction between the two lawyers.
            assertTrue(team("A1001", "A2002") && team("A2002", "A1001"));
        }

        // Restarting reloads the list, so the row reflects the new state.
        controller.pause().stop().restart().start().resume();
        waitFor("accepted in the list", () -> "已接受".contentEquals(((TextView) toMe.getChildAt(0).findViewById(R.id.tvState)).getText()));
        // An accepted invitation no longer offers its accept button.
        assertEquals(View.GONE, toMe.getChildAt(0).findViewById(R.id.btnAccept).getVisibility());
    }

    /** Job 42: refused from its details; the list's stale accept button then gets the server's refusal. */
    @Test
    public void refuseAnInvitationThenAcceptingItIsRefused() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity invites = openInvitations().get();
        ListView toMe = list(invites, InviteMsgListFragment.class, 0);
        waitFor("invitations to me", () -> toMe.getChildCount() == 1);
        toMe.getChildAt(0).performClick();
        NormalActivity info = open(invites, InviteMsgInfoFragment.class).get();
        info.findViewById(R.id.btnRefuse).performClick();
        waitFor("refused", () -> info.findViewById(R.id.llBottom).getVisibility() == View.GONE);
        assertEquals("已拒绝合作邀请", ShadowToast.getTextOfLatestToast());

        // The list was not reloaded, so its row still shows the accept button; tapping it reaches
        // the server, which refuses.
        toMe.getChildAt(0).findViewById(R.id.btnAccept).performClick();
        dialog("该邀请已处理");
        synchronized (server) {
            // The invite stays refused at "2", and no team row was created.
            assertEquals("2", server.find("invites", "verifyId", "IV1001").get("resultState").getAsString());
            assertFalse(team("A1001", "A2002"));
        }
    }

    /**
     * Job 43: one's own page links to the fans and lawyer friends; following back a lawyer who
     * follows one makes them follow each other.
     */
    @Test
    public void fansAndLawyerFriendsAndFollowingALawyer() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The home grid is tapped only after the activity's `lawyerData` has loaded.
        waitFor("home figures", () -> main.lawyerData != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 1, 0);
        WebViewActivity own = next(main, WebViewActivity.class);
        clickPageLink(own, "我的粉丝");
        ActivityController<NormalActivity> controller = open(own, FriendTabFragment.class);
        NormalActivity friends = controller.get();
        assertEquals("我的粉丝", text(friends, R.id.sliding1));
        ListView fans = list(friends, CustomerListFragment.class);
        // The fans tab shows five rows; the second one shows the remark "老客户" in place of a name.
        waitFor("fans", () -> fans.getChildCount() == 5);
        assertEquals("李女士", ((TextView) fans.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("老客户", ((TextView) fans.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        friends.findViewById(R.id.sliding2).performClick();
        ListView lawyers = list(friends, LawyerFriendListFragment.class);
        waitFor("lawyer friends", () -> lawyers.getChildCount() == 2);
        // `friendRow` joins name and follow status with a space, so one string checks both fields.
        assertEquals("王芳律师 您关注了TA", friendRow(lawyers, 0));
        assertEquals("刘强律师 关注了您", friendRow(lawyers, 1));

        // Passing the child view along with position 1 picks the lawyer who follows me.
        lawyers.performItemClick(lawyers.getChildAt(1), 1, 0);
        WebViewActivity page = next(friends, WebViewActivity.class);
        assertEquals("刘强律师", page.getIntent().getStringExtra("title"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        int reloads = shadowOf(web).getReloadInvocations();
        // Following goes through the bridge, and the page reloads to show the new state.
        clickPageLink(page, "+关注");
        waitFor("the page reloaded", () -> shadowOf(web).getReloadInvocations() == reloads + 1);
        synchronized (server) {
            assertEquals(3, server.table("attentions").size());
        }
        assertTrue(pageHtml(web).contains(">取消关注<"));

        controller.pause().stop().restart().start().resume();
        // After the restart the list reloads, and the follower row now shows that both follow each
        // other.
        waitFor("following each other", () -> "刘强律师 互相关注".equals(friendRow(lawyers, 1)));
        // Following back changes the existing row's status and adds no new row.
        assertEquals(2, lawyers.getAdapter().getCount());
    }

    /** Job 43: following or inviting from a lawyer's page needs a certified lawyer. */
    @Test
    public void followAndInviteNeedACertifiedLawyer() throws Exception {
        loginAs("13800000001", PASSWORD);
        // The Intent that a lawyer card builds (LawyerListAdapter).
        Intent intent = new Intent(app(), WebViewActivity.class)
                .putExtra("key_web_url", ShareLinks.getLawyerInfoLink("A2003"))
                .putExtra("title", "陈静律师").putExtra("need_pull_refresh", true).putExtra("title_change", false);
        WebViewActivity page = launch(WebViewActivity.class, intent);
        // Both links must show the same certification hint.
        for (String link : new String[]{"+关注", "邀请合作"}) {
            clickPageLink(page, link);
            AlertDialog certify = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(page.getString(R.string.no_lawyer_hint), shadowOf(certify).getMessage().toString());
            certify.dismiss();
            // After the hint no screen has been started.
            assertNull(shadowOf(page).getNextStartedActivity());
        }
        synchronized (server) {
            // Neither table gained a row from the refused actions.
            assertEquals(2, server.table("attentions").size());
            assertEquals(2, server.table("invites").size());
        }
    }

    /** Job 44: a client's details; the remark is edited and shown; a message goes to the client. */
    @Test
    public void clientDetailRemarkAndMessage() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // homeMenu(6) opens the friends screen directly on the fans tab.
        NormalActivity friends = open(homeMenu(6), FriendTabFragment.class).get();
        ListView fans = list(friends, CustomerListFragment.class);
        waitFor("clients", () -> fans.getChildCount() == 5);
        // Row 1 is the fan whose remark is "老客户"; the details show the remark, nickname and real
        // name separately.
        fans.performItemClick(fans.getChildAt(1), 1, 0);
        CustomerInfoActivity info = next(friends, CustomerInfoActivity.class);
        assertEquals("老客户", text(info, R.id.tvRemarks));
        assertEquals("钱钱", text(info, R.id.tvNick));
        assertEquals("钱女士", text(info, R.id.tvName));
        assertEquals("北京市 北京", text(info, R.id.tvCityName));
        assertEquals("北京市海淀区", text(info, R.id.tvAddress));

        info.findViewById(R.id.btnSendMessage).performClick();
        ChatActivity chat = next(info, ChatActivity.class);
        // The chat's title uses the client's remark rather than a name.
        assertEquals("老客户", chat.getIntent().getStringExtra(ChatFragment.EXTRA_TITLE));
        ((EditText) chat.findViewById(R.id.editContext)).setText("材料收到了");
        chat.findViewById(R.id.tvSend).performClick();
        waitFor("the message at the server", () -> {
            synchronized (server) {
                // Only the newest chat row is checked, for both its text and its receiver C1006.
                JsonObject last = server.table("chats").get(server.table("chats").size() - 1);
                return last.get("content").getAsString().equals("材料收到了")
                        && last.get("receiverCode").getAsString().equals("C1006");
            }
        });

        info.findViewById(R.id.btnRemark).performClick();
        // The remark editor is started for a result; Robolectric records the intent but starts
        // nothing, so the test builds RemarkActivity from that intent itself.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, edit).setup().get();
        // The editor opens with the current remark, passed in the intent.
        assertEquals("老客户", text(remark, R.id.etRemarks));
        ((EditText) remark.findViewById(R.id.etRemarks)).setText("海淀的钱总");
        remark.findViewById(R.id.imgRight).performClick();
        // A successful save finishes the editor.
        waitFor("the remark saved", () -> remark.isFinishing());
        synchronized (server) {
            // The new remark is stored on fan record F1002.
            assertEquals("海淀的钱总", server.find("fans", "fansId", "F1002").get("remarks").getAsString());
        }
        // The editor's result code and intent are handed back to the details screen by hand, which
        // then shows the new remark.
        shadowOf(info).receiveResult(edit, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("海淀的钱总", text(info, R.id.tvRemarks));
        // Pressed again, the editor starts with the new remark.
        info.findViewById(R.id.btnRemark).performClick();
        // The next editor intent carries the new remark in its "remark" extra.
        assertEquals("海淀的钱总", shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("remark"));
    }

    /** Job 44: a product order's client opens the client's details, fetched from the server. */
    @Test
    public void clientOfAProductOrder() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity orders = open(homeMenu(0), OrderTabFragment.class).get();
        // The tab and list lookups for order screens come from MyOrderTest's helpers.
        MyOrderTest.clickTab(orders, "产品");
        ListView products = MyOrderTest.list(orders, OrderProductFragment.class);
        waitFor("product orders", () -> MyOrderTest.row(products, "何女士") != null);
        MyOrderTest.row(products, "何女士").performClick();
        NormalActivity order = next(orders, NormalActivity.class);
        // The order code is checked with `endsWith`, so the shown text may carry a prefix before
        // PO1001.
        waitFor("order detail", () -> text(order, R.id.tvOrderCode).endsWith("PO1001"));

        order.findViewById(R.id.rlUser).performClick();
        CustomerInfoActivity info = next(order, CustomerInfoActivity.class);
        // The client's details are fetched from the server, so the test waits for the nickname
        // before reading the rest.
        waitFor("client details", () -> text(info, R.id.tvNick).equals("何何"));
        assertEquals("何女士", text(info, R.id.tvName));
        assertEquals("北京市 北京", text(info, R.id.tvCityName));
        assertEquals("he@example.com", text(info, R.id.tvEail));
        // The remark button is enabled here, when the details were reached from an order.
        assertTrue(info.findViewById(R.id.btnRemark).isEnabled());
    }

    /** Job 44: a remark the server refuses keeps the remark screen open with the server's message. */
    @Test
    public void refusedRemarkKeepsTheEditorOpen() {
        loginAs(LAWYER_PHONE, PASSWORD);
        synchronized (server) { // the client no longer follows the lawyer
            // Clearing the fan record's lawyerCode makes the server treat the client as not linked
            // to this lawyer.
            server.find("fans", "fansId", "F1003").addProperty("lawyerCode", "");
        }
        // The Intent that a client's remark button builds (CustomerInfoFragment).
        Intent intent = new Intent(app(), RemarkActivity.class).putExtra("remark", "").putExtra("userCode", "C1010");
        RemarkActivity remark = launch(RemarkActivity.class, intent);
        ((EditText) remark.findViewById(R.id.etRemarks)).setText("徐汇的韩总");
        remark.findViewById(R.id.imgRight).performClick();
        // The server's refusal is shown in a dialog with its message.
        dialog("客户不存在");
        assertFalse(remark.isFinishing());
        // The typed remark stays in the field, so it can be saved again.
        assertEquals("徐汇的韩总", text(remark, R.id.etRemarks));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the home tab's menu entry at this position; returns the home activity. */
    MainTabActivity homeMenu(int position) {
        // Each call launches a fresh home activity.
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The grid is tapped only once `lawyerData` has loaded.
        waitFor("home figures", () -> main.lawyerData != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, position, 0);
        return main;
    }

    /** The fragment host that {@code from} started last, which must show this fragment. */
    static ActivityController<NormalActivity> open(android.app.Activity from, Class<? extends Fragment> fragment) {
        // Robolectric's getNextStartedActivity removes the intent from the shadow's queue, so each
        // started screen can be opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        assertEquals(NormalActivity.class.getName(), intent.getComponent().getClassName());
        // NormalActivity picks the fragment it shows from the "fragmentName" extra, so the class
        // name is compared.
        assertEquals(fragment.getName(), intent.getStringExtra("fragmentName"));
        // `setup()` runs the activity through create, start and resume, so its fragments have
        // views when the test reads them.
        return Robolectric.buildActivity(NormalActivity.class, intent).setup();
    }

    /** The invitations, from the first row of the peers screen's team tab. */
    ActivityController<NormalActivity> openInvitations() {
        NormalActivity peers = open(homeMenu(7), TabSwitchFragment.class).get();
        peers.findViewById(R.id.sliding2).performClick();
        ListView teams = list(peers, TeamLawyerFragment.class);
        // Two rows are needed because row 0 is the invitations entry and row 1 the team member.
        waitFor("my team", () -> teams.getChildCount() == 2);
        teams.getChildAt(0).performClick();
        return open(peers, InviteTabFragment.class);
    }

    /**
     * Follows the page's link with this text as its JavaScript would: a call on the app's bridge
     * (Robolectric's WebView runs no JavaScript). The page is the one the WebView loaded last.
     */
    static void clickPageLink(WebViewActivity page, String text) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.webview);
        String html = pageHtml(web);
        // Matches a link written as javascript:androidLawyer.name(args)">text< ; group 1 holds the
        // bridge method name and group 2 the raw argument list.
        Matcher m = Pattern.compile("javascript:androidLawyer\\.(\\w+)\\(([^)]*)\\)\">" + Pattern.quote(text) + "<").matcher(html);
        assertTrue("no link " + text + " in " + html, m.find());
        List<String> args = new ArrayList<>();
        // Only single-quoted arguments are collected, so for an argument list written as 'x','y'
        // the list becomes x and y.
        Matcher a = Pattern.compile("'([^']*)'").matcher(m.group(2));
        while (a.find()) {
            args.add(a.group(1));
        }
        // The bridge object is the one the app registered under "androidLawyer".
        Object bridge = shadowOf(web).getJavascriptInterface("androidLawyer");
        Class<?>[] types = new Class<?>[args.size()];
        Arrays.fill(types, String.class);
        // The method is looked up by name with one String parameter per argument; a missing method
        // makes getMethod throw, which fails the test.
        bridge.getClass().getMethod(m.group(1), types).invoke(bridge, args.toArray());
        // The idle time lets work started by the bridge call run before the caller checks its
        // results.
        idle(50);
    }

    static String pageHtml(WebView web) throws Exception {
        // The HTML comes from fetching the WebView's last loaded URL again, not from the WebView
        // itself.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reading stops once `read` returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8 so the Chinese link texts match.
            return out.toString("UTF-8");
        }
    }

    static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type is used.
        return list(activity, type, 0);
    }

    /** The list of the index-th fragment of this type in the activity. */
    static ListView list(FragmentActivity activity, Class<? extends Fragment> type, int index) {
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The counter counts only fragments of the type; the post-increment compares the first
            // match with 0, the second with 1, and so on.
            if (type.isInstance(f) && n++ == index) {
                // Each of these fragments keeps its list under the id listView.
                return (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        // Too few fragments of the type fail the test here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Names on the lawyer cards shown, two a row. */
    static List<String> lawyerNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row holds two card slots; with three lawyers the second row's second card is
            // hidden and skipped, giving three names.
            for (int id : new int[]{R.id.view, R.id.view2}) {
                View card = list.getChildAt(i).findViewById(id);
                if (card != null && card.getVisibility() == View.VISIBLE) {
                    names.add(((TextView) card.findViewById(R.id.tvLawyerName)).getText().toString());
                }
            }
        }
        return names;
    }

    /** The lawyer card with this name. */
    static View card(ListView list, String name) {
        // Walks the same two slots per row as `lawyerNames` and returns the first visible card
        // with the name, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.view, R.id.view2}) {
                View card = list.getChildAt(i).findViewById(id);
                if (card != null && card.getVisibility() == View.VISIBLE
                        && name.contentEquals(((TextView) card.findViewById(R.id.tvLawyerName)).getText())) {
                    return card;
                }
            }
        }
        return null;
    }

    static int cityRow(ListView list, String name) {
        // Searches the adapter's items rather than the child views, so cities not yet laid out are
        // found too; -1 means not loaded or absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityBean) list.getAdapter().getItem(i)).getCityName())) {
                return i;
            }
        }
        return -1;
    }

    static int specialtyCell(GridView grid, String name) {
        // Searches the grid adapter's items in the same way and returns -1 when the specialty is
        // missing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ProfessionItem) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    static String friendRow(ListView list, int i) {
        View row = list.getChildAt(i);
        // Joins the row's name and summary with a space, as compared in the friend tests.
        return ((TextView) row.findViewById(R.id.tvName)).getText() + " " + ((TextView) row.findViewById(R.id.tvSummer)).getText();
    }

    JsonObject invite(String from, String to) {
        // Returns the first matching invite and fails the test when there is none.
        synchronized (server) {
            for (JsonObject v : server.table("invites")) {
                if (v.get("fromLawyerCode").getAsString().equals(from) && v.get("toLawyerCode").getAsString().equals(to)) {
                    return v;
                }
            }
        }
        throw new AssertionError("no invite " + from + " -> " + to);
    }

    /**
     * Takes no lock of its own; each caller calls it inside `synchronized (server)`.
     */
    boolean team(String lawyer, String member) {
        for (JsonObject t : server.table("teams")) {
            if (t.get("lawyerCode").getAsString().equals(lawyer) && t.get("toLawyerCode").getAsString().equals(member)) {
                return true;
            }
        }
        return false;
    }
}
