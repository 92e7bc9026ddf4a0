/*
 * Exercises the consult-order flows against the fake server. These are: grabbing online and phone
 * orders from the open lists or the detail screens; refusals when another lawyer already holds the
 * order or the user lacks certification; the call screen, which reads the device call log and
 * reports talk time; the finish form of a phone consult; and the banners that order pushes raise.
 * Most tests log in as the approved lawyer, reach ConsultTabActivity with openConsultTab, find a
 * page's ListView with listOf and a client's row with row, and then compare screens with server
 * rows read through order. The Application overload of next catches screens that no test-held
 * activity starts, such as push banners.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.ConsultTabActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.NotificationActivity;
import com.alvatro.lawyer.activity.OrderInfoActivity;
import com.alvatro.lawyer.activity.OrderInfoPhoneActivity;
import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.activity.OrderPhoneCompleteActivity;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.ConsultTabFragment;
import com.alvatro.lawyer.fragment.OnlineConsultListFragment;
import com.alvatro.lawyer.fragment.PhoneConsultListFragment;
import com.alvatro.lawyer.fragment.OrderInfoTenderFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import io.yunba.android.manager.YunBaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16-20: grab online and phone consult orders, call the client and record the talk time,
 * finish a phone consultation, the order push banner.
 */
public class ConsultOrderTest extends AppTestBase {

    @Test
    public void grabOnlineOrdersFromListAndDetailsThenChat() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ConsultTabActivity tabs = openConsultTab(R.id.rlOnline);
        ListView list = listOf(tabs, OnlineConsultListFragment.class);
        // Rows load asynchronously, so both open orders must be drawn before anything is clicked.
        waitFor("open online orders", () -> row(list, "吴先生") != null && row(list, "周先生") != null);

