/*
 * Tender tests: browsing open tenders and bidding with photos, the bid form's checks and a server
 * refusal, and a won tender's call, chat and confirm-end actions. Server tables are read and
 * changed under synchronized(server), because the stub server answers on its own thread. photo and
 * file produce small PNGs in the cache directory. Their paths go into FileUtils.recentPaths, which
 * the bid screen picks up when the chooser result arrives, as the grid count of 2 shows.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.ConsultTabActivity;
import com.alvatro.lawyer.activity.ImageBrowseActivity;
import com.alvatro.lawyer.activity.ImageChooseActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.fragment.OrderInfoTenderFragment;
import com.alvatro.lawyer.fragment.OrderListTenderFragment;
import com.alvatro.lawyer.fragment.TenderListFragment;
import com.alvatro.lawyer.util.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubserver.Wire;

import static com.alvatro.lawyer.MyOrderTest.clickTab;
import static com.alvatro.lawyer.MyOrderTest.list;
import static com.alvatro.lawyer.MyOrderTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 24-25: browse tenders and bid with photos; a won tender's detail: call, chat, confirm the end.
 */
public class TenderTest extends AppTestBase {

    @Test
    public void bidOnOpenTenderWithPhotos() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        // The tender row is clicked only after the home figures have loaded.
        waitFor("home figures", () -> main.lawyerData != null);
        main.findViewById(R.id.rlTender).performClick();
        ConsultTabActivity tabs = next(main, ConsultTabActivity.class);
        ListView tenders = list(tabs, TenderListFragment.class);
        waitFor("open tenders", () -> row(tenders, "林总") != null && row(tenders, "黄女士") != null && row(tenders, "马先生") != null);
        // A tender the lawyer has already bid on shows its bid button disabled.
        assertFalse("already bid on", row(tenders, "黄女士").findViewById(R.id.btnGetOrder).isEnabled());
        row(tenders, "林总").findViewById(R.id.btnGetOrder).performClick();

        // Peeking leaves the Intent queued, so next() below still finds the detail screen.
        Intent detailIntent = shadowOf(tabs).peekNextStartedActivity();
        assertEquals("T1001", detailIntent.getStringExtra(OrderInfoTenderFragment.ORDER_CODE_KEY));
        NormalActivity detail = next(tabs, NormalActivity.class);
        waitFor("tender detail", () -> "招标中，已有0人竞标".equals(text(detail, R.id.tvState)));
        detail.findViewById(R.id.btnComplete).performClick();
        NormalActivity bid = next(detail, NormalActivity.class);
        assertEquals("用户预算：3000元-8000元", text(bid, R.id.tvUserBudget));

