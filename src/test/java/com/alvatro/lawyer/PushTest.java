/*
 * Robolectric tests for the app's push handling. They read and reset private static fields of
 * YunBaManager through reflection, and they send the same broadcast the push SDK sends for a
 * message. Before each test, newPushClient clears the topics, the receipts and the alias, so every
 * assertion sees only what that test caused. push delivers a message and idles the looper,
 * notifications reads what the shadow NotificationManager holds, and appInForeground sets the
 * importance of the single running process. The chat test shows that this importance decides
 * whether a chat push updates the open list or becomes a notification. Receipts are recorded as
 * "code:alias" strings, such as "1001:A1001".
 */
package com.alvatro.lawyer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.SettingActivity;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.MessageInfoListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.yunba.android.manager.YunBaManager;

import static com.alvatro.lawyer.MessagesTest.openCategories;
import static com.alvatro.lawyer.MessagesTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: push topics and alias follow the login; pushes become notifications or list updates. */
public class PushTest extends AppTestBase {

    /** The push client's state (topics, alias, receipts) lives in the stand-in's static fields. */
    private static Object pushState(String name) throws Exception {
        // getDeclaredField reaches private members, and get(null) works only because every field
        // read here is static; a name the class lacks throws NoSuchFieldException.
        Field f = YunBaManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * The topic and receipt collections are static and live across tests, so without this reset a
     * receipt from one test would shift the list indexes asserted in the next.
     */
    @Before
    public void newPushClient() throws Exception {
        ((Collection<?>) pushState("topics")).clear();
        ((Collection<?>) pushState("reports")).clear();
        // The alias goes back to null rather than a real value, so the login test's wait passes
        // only once login itself sets "A1001".
        Field alias = YunBaManager.class.getDeclaredField("alias");
        alias.setAccessible(true);
        alias.set(null, null);
    }

    /** The broadcast the push SDK sends for a message on a topic. */
    private static void push(String topic, String message) {
        // The topic and the message travel as extras under the SDK's own keys, and the category
        // carries the app's package name.
        Intent intent = new Intent(YunBaManager.MESSAGE_RECEIVED_ACTION);
        intent.addCategory(app().getPackageName());
        intent.putExtra(YunBaManager.MQTT_TOPIC, topic);
        intent.putExtra(YunBaManager.MQTT_MSG, message);
        app().sendBroadcast(intent);
        // Idling lets the looper deliver the broadcast and run what the receiver posts, which is
        // why the assertions right after a push need no waitFor.
        idle(100);
    }

    /**
     * Returns every notification posted through the shadow manager, so a second, unexpected
     * notification shows up as a size of 2.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The device puts the app's process in the foreground or behind other apps. */
    private static void appInForeground(boolean foreground) {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app().getPackageName();
        // The setProcesses call below replaces the whole process list with this one entry, which
        // is named by the app's package.
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void topicsAndAliasFollowLoginAndLogout() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        List<String> expected = new ArrayList<String>();
        // Each specialty id yields three topics, in the order L_, P_, T_. For example, ids 3 and 7
        // give L_3, P_3, T_3, L_7, P_7, T_7.
        JsonArray specialties = server.account(LAWYER_PHONE).getAsJsonObject("account")
                .getAsJsonObject("authentication").getAsJsonArray("specialtyList");
        for (JsonElement s : specialties) {
            String id = s.getAsJsonObject().get("id").getAsString();
            expected.add("L_" + id);
            expected.add("P_" + id);
            expected.add("T_" + id);
        }
        // Subscribing is asynchronous, so this polls. Copying the topics into an ArrayList makes
        // equals compare element by element, in order, whatever collection type the field holds.
        waitFor("the alias and the topics of A1001", () -> "A1001".equals(pushState("alias"))
                && new ArrayList<Object>((Collection<?>) pushState("topics")).equals(expected));

        // Log out from the settings of the "me" tab.
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.radioGrop)).getChildAt(3).performClick();
        // Idling lets the tab switch finish before the setting row is looked up.
        idle(100);
        main.findViewById(R.id.rlSetting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.btnLogout).performClick();
        // After logout the alias is set to a fixed default value, not back to null, and every
        // topic is dropped.
        waitFor("the topics dropped and the alias cleared", () -> ((Collection<?>) pushState("topics")).isEmpty()
                && "3defaultalias".equals(pushState("alias")));
        // Logout also ends the session on the server, not only on the device.
        assertFalse(server.isLoggedIn(LAWYER_PHONE));
    }

    /** A client's new line: the platform stores it, then pushes it to the lawyer. */
    private String clientWrites(String content) {
        // Copying the existing line CL3 keeps its chat fields. The id is derived from the
        // content's hash, so each text makes its own row. MC1001's summary and count are updated
        // so that a reloaded list shows the new text.
        JsonObject line = server.find("chats", "chatLogId", "CL3").deepCopy();
        line.addProperty("chatLogId", "CL-" + content.hashCode());
        line.addProperty("content", content);
        line.addProperty("createDate", "2024-05-03 09:00:00");
        server.add("chats", line);
        server.find("messages", "businessCode", "MC1001").addProperty("content", content);
        server.find("messages", "businessCode", "MC1001").addProperty("modifyDate", "2024-05-03 09:00:00");
        server.find("messages", "businessCode", "MC1001").addProperty("count", 2);
        JsonObject push = new JsonObject();
        // Type 201 wraps a chat line under "msg"; the system test uses 202 instead.
        push.addProperty("notificationType", 201);
        push.add("msg", line);
        return push.toString();
    }

    @Test
    public void chatPushUpdatesTheListsOrBecomesANotification() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity categories = openCategories();

        // In the foreground: the open categories list takes the new line, no notification.
        push("A1001", clientWrites("合同第三条我有疑问。"));
        ListView list = (ListView) categories.findViewById(R.id.listView);
        waitFor("the new line in the categories", () -> shown(list).contains("个人消息\n合同第三条我有疑问。\n"));
        assertTrue(notifications().isEmpty());
        // Receipt code 1001 marks a push taken into the open screen; the background push below
        // records 1000 instead.
        assertEquals(Collections.singletonList("1001:A1001"), pushState("reports"));

        // Behind other apps: a notification, which opens the client's chat.
        appInForeground(false);
        // The app is now cached, so the same kind of push yields a notification titled with the
        // client's name, with the line as its text.
        push("A1001", clientWrites("方便明天通话吗？"));
        assertEquals(1, notifications().size());
        Notification note = notifications().get(0);
        assertEquals("韩先生", shadowOf(note).getContentTitle().toString());
        assertEquals("方便明天通话吗？", shadowOf(note).getContentText().toString());
        assertEquals("1000:A1001", ((List<?>) pushState("reports")).get(1));
        // The notification's PendingIntent keeps the Intent it was built from, and this Intent
        // targets ChatActivity with the message source.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ChatFragment.TYPE_MESSAGE, open.getStringExtra(ChatFragment.EXTRA_REQUEST_SOURCE));
        // Returning to the foreground before the chat launches makes the next push go to the open
        // chat instead of a second notification.
        appInForeground(true);
        ChatActivity chat = launch(ChatActivity.class, open);
        ListView history = (ListView) chat.findViewById(R.id.listView);
        // The history holds both pushed lines in the order they were sent.
        waitFor("the chat history with the pushed lines", () -> shown(history).contains("合同第三条我有疑问。\n方便明天通话吗？\n"));

        // The open chat takes the client's next line.
        push("A1001", clientWrites("我下午三点有空。"));
        waitFor("the next line in the open chat", () -> shown(history).contains("方便明天通话吗？\n我下午三点有空。\n"));
        // The count is still 1: the third push, received in the foreground, added no notification.
        assertEquals(1, notifications().size());
    }

    @Test
    public void systemPushNotifiesAndOpensTheVerificationMessages() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        launch(MainTabActivity.class, new Intent());

        // A message the app does not know is dropped without a receipt.
        push("A1001", "{\"msg\":{\"businessType\":\"0\",\"content\":\"?\"}}");
        assertTrue(notifications().isEmpty());
        assertTrue(((List<?>) pushState("reports")).isEmpty());

        push("A1001", "{\"notificationType\":202,\"msg\":{\"businessType\":\"0\",\"content\":\"刘强律师邀请您合作\"}}");
        assertEquals(1, notifications().size());
        Notification note = notifications().get(0);
        assertEquals("验证消息", shadowOf(note).getContentTitle().toString());
        assertEquals("刘强律师邀请您合作", shadowOf(note).getContentText().toString());
        assertEquals(Collections.singletonList("1000:A1001"), pushState("reports"));
        // The PendingIntent carries a stack of Intents, and only the last one opens the
        // verification list; the earlier ones sit beneath it.
        Intent[] opened = shadowOf(note.contentIntent).getSavedIntents();
        Intent open = opened[opened.length - 1];
        assertEquals(MessageInfoListFragment.class.getName(), open.getStringExtra("fragmentName"));
        // The fragmentName extra makes NormalActivity host MessageInfoListFragment.
        NormalActivity verify = launch(NormalActivity.class, open);
        ListView list = (ListView) verify.findViewById(R.id.listView);
        waitFor("the verification messages", () -> shown(list).contains("刘强律师\n"));
        assertTrue(shown(verify).contains("验证消息\n"));
    }
}