        // The row's grab button: the order leaves the open list.
        row(list, "周先生").findViewById(R.id.btnGetOrder).performClick();
        // The success prompt stays open while the list refresh and the server fields are checked.
        // It is dismissed only afterwards, with its negative button, so no further screen starts;
        // the details test below uses the positive button, which goes on to the chat.
        AlertDialog asked = dialog(tabs.getString(R.string.grab_success_hint));
        waitFor("the list without O1002", () -> row(list, "吴先生") != null && row(list, "周先生") == null);
        // The tab label puts the count of open orders above its title, and that count is 2 once
        // O1002 has left the list.
        assertEquals("2\n在线咨询", text(tabs, R.id.sliding1));
        assertEquals("A1001", order("O1002").get("lawyerCode").getAsString());
        assertEquals("30", order("O1002").get("status").getAsString());
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);

        // The row opens the details, whose grab button grabs and then offers the chat.
        row(list, "吴先生").performClick();
        OrderInfoActivity info = next(tabs, OrderInfoActivity.class);
        waitFor("order details", () -> text(info, R.id.tvOrderInfo).equals("公司未签劳动合同，可以要求双倍工资吗？"));
        info.findViewById(R.id.btnGetOrder).performClick();
        // On the details screen the positive button of the success prompt opens the chat, while
        // the details reload to show the grabbing lawyer.
        dialog(info.getString(R.string.grab_success_hint)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        ChatActivity chat = next(info, ChatActivity.class);
        assertEquals("A1001", order("O1003").get("lawyerCode").getAsString());
        assertEquals("30", order("O1003").get("status").getAsString());
        waitFor("the refreshed details", () -> text(info, R.id.tvLawyerName).equals("张明"));
        // The chat receives the whole OrderInfoBean as a Serializable extra under ChatFragment's
        // key, and its order code must match the grabbed order.
        assertEquals("O1003", ((OrderInfoBean) chat.getIntent().getSerializableExtra(ChatFragment.EXTRA_OBJECT)).getOrderCode());
    }

    @Test
    public void grabRefusedWhenAnotherLawyerTookTheOrder() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ConsultTabActivity tabs = openConsultTab(R.id.rlOnline);
        ListView list = listOf(tabs, OnlineConsultListFragment.class);
        waitFor("open online orders", () -> row(list, "吴先生") != null);
        // Meanwhile another lawyer takes O1003.
        server.find("orders", "orderCode", "O1003").addProperty("lawyerCode", "A2001");
        server.find("orders", "orderCode", "O1003").addProperty("status", "30");

        row(list, "吴先生").findViewById(R.id.btnGetOrder).performClick();
        dialog("手慢了，该订单已被其他律师抢走");
        waitFor("the list without O1003", () -> row(list, "周先生") != null && row(list, "吴先生") == null);
        assertEquals("A2001", order("O1003").get("lawyerCode").getAsString());
    }

    @Test
    public void grabWithoutCertificationShowsTheCertifyDialog() {
        // This user is answered with the certify prompt instead of a grab, and the order keeps
        // status 20 with an empty lawyerCode.
        loginAs("13800000001", PASSWORD);
        // The Intent that the online list's row builds (OrderInfoActivity.start).
        Intent intent = new Intent(app(), OrderInfoActivity.class)
                .putExtra("order_code", "O1001").putExtra("need_chat", true);
        OrderInfoActivity info = launch(OrderInfoActivity.class, intent);
        waitFor("order details", () -> info.findViewById(R.id.btnGetOrder).getVisibility() == View.VISIBLE
                && text(info, R.id.tvCustomerName).equals("李女士"));
        info.findViewById(R.id.btnGetOrder).performClick();
        AlertDialog certify = dialog(info.getString(R.string.no_lawyer_hint));
        assertEquals(info.getString(R.string.auth_now), certify.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Accepting the prompt opens NormalActivity, whose fragmentName extra names the
        // certification fragment.
        certify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent auth = shadowOf(info).getNextStartedActivity();
        assertEquals(NormalActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(AuthFragment2.class.getName(), auth.getStringExtra("fragmentName"));
        assertEquals("20", order("O1001").get("status").getAsString());
        assertEquals("", order("O1001").get("lawyerCode").getAsString());
    }

    @Test
    public void grabPhoneOrderFromDetailsOpensTheCallScreen() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ConsultTabActivity tabs = openConsultTab(R.id.rlTellPhoneConsultation);
        ListView list = listOf(tabs, PhoneConsultListFragment.class);
        waitFor("open phone orders", () -> row(list, "孙先生") != null);
        row(list, "孙先生").performClick();
        OrderInfoPhoneActivity info = next(tabs, OrderInfoPhoneActivity.class);
        // The details show the minutes together with the price, while the call screen later shows
        // the minutes only.
        waitFor("order details", () -> text(info, R.id.tvDuration).equals("30分钟(120.0元)"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnGetOrder).getVisibility());

        info.findViewById(R.id.btnGetOrder).performClick();
        dialog(info.getString(R.string.grab_success_hint)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        // A grabbed phone order leads to the call screen instead of a chat, and that screen is
        // filled from the order's client name and bought minutes.
        OrderPhoneAcceptActivity accept = next(info, OrderPhoneAcceptActivity.class);
        assertEquals("孙先生", text(accept, R.id.tvUserName));
        assertEquals("30分钟", text(accept, R.id.tvBoughtTalkTime));
        assertEquals("A1001", order("O1005").get("lawyerCode").getAsString());
        assertEquals("30", order("O1005").get("status").getAsString());
        waitFor("the refreshed details", () -> text(info, R.id.tvLawyerName).equals("张明"));
    }

    @Test
    public void callTheClientAndRecordTheTalkTime() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ConsultTabActivity tabs = openConsultTab(R.id.rlTellPhoneConsultation);
        ListView list = listOf(tabs, PhoneConsultListFragment.class);
        waitFor("open phone orders", () -> row(list, "郑女士") != null);
        row(list, "郑女士").findViewById(R.id.btnGetOrder).performClick();
        dialog(tabs.getString(R.string.grab_success_hint)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        // The call screen is built by hand instead of through next, so the test keeps the
        // ActivityController and can later replay leaving the screen and coming back.
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OrderPhoneAcceptActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<OrderPhoneAcceptActivity> controller =
                Robolectric.buildActivity(OrderPhoneAcceptActivity.class, started).setup();
        OrderPhoneAcceptActivity accept = controller.get();
        assertEquals("郑女士", text(accept, R.id.tvUserName));

        accept.findViewById(R.id.imgCallPhone).performClick();
        Intent call = shadowOf(accept).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000004", call.getDataString());
        // The device's call log: a 95 s call to the client, just now.
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList(CallLog.Calls._ID, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION));
        calls.setResults(new Object[][]{{7, "13700000004", String.valueOf(System.currentTimeMillis()), "郑女士", "95"}});
        shadowOf(accept.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);

        // Back within 5 s: the call is not counted yet.
        controller.pause().stop().restart().start().resume();
        idle(200);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Real time is slept, 100 ms past five seconds, before the second return. After it the
        // completion prompt shows and exactly one call record reaches the server.
        sleep(5100);
        controller.pause().stop().restart().start().resume();
        AlertDialog complete = dialog(accept.getString(R.string.complete_acceptance_hint));
        waitFor("the talk time at the server", () -> server.callLogs.size() == 1);
        // The posted record carries the order code and the 95 seconds from the cursor first, and
        // the two phone numbers last. The start date between them is not pinned.
        assertTrue(server.callLogs.get(0), server.callLogs.get(0).startsWith(
                "orderCode=O1004,talkTime=95,talkStartDate="));
        assertTrue(server.callLogs.get(0).endsWith(",userPhone=13700000004,lawyerPhone=" + LAWYER_PHONE));

        complete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        OrderPhoneCompleteActivity done = next(accept, OrderPhoneCompleteActivity.class);
        assertEquals("O1004", done.getIntent().getStringExtra("orderCode"));
        // The duration is passed on as an int of seconds, the same 95 that the call log held as
        // text.
        assertEquals(95, done.getIntent().getIntExtra("duration", 0));
        assertTrue(accept.isFinishing());
    }

    @Test
    public void finishPhoneConsultationWithNotes() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // The Intent that the call screen builds (OrderPhoneCompleteActivity.start) for the accepted O1007.
        Intent intent = new Intent(app(), OrderPhoneCompleteActivity.class)
                .putExtra("orderCode", "O1007").putExtra("duration", 125);
        OrderPhoneCompleteActivity done = launch(OrderPhoneCompleteActivity.class, intent);
        // 125 seconds renders as 02 and 05: 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, each
        // padded to two digits.
        assertEquals("通话时长：02分05秒", text(done, R.id.tvCallTime));
        ((EditText) done.findViewById(R.id.etProblemDesc)).setText("押金纠纷");
        ((EditText) done.findViewById(R.id.etLawyerAdvice)).setText("先协商，保留证据后可起诉");
        done.findViewById(R.id.btnComplete).performClick();
        // The screen finishes only after the server accepts. The order then holds status 40 and
        // both notes, and the details screen it opens displays them.
        waitFor("the finished order", () -> done.isFinishing());
        JsonObject o = order("O1007");
        assertEquals("40", o.get("status").getAsString());
        assertEquals("押金纠纷", o.get("problemDesc").getAsString());
        assertEquals("先协商，保留证据后可起诉", o.get("lawyerAdvice").getAsString());
        OrderInfoPhoneActivity info = next(done, OrderInfoPhoneActivity.class);
        waitFor("the finished details", () -> text(info, R.id.tvOrderState).equals("待确认"));
        assertEquals("先协商，保留证据后可起诉", text(info, R.id.tvLawyerSuggest));
        assertEquals("押金纠纷", text(info, R.id.tvOrderInfo));
    }

    @Test
    public void orderPushShowsTheBannerAndOpensTheOrder() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // Waiting for lawyerData means the home screen has loaded. Clearing the application's
        // started activities then leaves the next lookup to see only what the push starts.
        waitFor("home figures", () -> main.lawyerData != null);
        shadowOf(app()).clearNextStartedActivities();

        // Type 101 with orderType 0 yields the online-consult banner, titled from that type and
        // showing the problem text.
        push("{\"notificationType\":101,\"msg\":{\"orderType\":\"0\",\"orderCode\":\"O1002\","
                + "\"problemDesc\":\"对方拖欠货款半年不付，能否起诉？\",\"businessCode\":\"S02\",\"totalCount\":4}}");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one system notification must be posted alongside the banner.
        assertEquals(1, shadowOf(nm).size());
        NotificationActivity banner = next(app(), NotificationActivity.class);
        assertEquals("在线咨询", text(banner, R.id.tvTitle));
        assertEquals("对方拖欠货款半年不付，能否起诉？", text(banner, R.id.tvContent));
        // The banner's root starts hidden and becomes visible after 200 ms of scheduler time.
        // Clicking it opens the order details and finishes the banner.
        assertEquals(View.GONE, banner.findViewById(R.id.root).getVisibility());
        advance(200);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.root).getVisibility());
        banner.findViewById(R.id.root).performClick();
        OrderInfoActivity info = next(banner, OrderInfoActivity.class);
        assertTrue(banner.isFinishing());
        waitFor("order details", () -> text(info, R.id.tvCustomerName).equals("周先生"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnGetOrder).getVisibility());

        // A phone order's banner leaves by itself, and would open the phone order.
        push("{\"notificationType\":101,\"msg\":{\"orderType\":\"1\",\"orderCode\":\"O1004\","
                + "\"problemDesc\":\"二手房买卖卖家违约\",\"businessCode\":\"S06\",\"totalCount\":2}}");
        NotificationActivity phone = next(app(), NotificationActivity.class);
        assertEquals("电话咨询", text(phone, R.id.tvTitle));
        // With no tap, 2200 ms of scheduler time is enough for the phone order's banner to finish
        // itself.
        advance(2200);
        assertTrue(phone.isFinishing());

        // A tender's banner opens the tender in the fragment host.
        push("{\"notificationType\":101,\"msg\":{\"orderType\":\"2\",\"orderCode\":\"T1001\","
                + "\"problemDesc\":\"招标\",\"businessCode\":\"S01\",\"totalCount\":2}}");
        NotificationActivity tender = next(app(), NotificationActivity.class);
        advance(200);
        tender.findViewById(R.id.root).performClick();
        Intent open = shadowOf(tender).getNextStartedActivity();
        assertEquals(NormalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(OrderInfoTenderFragment.class.getName(), open.getStringExtra("fragmentName"));
        assertEquals("T1001", open.getStringExtra("order_code"));
    }

    // ------------------------------------------------------------------ helpers

    /** Home tab of an approved lawyer: the consult entry opens the consult tabs. */
    ConsultTabActivity openConsultTab(int entry) {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("home figures", () -> main.lawyerData != null);
        // entry is the id of the home-screen view that leads to the wanted consult tab.
        main.findViewById(entry).performClick();
        return next(main, ConsultTabActivity.class);
    }

    /** Sends a push as the push SDK delivers it. */
    void push(String message) {
        // Broadcasts on the SDK's message action with a fixed topic and the raw JSON as the
        // message. The idle gives the receiver time to run before the test looks for what it
        // started.
        app().sendBroadcast(new Intent(YunBaManager.MESSAGE_RECEIVED_ACTION)
                .putExtra(YunBaManager.MQTT_TOPIC, "L_S02").putExtra(YunBaManager.MQTT_MSG, message));
        idle(50);
    }

    /**
     * Reads the application's next started intent, so it also sees screens started outside any
     * test-held activity, such as push banners. It fails if nothing started or the class differs,
     * and otherwise builds and sets up that activity from the same intent.
     */
    static <T extends android.app.Activity> T next(android.app.Application from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    JsonObject order(String code) {
        return server.find("orders", "orderCode", code);
    }

    /** The list of one consult tab's page. */
    static ListView listOf(ConsultTabActivity tabs, Class<? extends Fragment> page) {
        // Looks up the tab host fragment in the content frame, then returns the ListView of the
        // first child page of the given class.
        ConsultTabFragment f = (ConsultTabFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                return (ListView) child.getView().findViewById(R.id.listView);
            }
        }
        // Reached only when no child fragment is an instance of the requested page.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    static View row(ListView list, String userName) {
        // Only children that are currently laid out are searched, so a row out of view returns
        // null just like a missing one. Callers rely on that null to assert that a row has gone.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView name = (TextView) v.findViewById(R.id.tvUserName);
            // contentEquals compares the name against the TextView's CharSequence directly, and
            // rows without a tvUserName view are skipped.
            if (name != null && userName.contentEquals(name.getText())) {
                return v;
            }
        }
        return null;
    }
}