        // Two photos from the chooser.
        bid.findViewById(R.id.rlAddPic).performClick();
        // The bid screen starts the chooser for a result, and that result is fed back below.
        Intent chooser = shadowOf(bid).getNextStartedActivityForResult().intent;
        assertEquals(ImageChooseActivity.class.getName(), chooser.getComponent().getClassName());
        byte[] contract = photo(1);
        byte[] receipt = photo(2);
        // Clearing first keeps paths from earlier runs out, so the grid holds exactly the two
        // files added here.
        FileUtils.recentPaths.clear();
        FileUtils.recentPaths.add(file("contract.png", contract));
        FileUtils.recentPaths.add(file("receipt.png", receipt));
        // The result Intent is empty; the photos come from recentPaths, not from the Intent.
        shadowOf(bid).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        GridView photos = (GridView) bid.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) bid.findViewById(R.id.etMoneyBegin)).setText("5000");
        ((EditText) bid.findViewById(R.id.etPlan)).setText("梳理股权结构，起草股东协议");
        bid.findViewById(R.id.btnConfirm).performClick();
        // The confirm dialog repeats the entered quote, here 5000.
        AlertDialog confirm = dialog("您的报价为5000元，确定提交竞标吗？");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("bid sent", bid::isFinishing);
        assertEquals(app().getString(R.string.bid_hint_5), ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the detail screen to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());

        JsonObject mine;
        Wire.Upload upload;
        // deepCopy and the last-upload lookup happen under the lock, so the assertions below read
        // a snapshot the server thread cannot change.
        synchronized (server) {
            mine = server.find("bids", "orderCode", "T1001").deepCopy();
            upload = server.uploads.get(server.uploads.size() - 1);
        }
        assertEquals("A1001", mine.get("lawyerCode").getAsString());
        // quoteMin is stored as a number, so 5000 compares as 5000.0 with zero tolerance.
        assertEquals(5000.0, mine.get("quoteMin").getAsDouble(), 0);
        assertEquals("梳理股权结构，起草股东协议", mine.get("lawyerScheme").getAsString());
        assertEquals(2, mine.getAsJsonArray("images").size());
        assertEquals("/tenderOrder/bid", upload.path);
        // The upload keeps the chooser's order: the contract first, then the receipt. photo gives
        // each a different width, so the arrays differ.
        assertArrayEquals(contract, upload.files.get(0).data);
        assertArrayEquals(receipt, upload.files.get(1).data);

        // The detail reloads with the bid, its plan and photos.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor("detail with the bid", () -> "已竞标，共1人竞标".equals(text(detail, R.id.tvState)));
        assertEquals("5000元", text(detail, R.id.tvTenderLawyerBudget));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lawyerScheme).getVisibility());
        assertEquals("梳理股权结构，起草股东协议", text(detail, R.id.tvTenderPlan));
        GridView shown = (GridView) detail.findViewById(R.id.gvLawyerBidEnclosure);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(2, shown.getAdapter().getCount());
        // Clicking the second photo opens the browser at index 1; the default of -1 makes a
        // missing extra fail the check.
        shown.performItemClick(shown.getChildAt(1), 1, 0);
        Intent browse = shadowOf(detail).peekNextStartedActivity();
        assertEquals(1, browse.getIntExtra("position", -1));
        next(detail, ImageBrowseActivity.class);
        // Calling stays disabled until the tender is won.
        assertFalse("no calls before winning", detail.findViewById(R.id.btnTellPhone).isEnabled());
    }

    @Test
    public void bidNeedsQuoteAndPlanAndShowsRefusal() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // The Intent the tender list's bid button builds (see bidOnOpenTenderWithPhotos).
        Intent intent = new Intent(app(), NormalActivity.class);
        intent.putExtra(OrderInfoTenderFragment.ORDER_CODE_KEY, "T1004");
        intent.putExtra("fragmentName", OrderInfoTenderFragment.class.getName());
        NormalActivity detail = launch(NormalActivity.class, intent);
        waitFor("tender detail", () -> "劳动仲裁代理".equals(text(detail, R.id.tvTenderName)));
        detail.findViewById(R.id.btnComplete).performClick();
        NormalActivity bid = next(detail, NormalActivity.class);

        // With no quote, sending stops at the bid_hint_2 toast.
        bid.findViewById(R.id.btnConfirm).performClick();
        assertEquals(app().getString(R.string.bid_hint_2), ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.etMoneyBegin)).setText("3000");
        ((EditText) bid.findViewById(R.id.etPlan)).setText("  ");
        bid.findViewById(R.id.btnConfirm).performClick();
        // A plan of only spaces counts as empty and gives the bid_hint_3 toast.
        assertEquals(app().getString(R.string.bid_hint_3), ShadowToast.getTextOfLatestToast());

        // The client closes the tender meanwhile: the server refuses and the form stays.
        synchronized (server) {
            // Status "40" closes the tender on the server, so the bid is refused after the user
            // confirms.
            server.find("tenders", "orderCode", "T1004").addProperty("status", "40");
        }
        ((EditText) bid.findViewById(R.id.etPlan)).setText("申请仲裁");
        bid.findViewById(R.id.btnConfirm).performClick();
        dialog("您的报价为3000元，确定提交竞标吗？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog("该招标已结束");
        // After the refusal the form stays open, and no bid row exists for T1004.
        assertFalse(bid.isFinishing());
        synchronized (server) {
            assertNull(server.find("bids", "orderCode", "T1004"));
        }
    }

    @Test
    public void wonTenderCallChatAndConfirmEnd() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("home figures", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        // The first grid item opens the order lists, where the tender tab is chosen.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        NormalActivity orders = next(main, NormalActivity.class);
        clickTab(orders, "招标");
        ListView tenders = list(orders, OrderListTenderFragment.class);
        waitFor("tenders bid on", () -> row(tenders, "杨总") != null);
        MyOrderTest.click(tenders, row(tenders, "杨总"));

        NormalActivity detail = next(orders, NormalActivity.class);
        waitFor("won tender", () -> "已中标，服务中".equals(text(detail, R.id.tvState)));
        assertEquals("张明律师", text(detail, R.id.tvBidPerson));
        TextView confirmEnd = (TextView) detail.findViewById(R.id.imgRight);
        assertEquals(app().getString(R.string.confirm_end), confirmEnd.getText().toString());
        // Its unread message opens the chat once.
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.btnTellPhone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000013", call.getDataString());
        detail.findViewById(R.id.btnChat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        confirmEnd.performClick();
        // Confirming the end shows the acceptance prompt, then a payment hint.
        dialog(app().getString(R.string.complete_acceptance_hint)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog(app().getString(R.string.payment_hint));
        waitFor("state after the end", () -> "待用户确认".equals(text(detail, R.id.tvState)));
        // Once the end is confirmed, the label empties and the server marks the tender status
        // "50".
        assertEquals("", confirmEnd.getText().toString());
        synchronized (server) {
            assertEquals("50", server.find("tenders", "orderCode", "T1003").get("status").getAsString());
        }
    }

    /** A small PNG, a different size for each n. */
    static byte[] photo(int n) throws Exception {
        // Width grows with n: n=1 gives a 4×4 image and n=2 an 8×4 image, so the PNG bytes differ.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4 * n, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Writes the bytes into the app's cache directory and returns the file's path.
     */
    static String file(String name, byte[] data) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f.getPath();
    }
}
