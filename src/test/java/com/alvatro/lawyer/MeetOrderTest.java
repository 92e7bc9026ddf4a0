/*
 * Robolectric tests of the meet orders reached from the home tab's interview entry: the list,
 * accepting and finishing, refusing with a reason, and the weekly meet times. openMeetOrders logs
 * in and opens the list. Each test then opens an order with MyOrderTest's row and click helpers,
 * confirms actions through the latest AlertDialog, and checks both the screen and the order held
 * by the test server. The server is read inside synchronized(server) blocks. The status codes seen
 * are "20" before acting, "30" accepted, "40" finished and "21" refused.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvatro.lawyer.MyOrderTest.click;
import static com.alvatro.lawyer.MyOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: meet orders from the home tab's interview entry: the list, accept, finish, refuse, and
 * the weekly meet times.
 */
public class MeetOrderTest extends AppTestBase {

    @Test
    public void acceptThenFinishMeetOrder() {
        NormalActivity meets = openMeetOrders();
        ListView list = (ListView) meets.findViewById(R.id.listView);
        // Three seeded clients must show before any row is clicked.
        waitFor("meet orders", () -> row(list, "许先生") != null && row(list, "何女士") != null && row(list, "李女士") != null);
        assertEquals("待接单", ((TextView) row(list, "许先生").findViewById(R.id.tvState)).getText().toString());
        click(list, row(list, "许先生"));

        NormalActivity info = next(meets, NormalActivity.class);
        // Each check of actionsShown advances the clock, so the delayed bottom bar gets the time
        // it needs.
        waitFor("detail and its actions", () -> actionsShown(info));
        assertEquals("M1001", text(info, R.id.tvOrderCode));
        assertEquals("希望周末面谈", text(info, R.id.tvMeetMsg));
        // Accepting goes through a confirmation dialog, and the order moves to status "30".
        info.findViewById(R.id.tvAccept).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("accepted", () -> "已接单".equals(text(info, R.id.tvOrderState)));
        assertEquals("30", status("M1001"));
        ViewSwitcher bottom = (ViewSwitcher) info.findViewById(R.id.vsBottom);
        // After accepting, the bottom switcher shows child 1, which holds the finish button.
        assertEquals(1, bottom.getDisplayedChild());
        assertTrue(info.findViewById(R.id.tvAcceptOver).isEnabled());

        info.findViewById(R.id.tvAcceptOver).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("finished", () -> "已完成".equals(text(info, R.id.tvOrderState)));
        assertEquals("40", status("M1001"));
        // The bottom bar is hidden only after a delay, so the clock is moved a second on.
        advance(1000);
        assertEquals(View.GONE, bottom.getVisibility());

        // Back on the list, it reloads.
        shadowOf(meets).receiveResult(shadowOf(meets).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor("list reloaded", () -> "已完成".contentEquals(((TextView) row(list, "许先生").findViewById(R.id.tvState)).getText()));
    }

    @Test
    public void refuseMeetOrderNeedsAReason() {
        NormalActivity meets = openMeetOrders();
        ListView list = (ListView) meets.findViewById(R.id.listView);
        waitFor("meet orders", () -> row(list, "许先生") != null);
        click(list, row(list, "许先生"));
        NormalActivity info = next(meets, NormalActivity.class);
        waitFor("detail and its actions", () -> actionsShown(info));
        // The refuse screen lists the reasons of the server's config, which the main screen asked for.
        waitFor("the server's config", AppTestBase::configArrived);
        info.findViewById(R.id.tvRefuse).performClick();
        NormalActivity refuse = next(info, NormalActivity.class);

        // Submitting with no reason shows the refuse_reason_hint toast and sends nothing: after
        // waiting, the status is still "20".
        refuse.findViewById(R.id.btnSubmit).performClick();
        assertEquals(app().getString(R.string.refuse_reason_hint), ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals("20", status("M1001"));

        // The reasons come from the server's config.
        ListView reasons = (ListView) refuse.findViewById(R.id.lvReason);
        // Three reasons come from the config; the first is the one stored below.
        assertEquals(3, reasons.getCount());
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        refuse.findViewById(R.id.btnSubmit).performClick();
        waitFor("refused", refuse::isFinishing);
        assertEquals("21", status("M1001"));
        synchronized (server) {
            assertEquals("时间冲突", server.find("meetOrders", "orderCode", "M1001").get("refuseReason").getAsString());
        }

        // The refuse screen's result code is forwarded to the detail, which reloads and shows the
        // refused state and its reason.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(refuse).getResultCode(), null);
        waitFor("detail reloaded", () -> "已拒绝".equals(text(info, R.id.tvOrderState)));
        assertEquals("时间冲突", text(info, R.id.tvRefuseReason));
        // As with finishing, the bottom bar hides only after a delay.
        advance(1000);
        assertEquals(View.GONE, info.findViewById(R.id.vsBottom).getVisibility());
    }

    @Test
    public void setWeeklyMeetTimes() {
        NormalActivity meets = openMeetOrders();
        meets.findViewById(R.id.imgRight).performClick();
        // The dialog is built asynchronously, so the wait is for its day rows to appear.
        waitFor("meet time dialog", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.llMeetDays) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup days = (ViewGroup) dialog.findViewById(R.id.llMeetDays);
        // Seven day rows; index 0 is Monday, matching week 1 in the saved data.
        assertEquals(7, days.getChildCount());
        // The saved times show as chosen: Monday 09-11 and 14-15, Wednesday 15-16 and 19-20.
        assertEquals("09:00-10:00|10:00-11:00|14:00-15:00", chosen(days.getChildAt(0)));
        assertEquals("", chosen(days.getChildAt(1)));
        assertEquals("15:00-16:00|19:00-20:00", chosen(days.getChildAt(2)));

        // Clicking a chosen cell clears it, so Monday loses 14:00-15:00, while Tuesday gains two
        // cells.
        slot(days.getChildAt(0), "14:00-15:00").performClick();
        slot(days.getChildAt(1), "08:00-09:00").performClick();
        slot(days.getChildAt(1), "20:00-21:00").performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("saved", () -> "面谈时间已设置".equals(ShadowToast.getTextOfLatestToast()));

        JsonArray saved;
        synchronized (server) {
            // Copied under the lock so the assertions read a stable snapshot.
            saved = server.account(LAWYER_PHONE).getAsJsonArray("meetbook").deepCopy();
        }
        assertEquals(7, saved.size());
        JsonObject monday = saved.get(0).getAsJsonObject();
        JsonObject tuesday = saved.get(1).getAsJsonObject();
        JsonObject wednesday = saved.get(2).getAsJsonObject();
        assertEquals(1, monday.get("week").getAsInt());
        // A day's cells are saved in three strings, morning, noon and night, with each part joined
        // by '|'. Monday's noon is empty because its only afternoon cell was cleared.
        assertEquals("09:00-10:00|10:00-11:00", monday.get("morning").getAsString());
        assertEquals("", monday.get("noon").getAsString());
        assertEquals("08:00-09:00", tuesday.get("morning").getAsString());
        assertEquals("20:00-21:00", tuesday.get("night").getAsString());
        assertEquals("15:00-16:00", wednesday.get("noon").getAsString());
        assertEquals("19:00-20:00", wednesday.get("night").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    NormalActivity openMeetOrders() {
        // The wait for lawyerData ensures the home screen has its data before the interview entry
        // is tapped.
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("home figures", () -> main.lawyerData != null);
        main.findViewById(R.id.rlInterview).performClick();
        return next(main, NormalActivity.class);
    }

    /** The detail's bottom bar comes up a moment after the fresh order arrives. */
    static boolean actionsShown(Activity info) {
        // Moves the clock 250 ms each time it is checked, so a condition polled through it lets
        // time pass.
        advance(250);
        return info.findViewById(R.id.vsBottom).getVisibility() == View.VISIBLE;
    }

    String status(String orderCode) {
        // Reads under the server's lock, like the other reads of its rows here.
        synchronized (server) {
            return server.find("meetOrders", "orderCode", orderCode).get("status").getAsString();
        }
    }

    /** The time cells of one day row of the meet time dialog. */
    static ViewGroup slots(View day) {
        return (ViewGroup) day.findViewById(R.id.gvTime);
    }

    /**
     * Returns the first cell whose text equals the time. If no cell matches, it throws an
     * AssertionError naming the time.
     */
    static View slot(View day, String time) {
        ViewGroup grid = slots(day);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (time.contentEquals(((TextView) grid.getChildAt(i)).getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no slot " + time);
    }

    /** The chosen cells of a day, in time order, joined by '|'. */
    static String chosen(View day) {
        // A cell counts as chosen when its tag1 is the string "1". Sorting the texts gives time
        // order because they are zero-padded "HH:mm", for example 14:00-15:00 and 09:00-10:00 give
        // "09:00-10:00|14:00-15:00". A day with nothing chosen gives "".
        ViewGroup grid = slots(day);
        java.util.List<String> times = new java.util.ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("1".equals(grid.getChildAt(i).getTag(R.id.tag1))) {
                times.add(((TextView) grid.getChildAt(i)).getText().toString());
            }
        }
        java.util.Collections.sort(times);
        StringBuilder out = new StringBuilder();
        for (String t : times) {
            out.append(out.length() == 0 ? "" : "|").append(t);
        }
        return out.toString();
    }
}
