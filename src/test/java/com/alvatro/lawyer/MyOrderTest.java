/*
 * Drives the orders screens of the lawyer app under Robolectric and checks which orders each tab
 * lists and how accepting a product order goes. Each test reaches the orders screen through the
 * home menu grid's first item. It then switches tabs and finds rows through the static helpers at
 * the end, which locate views by id and by the name a row shows. All tests read and change the
 * base class's shared `server` tables, and edits to them are made inside `synchronized (server)`.
 * Row lookups see only rows the list currently has as child views.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.OrderPhoneAcceptActivity;
import com.alvatro.lawyer.fragment.AllOrderFragment;
import com.alvatro.lawyer.fragment.OnlineConsultationFragment;
import com.alvatro.lawyer.fragment.OrderListTenderFragment;
import com.alvatro.lawyer.fragment.OrderProductFragment;
import com.alvatro.lawyer.fragment.PhoneConsultationFragment;
import com.alvatro.lawyer.widget.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 21-22: my orders by kind, and a product order accepted from its detail.
 */
public class MyOrderTest extends AppTestBase {

    @Test
    public void myOrdersByKindFromHomeMenu() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The grid is clicked only once the home screen holds its lawyer data, so child 0 of the
        // menu exists to be clicked.
        waitFor("home figures", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        // Logged out, the entry asks for a login instead.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // `getNextStartedActivity` takes this login intent out of Robolectric's queue, so the
        // `next` call after logging in meets the orders screen rather than this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loginAs(LAWYER_PHONE, PASSWORD);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        NormalActivity orders = next(main, NormalActivity.class);

        ListView all = list(orders, AllOrderFragment.class);
        // Rows load asynchronously, so the check waits; `row` returns null until a child view
        // shows the name.
        waitFor("all consult orders", () -> row(all, "冯先生") != null && row(all, "钱女士") != null);
        assertNull("taken by another lawyer", row(all, "陈先生"));
        // This goes through real touch events rather than `performItemClick`, so the list applies
        // its own rule on whether the header may be clicked; no assertion follows.
        tap(all, all.getChildAt(0)); // the spacer header above the rows opens nothing

        clickTab(orders, "电话咨询");
        // After `clickTab`, the host fragment is the tab container, so `list` finds the page among
        // its child fragments.
        ListView phone = list(orders, PhoneConsultationFragment.class);
        waitFor("phone orders", () -> row(phone, "冯先生") != null);
        assertNull(row(phone, "钱女士"));
        click(phone, row(phone, "冯先生"));
        // A phone order row opens the accept screen rather than a chat.
        assertEquals(OrderPhoneAcceptActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        clickTab(orders, "招标");
        ListView tenders = list(orders, OrderListTenderFragment.class);
        waitFor("tenders bid on", () -> row(tenders, "黄女士") != null && row(tenders, "杨总") != null);
        assertNull("open, not bid on", row(tenders, "林总"));
        tap(tenders, tenders.getChildAt(0));

        clickTab(orders, "产品");
        ListView products = list(orders, OrderProductFragment.class);
        waitFor("product orders", () -> row(products, "何女士") != null && row(products, "沈女士") != null);

        // Leaving an online chat with unread messages refreshes the online tab.
        clickTab(orders, "在线咨询");
        ListView online = list(orders, OnlineConsultationFragment.class);
        waitFor("online orders", () -> row(online, "钱女士") != null);
        assertNull(row(online, "冯先生"));
        // The order is changed on the server before the chat opens, so the reload triggered on
        // leaving the chat returns a different list than the one first shown.
        synchronized (server) {
            JsonObject grabbed = server.find("orders", "orderCode", "O1001");
            grabbed.addProperty("lawyerCode", "A1001");
            grabbed.addProperty("status", "30");
        }
        click(online, row(online, "钱女士"));
        Intent chatIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // `setup()` creates, starts and resumes the chat from the captured intent. The pause, stop
        // and destroy calls then stand for the user leaving it, while the orders screen stays
        // resumed throughout.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        idle(300);
        chat.pause().stop().destroy();
        // The wait passes only if the tab fetched its orders again: the row it looks for was not
        // in the first load.
        waitFor("online tab reloaded", () -> row(online, "李女士") != null);
    }

    @Test
    public void acceptProductOrderFromItsDetail() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity orders = openMyOrders();
        clickTab(orders, "产品");
        ListView products = list(orders, OrderProductFragment.class);
        waitFor("product orders", () -> row(products, "何女士") != null);
        row(products, "何女士").performClick();

        NormalActivity info = next(orders, NormalActivity.class);
        // The detail fields fill in after a load, so the test waits on the order code before
        // reading the other text views.
        waitFor("order detail", () -> text(info, R.id.tvOrderCode).endsWith("PO1001"));
        assertEquals("合同审查", text(info, R.id.tvProductCate));
        assertEquals("请三天内完成", text(info, R.id.tvUserNotes));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnGetOrdered).getVisibility());

        info.findViewById(R.id.btnGetOrdered).performClick();
        AlertDialog done = dialog(app().getString(R.string.accept_order_product_hint2));
        // The server already holds the accepted status while the hint dialog is still open, so
        // acceptance does not wait for the dialog's button.
        assertEquals("30", status("productOrders", "PO1001"));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // Confirming the hint starts the chat and finishes the detail screen.
        assertEquals(ChatActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void acceptFromListRefusedByServer() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity orders = openMyOrders();
        clickTab(orders, "产品");
        ListView products = list(orders, OrderProductFragment.class);
        waitFor("product orders", () -> row(products, "何女士") != null);
        // The user cancels the order while the list shows it.
        synchronized (server) {
            // Changing the status after the list has loaded leaves the row showing its accept
            // button, so the click below reaches a server that refuses it.
            server.find("productOrders", "orderCode", "PO1001").addProperty("status", "60");
        }
        row(products, "何女士").findViewById(R.id.btnGetOrder).performClick();
        dialog("订单当前状态不能进行该操作");
        // After the refusal, the server's status is the one set above.
        assertEquals("60", status("productOrders", "PO1001"));
    }

    // ------------------------------------------------------------------ helpers

    NormalActivity openMyOrders() {
        // Callers log in first; logged out, the same click starts the login screen instead, as the
        // first test shows.
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("home figures", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        return next(main, NormalActivity.class);
    }

    String status(String table, String orderCode) {
        synchronized (server) {
            // `find` returns null for an unknown order code, so this throws NullPointerException
            // rather than returning a status.
            return server.find(table, "orderCode", orderCode).get("status").getAsString();
        }
    }

    /** Clicks the tab of OrderTabFragment (or any sliding tab strip) that shows the title. */
    static void clickTab(Activity activity, String title) {
        // Child 0 of the sliding tab layout is the strip holding one view per tab; each tab's
        // title is in `tvSlidingTitle`.
        ViewGroup strip = (ViewGroup) ((SlidingTabLayout) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView t = (TextView) strip.getChildAt(i).findViewById(R.id.tvSlidingTitle);
            // `getText` returns a CharSequence, so the text is compared with `contentEquals`
            // rather than `equals`.
            if (title.contentEquals(t.getText())) {
                strip.getChildAt(i).performClick();
                // The click only starts the page switch; the short idle lets the new page's
                // fragment show before `list` looks for it.
                idle(100);
                return;
            }
        }
        // Fails the test naming the missing title; a tab without a `tvSlidingTitle` view would
        // fail earlier with NullPointerException.
        throw new AssertionError("no tab " + title);
    }

    /** The list view of the shown page of the given type, in the activity's fragment or its children. */
    static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        // The host matches by `isInstance`, but child pages match below only by exact class, so a
        // subclass page is not found among the children.
        if (type.isInstance(host)) {
            return (ListView) host.getView().findViewById(R.id.listView);
        }
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // Pages kept by the pager whose views are null are skipped; only a page with a view
            // can supply its list.
            if (f.getClass() == type && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The row whose name shows the text: user name, or the tender and meet rows' name views. */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The three ids are tried in this order on each child, and the first child whose text
            // equals the name wins.
            for (int id : new int[]{R.id.tvUserName, R.id.tvName, R.id.tvCategoryName}) {
                TextView t = (TextView) v.findViewById(id);
                if (t != null && name.contentEquals(t.getText())) {
                    return v;
                }
            }
        }
        // Null also means the row exists but is not attached, for example scrolled out of the
        // list's children.
        return null;
    }

    /** A tap on a row, which the list hands to its item click listener. */
    static void click(ListView list, View row) {
        // Fails here with a clear assertion rather than a NullPointerException inside
        // `getPositionForView`.
        assertNotNull(row);
        // `getPositionForView` gives the adapter position, headers included, so the item click
        // listener gets the same position a real tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** A finger's tap on a row, which the list hands on only to a selectable row. */
    static void tap(ListView list, View row) {
        long now = SystemClock.uptimeMillis();
        // `getLeft` and `getTop` are relative to the list, so the point one pixel inside the row's
        // corner is in the list's own coordinates, as `dispatchTouchEvent` expects.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, short of a long press, so the list treats the
        // pair as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(200); // the list clicks once the pressed state has shown
    }
}
