/*
 * Robolectric tests of the messages screens: the categories, one category's messages with reading
 * and deleting, the system messages, and an invitation. Rows are found by the text that
 * AppStartTest.dump writes for their view trees, one text per line, and clicked at their adapter
 * position. Taps and swipes are built from raw MotionEvents so the views' own touch handling runs.
 * Tests add messages by copying a seeded server row, then check both what the screens show and the
 * server's rows.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.ChatListFragment;
import com.alvatro.lawyer.fragment.InviteMsgInfoFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: message categories and their messages, system messages. */
public class MessagesTest extends AppTestBase {

    /** From the home tab's message icon to the categories screen, once the categories arrived. */
    static NormalActivity openCategories() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // Waiting for lawyerData first means the home screen has loaded before the message icon is
        // used.
        waitFor("the home figures", () -> main.lawyerData != null);
        main.findViewById(R.id.imgMsg).performClick();
        NormalActivity categories = next(main, NormalActivity.class);
        ListView list = (ListView) categories.findViewById(R.id.listView);
        // Six categories are expected before the screen is handed back.
        waitFor("the categories", () -> list.getCount() == 6);
        idle(100);
        return categories;
    }

    /** Clicks the category of this name; returns the screen it opens once its rows arrived. */
    static NormalActivity openCategory(NormalActivity categories, String name) {
        clickRow(categories, name);
        NormalActivity messages = next(categories, NormalActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.listView);
        // Both checks are needed: the adapter count shows the data arrived, and the child count
        // shows the rows are laid out for clickRow.
        waitFor("the messages of " + name, () -> list.getCount() > 0 && list.getChildCount() > 0);
        idle(100);
        return messages;
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(Activity activity, String text) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        int row = rowWith(list, text);
        // On failure the message carries everything the screen shows, to find the text that was
        // expected.
        assertTrue("no row shows " + text + ": " + shown(activity), row >= 0);
        // A child index plus the first visible position gives the adapter position
        // performItemClick expects.
        list.performItemClick(list.getChildAt(row), row + list.getFirstVisiblePosition(), 0);
    }

    /**
     * Only laid-out children are searched, and -1 means none showed the text.
     */
    static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the text plus "\n" needs a dumped line that ends with the text. So "何女士"
            // does not match the line "何女士的留言".
            if (shown(list.getChildAt(i)).contains(text + "\n")) {
                return i;
            }
        }
        return -1;
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        AppStartTest.dump(view, out);
        return out.toString();
    }

    /** A finger's tap at the view's centre: a disabled view takes it without clicking. */
    static void tap(View view) {
        // Down and up at the centre, 50 ms apart, followed by a short idle so the click's effects
        // run.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** A personal message of the client, as the platform makes it. */
    private JsonObject personalMessage(String businessCode, String code, String name, String date) {
        // A deep copy of the seeded MC1001 row, so that row is left unchanged. The copy's code,
        // name, content and date are replaced, and then it is added to the server's messages.
        JsonObject m = server.find("messages", "businessCode", "MC1001").deepCopy();
        m.addProperty("businessCode", businessCode);
        m.addProperty("code", code);
        m.addProperty("name", name);
        m.addProperty("content", name + "的留言");
        m.addProperty("modifyDate", date);
        server.add("messages", m);
        return m;
    }

    @Test
    public void readOpenAChatAndDeleteOneOrManyMessages() {
        personalMessage("MC1002", "C1011", "何女士", "2024-05-02 20:00:00");
        personalMessage("MC1003", "C1012", "沈女士", "2024-05-02 21:00:00");
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity categories = openCategories();
        String list = shown(categories);
        // The category's badge counts its unread messages; the newest one is shown.
        assertTrue(list, list.contains("3\n2024-05-02 21:00:00\n个人消息\n沈女士的留言\n"));

        NormalActivity messages = openCategory(categories, "个人消息");
        // The category's three messages, one seeded and two added.
        assertEquals(3, ((ListView) messages.findViewById(R.id.listView)).getCount());

        // Reading: the message is marked read on the server, and its chat opens.
        clickRow(messages, "韩先生");
        // Clicking a personal message starts ChatActivity with the client's name as its title and
        // the message source type.
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("韩先生", chat.getStringExtra(ChatFragment.EXTRA_TITLE));
        assertEquals(ChatFragment.TYPE_MESSAGE, chat.getStringExtra(ChatFragment.EXTRA_REQUEST_SOURCE));
        waitFor("the read mark on the server", () -> "1".equals(server.find("messages", "businessCode", "MC1001").get("isRead").getAsString()));

        // One message: swipe its row to the left and tap the menu's delete.
        ListView rows = (ListView) messages.findViewById(R.id.listView);
        ViewGroup row = (ViewGroup) rows.getChildAt(rowWith(rows, "何女士"));
        // The swipe uncovers the row's menu, whose delete item is searched for next.
        swipeLeft(rows, row);
        View delete = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // The delete item is the child that was moved left and whose dump is exactly the
            // delete label.
            if (row.getChildAt(i).getTranslationX() < 0 && row.getChildAt(i) instanceof ViewGroup
                    && shown(row.getChildAt(i)).equals("删除\n")) {
                delete = ((ViewGroup) row.getChildAt(i)).getChildAt(0);
            }
        }
        assertTrue("the swipe shows no delete item", delete != null);
        delete.performClick();
        // Deleting one row leaves two and removes MC1002 from the server.
        waitFor("the list without 何女士", () -> rows.getCount() == 2);
        assertNull(server.find("messages", "businessCode", "MC1002"));

        // Many: the title bar's delete starts choosing, rows are picked, the bottom delete sends them.
        messages.findViewById(R.id.imgRight).performClick();
        // The title bar's delete enters choosing mode and shows the bottom bar; the row clicks
        // then pick rows instead of opening chats.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.llBottom).getVisibility());
        clickRow(messages, "沈女士");
        clickRow(messages, "韩先生");
        messages.findViewById(R.id.tvDelete).performClick();
        waitFor("the emptied list", () -> rows.getCount() == 0);
        assertNull(server.find("messages", "businessCode", "MC1003"));
        assertNull(server.find("messages", "businessCode", "MC1001"));
        // The invitation IV1001 belongs to another category and is left in place.
        assertTrue(server.find("messages", "businessCode", "IV1001") != null);
    }

    /** Drags a finger from the row's right side leftwards, as a user swipes the row. */
    private static void swipeLeft(ListView list, View row) {
        // Starts 20 px inside the right edge and moves 10 px every 10 ms for 20 steps, then lifts
        // 200 px to the left after 250 ms. A 480 px list runs from 460 to 260. The idle and the
        // 300 ms advance give the row's menu time to settle.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x - 200, y, 0));
        idle(50);
        advance(300);
    }

    @Test
    public void systemMessagesAndAnInvitation() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity categories = openCategories();

        // System messages read as a conversation: the newest last.
        clickRow(categories, "系统消息");
        NormalActivity system = next(categories, NormalActivity.class);
        // System messages open in ChatListFragment rather than a plain message list.
        assertEquals(ChatListFragment.class.getName(), system.getIntent().getStringExtra("fragmentName"));
        ListView list = (ListView) system.findViewById(R.id.listView);
        waitFor("the system messages", () -> list.getCount() == 2 && list.getChildCount() > 0);
        idle(100);
        String text = shown(system);
        // The two texts are compared by position in the dump: the earlier message comes first, so
        // the newest is last.
        assertTrue(text, text.indexOf("您的律师认证已通过审核。") < text.indexOf("平台将于5月5日凌晨维护两小时。"));
        assertTrue(text, text.contains("系统消息\n"));

        // A verification message opens the invitation, which can still be answered.
        NormalActivity verify = openCategory(categories, "验证消息");
        clickRow(verify, "刘强律师");
        NormalActivity invite = next(verify, NormalActivity.class);
        assertEquals(InviteMsgInfoFragment.class.getName(), invite.getIntent().getStringExtra("fragmentName"));
        idle(100);
        text = shown(invite);
        // The invitation shows the sender's name followed by the city, and the message text.
        assertTrue(text, text.contains("刘强律师\n北京\n") && text.contains("一起代理一个刑民交叉案件。"));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.llBottom).getVisibility());
        // The accept button carries a label, and the bottom bar is visible, so the invitation can
        // still be answered.
        assertFalse(((TextView) invite.findViewById(R.id.btnAccept)).getText().toString().isEmpty());
        // Opening the invitation also marks it read on the server.
        waitFor("the read mark on the server", () -> "1".equals(server.find("messages", "businessCode", "IV1001").get("isRead").getAsString()));
    }
}
