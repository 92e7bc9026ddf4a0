/*
 * Robolectric tests of the lawyer's product screens: the list and its drag sort, a product's info
 * with share and shelving, publishing and editing, the form's checks, and the detour for an
 * uncertified lawyer. Most tests start with openProducts, which keeps the list's
 * ActivityController in productsScreen; openInfo and backToList then stop and restart that
 * controller, so openProducts must run before them. Screens opened for a result get that result
 * handed back by hand with receiveResult. Every outcome is checked twice: in the views' text and
 * in the rows held by the test server.
 */
package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.draglist.DragListView;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.LegalProductEditFragment;
import com.alvatro.lawyer.fragment.LegalProductInfoFragment;
import com.alvatro.lawyer.fragment.LegalProductListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alvatro.lawyer.EventTest.adapter;
import static com.alvatro.lawyer.EventTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49-51: legal products. */
public class LegalProductTest extends AppTestBase {

    /** The product list, opened from the home menu's "产品发布" entry. */
    private ActivityController<NormalActivity> productsScreen;

    /**
     * Logs in as the certified lawyer and taps the home grid's item at position 3. It checks that
     * the started intent names the list fragment, then builds the list from that intent. It
     * returns once the list request has produced the three seeded products.
     */
    private NormalActivity openProducts() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        idle(100);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 3, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LegalProductListFragment.class.getName(), intent.getStringExtra("fragmentName"));
        // Built through Robolectric rather than the launch helper so the controller can be kept;
        // openInfo and backToList drive its lifecycle later.
        productsScreen = Robolectric.buildActivity(NormalActivity.class, intent).setup();
        NormalActivity products = productsScreen.get();
        ListView list = (ListView) products.findViewById(R.id.listView);
        waitFor("/lawyer/product/list", () -> adapter(list).getCount() == 3);
        return products;
    }

    /**
     * Gives the vertical centre of a child row in list coordinates, for example 130 for a child
     * with top 100 and bottom 160. The index is a child index, so it only reaches rows that are
     * currently laid out.
     */
    static float middle(ListView list, int row) {
        View view = list.getChildAt(row);
        return (view.getTop() + view.getBottom()) / 2f;
    }

    /**
     * Each event is stamped with the current uptime as both its down and event time and a meta
     * state of 0. It is recycled after dispatch because obtain takes it from a shared pool.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Job 49: the list; a row dragged by its handle to the end; the new order saved. */
    @Test
    public void listAndDragSort() {
        NormalActivity products = openProducts();
        ListView list = (ListView) products.findViewById(R.id.listView);
        assertEquals("合同审查|合同起草|常年法律顾问", names(list, R.id.tvLegalName));
        // The title bar's right button flips the ViewSwitcher from the plain list (child 0) to the
        // drag list (child 1); the second click below flips it back and ends sorting.
        products.findViewById(R.id.imgRight).performClick();
        ViewSwitcher vs = (ViewSwitcher) products.findViewById(R.id.viewSwitcher);
        assertEquals(1, vs.getDisplayedChild());
        // The rows' positions are read next, so the drag list is given time to lay out first.
        idle(100);
        DragListView drag = (DragListView) products.findViewById(R.id.dragListView);
        View handle = drag.getChildAt(0).findViewById(R.id.imgDrag);
        // The handle's horizontal centre is taken in row coordinates and used as a list x, which
        // holds while rows start at the list's left edge.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // Press on row 0's handle, move across rows 1 and 2, and release on row 2, which carries
        // the first product to the end: A|B|C becomes B|C|A.
        touch(drag, MotionEvent.ACTION_DOWN, x, middle(drag, 0));
        touch(drag, MotionEvent.ACTION_MOVE, x, middle(drag, 1));
        touch(drag, MotionEvent.ACTION_MOVE, x, middle(drag, 2));
        touch(drag, MotionEvent.ACTION_UP, x, middle(drag, 2));
        idle(50);
        assertEquals("合同起草|常年法律顾问|合同审查", names(drag, R.id.tvDragTitle));
        // Leaving sort mode also reorders the plain list. The sort request is checked after that,
        // on the server's first row.
        products.findViewById(R.id.imgRight).performClick();
        assertEquals(0, vs.getDisplayedChild());
        assertEquals("合同起草|常年法律顾问|合同审查", names(list, R.id.tvLegalName));
        // P1002 is the former second product, so the server's row order now follows the drag.
        waitFor("/lawyer/product/sort", () -> server.table("products").get(0).get("productId").getAsString().equals("P1002"));
    }

    /** Job 51: a product's info and share; off the shelf and back on, on the server and in the list. */
    @Test
    public void productInfoShareAndShelfOffAndOn() {
        NormalActivity products = openProducts();
        ListView list = (ListView) products.findViewById(R.id.listView);
        // The order of the states here fixes the product behind each position used below: position
        // 1 is on shelf and position 2 is off shelf.
        assertEquals("已上架|已下架|已上架", names(list, R.id.tvLegalState));
        // Position 1 is the first product, because position 0 is the list's header.
        NormalActivity info = openInfo(products, 1);
        assertEquals("合同审查", text(info, R.id.tvProductCate));
        assertEquals("500.0元/份", text(info, R.id.tvProductPrice));
        assertEquals("产品状态：已上架", text(info, R.id.tvState));
        assertEquals("审查合同条款并出具书面意见。", text(info, R.id.tvContent));
        assertEquals("中小企业、个人", text(info, R.id.tvDescribe));

        // Flushed before the share button is pressed, so the popup's SMS text already carries the
        // link.
        flushExecutor(); // the share's short links and picture
        info.findViewById(R.id.imgRight).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvSms).performClick();
        Intent sms = shadowOf(info).getNextStartedActivity();
        // The link points at the local test server, whose port varies between runs, so only the
        // prefix is compared.
        assertTrue(sms.getStringExtra("sms_body").startsWith("欢迎惠顾张明律师合同审查\nhttp://localhost:"));

        // On an on-shelf product the bottom operate button takes it off, after the shelves_hint
        // confirmation.
        info.findViewById(R.id.tvOperate).performClick();
        assertEquals(info.getString(R.string.shelves_hint), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/lawyer/product/offShelf", () -> text(info, R.id.tvState).equals("产品状态：已下架"));
        // On the server, status "0" means off shelf and "1" means on shelf, as the re-shelving
        // check below also shows.
        assertEquals("0", server.find("products", "productId", "P1001").get("status").getAsString());
        // Once the product is off shelf, the title bar offers shelving and editing, and the bottom
        // operate button is hidden.
        assertEquals("上架", text(info, R.id.imgRight));
        assertEquals("修改", text(info, R.id.imgRight2));
        assertEquals(View.GONE, info.findViewById(R.id.tvOperate).getVisibility());
        // Restarting the list makes it reload, so the first row's new state appears without a new
        // list screen.
        backToList(info);
        waitFor("the list again", () -> names(list, R.id.tvLegalState).equals("已下架|已下架|已上架"));

        NormalActivity info2 = openInfo(products, 2);
        // For an off-shelf product the title bar's right button shelves it, with its own hint,
        // shelves_hint2.
        info2.findViewById(R.id.imgRight).performClick();
        assertEquals(info2.getString(R.string.shelves_hint2), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/lawyer/product/offShelf", () -> text(info2, R.id.tvState).equals("产品状态：已上架"));
        assertEquals("1", server.find("products", "productId", "P1002").get("status").getAsString());
        // Back on shelf, the bottom operate button shows again for the next off-shelf attempt.
        assertEquals(View.VISIBLE, info2.findViewById(R.id.tvOperate).getVisibility());

        // Someone else's product now: the server refuses, the screen keeps its state.
        server.find("products", "productId", "P1002").addProperty("lawyerCode", "A2001");
        // The lawyerCode was changed on the server just above. This off-shelf attempt is therefore
        // refused, and the refusal is shown in a dialog.
        info2.findViewById(R.id.tvOperate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "产品不存在".equals(dialogMessage()));
        // The refusal leaves both the screen's state and the server's status where they were.
        assertEquals("产品状态：已上架", text(info2, R.id.tvState));
        assertEquals("1", server.find("products", "productId", "P1002").get("status").getAsString());
        // The owner is restored before the list reloads, so the reloaded list again shows this
        // product as one of the lawyer's three.
        server.find("products", "productId", "P1002").addProperty("lawyerCode", "A1001");
        backToList(info2);
        waitFor("the list again", () -> names(list, R.id.tvLegalState).equals("已下架|已上架|已上架"));
    }

    /** Taps a row (position 0 is the list's header) and shows the product info it opens. */
    private NormalActivity openInfo(NormalActivity products, int position) {
        ListView list = (ListView) products.findViewById(R.id.listView);
        // The child index doubles as the adapter position, which holds while the list is scrolled
        // to the top.
        list.performItemClick(list.getChildAt(position), position, 0);
        // Stopped as a real navigation away would stop it; backToList's restart and resume are the
        // other half of this pair.
        productsScreen.pause().stop();
        NormalActivity info = next(products, NormalActivity.class);
        assertEquals(LegalProductInfoFragment.class.getName(), info.getIntent().getStringExtra("fragmentName"));
        return info;
    }

    /**
     * The left title button finishes the info screen. The list's controller is then restarted and
     * resumed, after which the callers wait for the reloaded rows.
     */
    private void backToList(NormalActivity info) {
        info.findViewById(R.id.imgLeft).performClick();
        assertTrue(info.isFinishing());
        productsScreen.restart().resume();
    }

    /** Job 50: a new product in a category found by search, its unit from the category's list. */
    @Test
    public void publishNewProductInSearchedCategory() {
        NormalActivity products = openProducts();
        ListView list = (ListView) products.findViewById(R.id.listView);
        // The second title button on the list starts a new product; its edit screen is launched
        // apart and its result handed back later.
        products.findViewById(R.id.imgRight2).performClick();
        Intent editIntent = shadowOf(products).getNextStartedActivity();
        assertEquals(LegalProductEditFragment.class.getName(), editIntent.getStringExtra("fragmentName"));
        NormalActivity edit = launch(NormalActivity.class, editIntent);
        // A new product's submit button reads 发布, while editing an existing one shows 保存.
        assertEquals("发布", text(edit, R.id.imgRight));

        edit.findViewById(R.id.rlLegalType).performClick();
        Intent searchIntent = shadowOf(edit).getNextStartedActivity();
        NormalActivity search = launch(NormalActivity.class, searchIntent);
        ListView categories = (ListView) search.findViewById(R.id.listView);
        // Four categories come back, and the last one is the custom service used in the form
        // checks.
        waitFor("/lawyer/product/getAllCategory", () -> adapter(categories).getCount() == 4);
        assertEquals("合同审查|合同起草|常年法律顾问|自定义服务", names(categories, R.id.tvCategoryName));
        ((EditText) search.findViewById(R.id.etLegalCate)).setText("顾问");
        // Typing in the search field narrows the rows to the one category whose name contains the
        // text.
        assertEquals("常年法律顾问", names(categories, R.id.tvCategoryName));
        // Picking a row finishes the search with a result, which is handed to the edit screen by
        // hand.
        categories.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(edit).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The chosen category shows as its group and its name joined by " - ".
        assertEquals("法律顾问 - 常年法律顾问", text(edit, R.id.tvLegalName));

        // The unit button opens a popup whose units come from the chosen category; position 1 is
        // 月.
        edit.findViewById(R.id.tvUnit).performClick();
        PopupWindow units = shadowOf(app()).getLatestPopupWindow();
        ListView unitList = (ListView) units.getContentView().findViewById(R.id.listview);
        assertEquals("年|月", names(unitList, R.id.tvName));
        unitList.performItemClick(null, 1, 1);
        assertEquals("月", text(edit, R.id.tvUnit));
        ((EditText) edit.findViewById(R.id.etPrice)).setText("2000");
        ((EditText) edit.findViewById(R.id.etContent)).setText("每月法律咨询不限次数。");
        ((EditText) edit.findViewById(R.id.etDesc)).setText("初创企业");
        // Publishing asks for the release_hit confirmation before the add request is sent.
        edit.findViewById(R.id.imgRight).performClick();
        assertEquals(edit.getString(R.string.release_hit), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/lawyer/product/add", edit::isFinishing);
        // The new product is appended after the three seeded rows, so it sits at index 3.
        JsonObject saved = server.table("products").get(3);
        // Seven fields are joined with '|' so one assertion covers them all. The price reads
        // 2000.0 because it is stored as a number, and status 1 is on shelf.
        assertEquals("常年法律顾问|C0201|2000.0|月|每月法律咨询不限次数。|初创企业|1", saved.get("productName").getAsString() + "|"
                + saved.get("categoryId").getAsString() + "|" + saved.get("price").getAsString() + "|" + saved.get("unitName").getAsString()
                + "|" + saved.get("productContent").getAsString() + "|" + saved.get("typicalUser").getAsString() + "|" + saved.get("status").getAsString());

        // Handing the edit result to the list makes it reload, so it grows to four rows.
        shadowOf(products).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("the list again", () -> adapter(list).getCount() == 4);
        assertEquals("合同审查|合同起草|常年法律顾问|常年法律顾问", names(list, R.id.tvLegalName));
        // The row texts arrive joined by '|', which split takes as a regex, hence the escape.
        // Index 3 is the new row.
        assertEquals("价格：2000.0元/月", names(list, R.id.tvLegalPic).split("\\|")[3]);
    }

    /** Job 50: an off-shelf product edited from its info; saved without a prompt. */
    @Test
    public void editOffShelfProductFromItsInfo() {
        NormalActivity products = openProducts();
        ListView list = (ListView) products.findViewById(R.id.listView);
        // Position 2 is the second product, 合同起草, which the seed has off shelf.
        NormalActivity info = openInfo(products, 2);
        assertEquals("产品状态：已下架", text(info, R.id.tvState));
        assertEquals("修改", text(info, R.id.imgRight2));
        info.findViewById(R.id.imgRight2).performClick();
        Intent editIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(LegalProductEditFragment.class.getName(), editIntent.getStringExtra("fragmentName"));
        NormalActivity edit = launch(NormalActivity.class, editIntent);
        assertEquals("保存", text(edit, R.id.imgRight));
        assertEquals("合同起草", text(edit, R.id.tvLegalName));
        assertEquals("800.0", text(edit, R.id.etPrice));
        assertEquals("份", text(edit, R.id.tvUnit));
        // When editing an existing product its category is fixed: the category row is disabled.
        assertFalse(edit.findViewById(R.id.rlLegalType).isEnabled());

        ((EditText) edit.findViewById(R.id.etPrice)).setText("900");
        ((EditText) edit.findViewById(R.id.etContent)).setText("起草合同并解释条款。");
        edit.findViewById(R.id.imgRight).performClick();
        // Saving finishes the edit screen once the add request is answered. The unchanged row
        // count below shows that it updated P1002 rather than adding a row.
        waitFor("/lawyer/product/add", edit::isFinishing);
        JsonObject saved = server.find("products", "productId", "P1002");
        assertEquals(900.0, saved.get("price").getAsDouble(), 0);
        assertEquals("起草合同并解释条款。", saved.get("productContent").getAsString());
        assertEquals(3, server.table("products").size());

        // The returned result refreshes the info screen's price and content without reopening it.
        shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("900.0元/份", text(info, R.id.tvProductPrice));
        assertEquals("起草合同并解释条款。", text(info, R.id.tvContent));
        backToList(info);
        // Only the new price text is looked for, since the rows' order is not at issue here.
        waitFor("the list again", () -> names(list, R.id.tvLegalPic).contains("价格：900.0元/份"));
    }

    /** The form's checks: price and unit, a category, a name for a custom one, the length limits. */
    @Test
    public void productFormChecks() {
        NormalActivity products = openProducts();
        products.findViewById(R.id.imgRight2).performClick();
        Intent editIntent = shadowOf(products).getNextStartedActivity();
        NormalActivity edit = launch(NormalActivity.class, editIntent);
        // With nothing filled in, the first check to fail is the empty price and unit.
        edit.findViewById(R.id.imgRight).performClick();
        assertEquals("服务价格、单位不可为空，请正确填写", dialogMessage());
        // The unit popup needs a category first, so it reports that instead of opening.
        edit.findViewById(R.id.tvUnit).performClick();
        assertEquals("请选择服务类别", dialogMessage());

        // The custom category: a name of one's own and a unit in free text.
        edit.findViewById(R.id.rlLegalType).performClick();
        Intent searchIntent = shadowOf(edit).getNextStartedActivity();
        NormalActivity search = launch(NormalActivity.class, searchIntent);
        ListView categories = (ListView) search.findViewById(R.id.listView);
        waitFor("/lawyer/product/getAllCategory", () -> adapter(categories).getCount() == 4);
        // Position 3 is the custom service, the fourth category.
        categories.performItemClick(null, 3, 3);
        shadowOf(edit).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The custom category shows a name field and switches the unit switcher to child 1, a
        // free-text unit.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.etProduceName).getVisibility());
        assertEquals(1, ((ViewSwitcher) edit.findViewById(R.id.vsUnit)).getDisplayedChild());
        ((EditText) edit.findViewById(R.id.etPrice)).setText("300");
        ((EditText) edit.findViewById(R.id.etUnit)).setText("小时");
        edit.findViewById(R.id.imgRight).performClick();
        // A custom category without a product name is rejected before the price is looked at.
        assertEquals("自定义分类请输入一个产品名字", dialogMessage());

        ((EditText) edit.findViewById(R.id.etProduceName)).setText("股权设计");
        ((EditText) edit.findViewById(R.id.etPrice)).setText(".");
        edit.findViewById(R.id.imgRight).performClick();
        // A lone "." passes the empty check but fails the price format check.
        assertEquals("服务价格格式不正确，请正确填写", dialogMessage());
        ((EditText) edit.findViewById(R.id.etPrice)).setText("300");
        ((EditText) edit.findViewById(R.id.etContent)).setText(new String(new char[1001]).replace('\0', '字'));
        edit.findViewById(R.id.imgRight).performClick();
        // new String(new char[1001]) holds 1001 NUL characters; replacing them gives 1001
        // characters, one over the content limit.
        assertEquals("服务标准最多写1000字", dialogMessage());
        ((EditText) edit.findViewById(R.id.etContent)).setText("方案设计");
        ((EditText) edit.findViewById(R.id.etDesc)).setText(new String(new char[501]).replace('\0', '字'));
        edit.findViewById(R.id.imgRight).performClick();
        // Likewise 501 characters, one over the limit for typical users.
        assertEquals("典型客户最多写500字", dialogMessage());
        // None of the rejected attempts reached the server, since it still holds only the three
        // seeded rows.
        assertEquals(3, server.table("products").size());

        ((EditText) edit.findViewById(R.id.etDesc)).setText("创业团队");
        edit.findViewById(R.id.imgRight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/lawyer/product/add", edit::isFinishing);
        JsonObject saved = server.table("products").get(3);
        assertEquals("股权设计|自定义服务|小时", saved.get("productName").getAsString() + "|"
                + saved.get("categoryName").getAsString() + "|" + saved.get("unitName").getAsString());
    }

    /** A lawyer not yet certified is offered the certification instead of the form. */
    @Test
    public void uncertifiedLawyerIsSentToCertification() {
        // A second account that, as this test sets up, has no certification.
        loginAs("13800000001", PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        idle(100);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 3, 0);
        // Taken with next here, since no controller is needed for lifecycle steps.
        NormalActivity products = next(main, NormalActivity.class);
        ListView list = (ListView) products.findViewById(R.id.listView);
        // A disabled sort button is what marks the list reply as handled for this account.
        waitFor("/lawyer/product/list", () -> !products.findViewById(R.id.imgRight).isEnabled());
        assertEquals(0, adapter(list).getCount());
        assertFalse(products.findViewById(R.id.imgRight).isEnabled());
        // The add button shows no_lawyer_hint instead of opening the form. Confirming it starts
        // the certification fragment.
        products.findViewById(R.id.imgRight2).performClick();
        assertEquals(products.getString(R.string.no_lawyer_hint), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent auth = shadowOf(products).getNextStartedActivity();
        assertEquals(AuthFragment2.class.getName(), auth.getStringExtra("fragmentName"));
    }
}
