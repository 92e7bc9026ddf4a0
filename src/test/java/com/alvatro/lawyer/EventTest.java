/*
 * Robolectric tests that drive the app's event screens end to end: the events list, an event's
 * detail, publishing and editing, its sign-ups and the QR sign-in scan. Each test logs in,
 * launches screens with intents taken from the previous screen, waits on labelled conditions until
 * the backing calls have answered, then checks both the views and the rows in the `server` tables.
 * Where a screen returns a result, the test forwards it to the caller with `receiveResult` itself,
 * which is what makes the caller reload. The helpers at the end read list rows, and `qrCode`
 * builds the camera frames that `CameraPreview.setFrame` feeds to the scanner.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.activity.ActivityInfoActivity;
import com.alvatro.lawyer.activity.CityChooseActivity;
import com.alvatro.lawyer.activity.ClipPictureActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.fragment.ActivityReleaseFragment;
import com.alvatro.lawyer.fragment.MessageCenterFragment;
import com.alvatro.lawyer.fragment.SignUpInfoFragment;
import com.alvatro.lawyer.fragment.SignUpListFragment;
import com.alvatro.lawyer.fragment.ActivitySignUpListFragment;
import com.alvatro.lawyer.zxing.ScanFragment;
import com.alvatro.lawyer.zxing.camera.CameraPreview;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-39: events, their sign-ups and the sign-in scan. */
public class EventTest extends AppTestBase {

    /**
     * The frame is set through a static method, so it outlives a test; clearing it after each one
     * keeps a later scanner from decoding a code left by the scan test.
     */
    @After
    public void lensSeesNothing() {
        CameraPreview.setFrame(null);
    }

    /** The events list, opened from the home menu's "活动管理" entry. */
    private NormalActivity openEvents() {
        // The events screens are reached while logged in as the lawyer account.
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        idle(100);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 5, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterFragment.class.getName(), intent.getStringExtra("fragmentName"));
        NormalActivity events = launch(NormalActivity.class, intent);
        ListView list = list(events);
        // The list has rows only once "/activity/list" has answered, so the events screen is
        // returned only after at least one row is there.
        waitFor("/activity/list", () -> adapter(list).getCount() > 0);
        return events;
    }

    /** Job 36: the list, one event's detail, sharing it, and deleting one nobody signed up for. */
    @Test
    public void browseEventsSeeShareAndDeleteOne() {
        NormalActivity events = openEvents();
        ListView list = list(events);
        // The seed's two events, in list order, read from each row's name view.
        assertEquals("婚姻家庭法律讲座|创业者法律沙龙", names(list, R.id.tvActivityName));

        list.performItemClick(null, 0, 0);
        ActivityInfoActivity info = next(events, ActivityInfoActivity.class);
        waitFor("/activity/detail", () -> text(info, R.id.tvActivityName).equals("婚姻家庭法律讲座"));
        // Two people are signed up, which is why the delete button below is disabled.
        assertEquals("已报名2人 / 限50人", text(info, R.id.tvActivityRen));
        assertEquals("北京北京市朝阳区建国路1号会议室", text(info, R.id.tvActivityAddress));
        // Someone signed up: it can't be deleted.
        assertFalse(info.findViewById(R.id.tvDelete).isEnabled());

        // The right-hand button opens the share popup, and opening it already counts a share on
        // the server, before any channel is chosen.
        info.findViewById(R.id.imgRight).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor("/activity/share", () -> server.find("activities", "activityId", "EV1001").get("shareCount").getAsInt() == 1);
        popup.getContentView().findViewById(R.id.tvSms).performClick();
        Intent sms = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is the event name, a newline, then a link on the local test server.
        assertTrue(sms.getStringExtra("sms_body").startsWith("婚姻家庭法律讲座\nhttp://localhost:"));
        info.findViewById(R.id.imgLeft).performClick();
        assertTrue(info.isFinishing());

        // The one participant of EV1002 cancels; then its organiser deletes it.
        server.find("signUps", "signUpId", "SU1004").addProperty("status", "41");
        // This time the intent is kept rather than launched through next(), so that its result can
        // be handed back to the list further down.
        list.performItemClick(null, 1, 1);
        Intent second = shadowOf(events).getNextStartedActivity();
        ActivityInfoActivity info2 = launch(ActivityInfoActivity.class, second);
        waitFor("/activity/detail", () -> text(info2, R.id.tvActivityName).equals("创业者法律沙龙"));
        assertTrue(info2.findViewById(R.id.tvDelete).isEnabled());
        info2.findViewById(R.id.tvDelete).performClick();
        // Delete asks for confirmation first; only the positive button sends "/activity/delete".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/activity/delete", info2::isFinishing);
        assertNull(server.find("activities", "activityId", "EV1002"));
        assertEquals(Activity.RESULT_OK, shadowOf(info2).getResultCode());
        // Forwarding the OK result to the list is what makes it reload; the count then drops from
        // 2 to 1.
        shadowOf(events).receiveResult(second, Activity.RESULT_OK, null);
        waitFor("the list again", () -> adapter(list).getCount() == 1);
    }

    /** Job 37: a new event with a cropped poster, a type, times and a city; the form's checks first. */
    @Test
    public void publishEventWithCroppedPosterCityAndType() throws Exception {
        NormalActivity events = openEvents();
        // The list's right-hand button opens the release form.
        events.findViewById(R.id.imgRight).performClick();
        Intent releaseIntent = shadowOf(events).getNextStartedActivity();
        assertEquals(ActivityReleaseFragment.class.getName(), releaseIntent.getStringExtra("fragmentName"));
        NormalActivity release = launch(NormalActivity.class, releaseIntent);
        idle(200);
        assertEquals("发布", text(release, R.id.imgRight));
        // Publishing the empty form stops at the first check, the missing poster, and shows it in
        // a dialog.
        release.findViewById(R.id.imgRight).performClick();
        assertEquals("请上传一张活动宣传照片", dialogMessage());

        // The poster: picked from the gallery, then cropped.
        release.findViewById(R.id.tvImageAdd).performClick();
        // The chooser dialog's second entry is the album, as the ACTION_PICK check that follows
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvsecond).performClick();
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture is a plain 400x300 PNG in the cache directory, returned as a file
        // Uri.
        File photo = new File(app().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The form does not take the picture directly; it starts the crop screen with the picture
        // and the wanted size.
        Intent clipIntent = shadowOf(release).getNextStartedActivity();
        ClipPictureActivity clip = launch(ClipPictureActivity.class, clipIntent);
        idle(500);
        clip.findViewById(R.id.tvComplete).performClick();
        // The cropped bitmap is one pixel wider than the "outputX" extra asked for; an outputX of
        // 300, say, gives a width of 301.
        assertEquals(clipIntent.getIntExtra("outputX", 0) + 1, ClipPictureActivity.croppedBitmap.getWidth());
        shadowOf(release).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The poster switcher shows its second child once a poster is set.
        assertEquals(1, ((ViewSwitcher) release.findViewById(R.id.vsImage)).getDisplayedChild());

        release.findViewById(R.id.rlActivityType).performClick();
        // The types come from the server, so the dialog's list appears only after they arrive.
        waitFor("the activity types", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Row 1 is shown as the type below and is sent as "AT02" on publish.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("沙龙", text(release, R.id.tvActivityType));
        ((EditText) release.findViewById(R.id.etActivityName)).setText("合同法沙龙");
        // Each date row opens a picker; accepting its initial value sets the field, and idling
        // lets each dialog close before the next row is clicked.
        for (int row : new int[]{R.id.rlActivityRegDate, R.id.rlActivityStartDate, R.id.rlActivityEndDate}) {
            release.findViewById(row).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(50);
        }
        String start = text(release, R.id.tvActivityStartDate);
        // All three pickers were accepted unchanged, so the sign-up deadline equals the start
        // time.
        assertEquals(start, text(release, R.id.tvActivityRegDate));

        // The city screen returns its choice as a result: first a city row, then a district in the
        // grid dialog, then confirm.
        release.findViewById(R.id.llCity).performClick();
        Intent cityIntent = shadowOf(release).getNextStartedActivity();
        CityChooseActivity cities = launch(CityChooseActivity.class, cityIntent);
        ListView cityList = (ListView) cities.findViewById(R.id.lvCity);
        waitFor("the cities", () -> cityList.getAdapter().getCount() > 0);
        cityList.performItemClick(null, 0, 0);
        Dialog zones = ShadowDialog.getLatestDialog();
        ((GridView) zones.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        zones.findViewById(R.id.imgRight).performClick();
        shadowOf(release).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The chosen city and district are shown together and sent as region code "110105".
        assertEquals("北京 朝阳区", text(release, R.id.tvCity));
        ((EditText) release.findViewById(R.id.etActivityAddress)).setText("北京市朝阳区光华路2号");

        // No contact phone yet.
        release.findViewById(R.id.imgRight).performClick();
        // Without a contact phone the form stops here; the table still holding the seed's 2 events
        // proves nothing was sent.
        assertEquals("请正确填写手机号", dialogMessage());
        assertEquals(2, server.table("activities").size());

        ((EditText) release.findViewById(R.id.etContactPhone)).setText("13800000000");
        release.findViewById(R.id.imgRight).performClick();
        // The form closes only after the poster upload and "/activity/add" have both answered.
        waitFor("the upload to /activity/add", release::isFinishing);
        // The new event is appended after the seed's two, at index 2.
        JsonObject added = server.table("activities").get(2);
        assertEquals("合同法沙龙", added.get("activityName").getAsString());
        assertEquals("AT02", added.get("activityTypeCode").getAsString());
        assertEquals("110105", added.get("regionCode").getAsString());
        assertEquals(start, added.get("startTime").getAsString());
        assertEquals("1", added.get("signUpIsOpen").getAsString());
        // The poster's URL, pointing under "/upload/", shows the picture was uploaded before the
        // event was added.
        assertTrue(added.get("activityImage").getAsString().contains("/upload/"));

        // As with delete, forwarding the form's result makes the list reload, with the new event
        // last.
        shadowOf(events).receiveResult(releaseIntent, shadowOf(release).getResultCode(), null);
        waitFor("the list again", () -> names(list(events), R.id.tvActivityName).endsWith("|合同法沙龙"));
    }

    /** Job 37: edit an event; the limit may not fall below the people signed up. */
    @Test
    public void editEventKeepsLimitAboveSignUps() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // Built through a controller so that pause and resume can be driven at the end to make the
        // detail reload.
        ActivityController<ActivityInfoActivity> controller = Robolectric.buildActivity(ActivityInfoActivity.class,
                new Intent(app(), ActivityInfoActivity.class).putExtra("activityId", "EV1002")).setup();
        ActivityInfoActivity info = controller.get();
        waitFor("/activity/detail", () -> text(info, R.id.tvActivityName).equals("创业者法律沙龙"));
        info.findViewById(R.id.tvEditNew).performClick();
        Intent editIntent = shadowOf(info).getNextStartedActivity();
        NormalActivity edit = launch(NormalActivity.class, editIntent);
        idle(200);
        assertEquals("保存", text(edit, R.id.imgRight));
        assertEquals("创业者法律沙龙", text(edit, R.id.etActivityName));
        // The edit form is filled from the event: its limit, times and fee switch, which cannot be
        // changed while editing.
        assertEquals("20", text(edit, R.id.etActivityRen));
        assertEquals("2024-05-09 18:00", text(edit, R.id.tvActivityRegDate));
        assertFalse(edit.findViewById(R.id.switchMoney).isEnabled());

        ((EditText) edit.findViewById(R.id.etActivityRen)).setText("0");
        edit.findViewById(R.id.imgRight).performClick();
        assertEquals("活动限定人数必须不小于已经报名人数", dialogMessage());

        ((EditText) edit.findViewById(R.id.etActivityRen)).setText("30");
        ((EditText) edit.findViewById(R.id.etActivityName)).setText("创业者法律沙龙（第二期）");
        edit.findViewById(R.id.imgRight).performClick();
        waitFor("the upload to /activity/add", edit::isFinishing);
        JsonObject ev = server.find("activities", "activityId", "EV1002");
        assertEquals("创业者法律沙龙（第二期）", ev.get("activityName").getAsString());
        assertEquals(30, ev.get("limitedPeople").getAsInt());
        // Editing changes the existing row; no third event is added.
        assertEquals(2, server.table("activities").size());

        // Resuming the detail screen fetches it again, so it shows the new name.
        controller.pause().resume();
        waitFor("the detail again", () -> text(info, R.id.tvActivityName).equals("创业者法律沙龙（第二期）"));
    }

    /** Opens EV1001's sign-ups from its detail screen. */
    private NormalActivity openSignUps() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityInfoActivity info = launch(ActivityInfoActivity.class,
                new Intent(app(), ActivityInfoActivity.class).putExtra("activityId", "EV1001"));
        waitFor("/activity/detail", () -> text(info, R.id.tvActivityName).length() > 0);
        // Tapping the sign-up count opens that event's sign-up list.
        info.findViewById(R.id.tvActivityRen).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivitySignUpListFragment.class.getName(), intent.getStringExtra("fragmentName"));
        NormalActivity signUps = launch(NormalActivity.class, intent);
        waitFor("/activity/signUpList", () -> adapter(list(signUps)).getCount() > 0);
        return signUps;
    }

    /** Job 38: list, search by phone, sign one in, review a pending one, the cancelled ones. */
    @Test
    public void signUpsListSearchSignInReviewAndCancelled() {
        NormalActivity signUps = openSignUps();
        ListView list = list(signUps);
        assertEquals("赵女士|钱先生", names(list, R.id.tvName));
        // Each row's action button shows the state of that sign-up: one waiting for review, one
        // approved and not yet signed in.
        assertEquals("待审核|签到", names(list, R.id.tvOperate));

        ((EditText) signUps.findViewById(R.id.etSearch)).setText("13600000002");
        waitFor("the search", () -> names(list, R.id.tvName).equals("钱先生"));
        // The row's button signs 钱先生 in.
        adapter(list).getView(0, null, list).findViewById(R.id.tvOperate).performClick();
        waitFor("/activity/signIn and the list again", () -> names(list, R.id.tvOperate).equals("已签到"));
        assertEquals("1", signUp("SU1002").get("isSignIn").getAsString());
        // Clearing the search empties the field; the right-hand button then reloads the full list.
        signUps.findViewById(R.id.imgClean).performClick();
        assertEquals("", text(signUps, R.id.etSearch));
        signUps.findViewById(R.id.imgRight).performClick();
        waitFor("the list again", () -> names(list, R.id.tvOperate).equals("待审核|已签到"));

        // 赵女士 waits for review: approve her.
        list.performItemClick(null, 0, 0);
        Intent infoIntent = shadowOf(signUps).getNextStartedActivity();
        assertEquals(SignUpInfoFragment.class.getName(), infoIntent.getStringExtra("fragmentName"));
        NormalActivity info = launch(NormalActivity.class, infoIntent);
        assertEquals("13600000001", text(info, R.id.tvPhone));
        assertEquals("想了解财产分割", text(info, R.id.tvContent));
        assertEquals("通过", text(info, R.id.tvRightOper));
        info.findViewById(R.id.tvRightOper).performClick();
        waitFor("/activity/review", info::isFinishing);
        // "30" is the status the approval sets; the same value appears on the already approved
        // sign-up in the next test.
        assertEquals("30", signUp("SU1001").get("status").getAsString());
        shadowOf(signUps).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
        // After the result is forwarded the list reloads, and the approved sign-up now offers
        // sign-in.
        waitFor("the list again", () -> names(list, R.id.tvOperate).equals("签到|已签到"));

        // The refuse tab opens a separate list of the cancelled sign-ups.
        signUps.findViewById(R.id.tvRefuse).performClick();
        Intent cancelledIntent = shadowOf(signUps).getNextStartedActivity();
        assertEquals(SignUpListFragment.class.getName(), cancelledIntent.getStringExtra("fragmentName"));
        NormalActivity cancelled = launch(NormalActivity.class, cancelledIntent);
        waitFor("/activity/cancelledSignUpList", () -> adapter(list(cancelled)).getCount() > 0);
        assertEquals("孙女士", names(list(cancelled), R.id.tvName));
    }

    /** Job 38: refusing asks first; "no" sends nothing, "yes" refuses the approved sign-up. */
    @Test
    public void refusingAsksFirst() {
        NormalActivity signUps = openSignUps();
        // Row 1 is the sign-up that is already approved, so its detail offers sign-in on the right
        // and refusal on the left.
        list(signUps).performItemClick(null, 1, 1);
        NormalActivity info = next(signUps, NormalActivity.class);
        assertEquals("签到", text(info, R.id.tvRightOper));
        info.findViewById(R.id.tvLeftOper).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拒绝钱先生报名吗?", shadowOf(ask).getMessage().toString());
        // The negative button only closes the question: the screen stays and the status is
        // unchanged.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(300);
        assertFalse(info.isFinishing());
        assertEquals("30", signUp("SU1002").get("status").getAsString());

        info.findViewById(R.id.tvLeftOper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("/activity/review", info::isFinishing);
        // After the positive button, "/activity/review" sets the refused status and the screen
        // closes.
        assertEquals("40", signUp("SU1002").get("status").getAsString());
    }

    /** Job 39: the camera sees no code, then a pending sign-up's code (refused), then an approved one's. */
    @Test
    public void scanSignInQrCode() throws Exception {
        NormalActivity events = openEvents();
        // The second right-hand button on the events list opens the scanner.
        events.findViewById(R.id.imgRight2).performClick();
        Intent scanIntent = shadowOf(events).getNextStartedActivity();
        assertEquals(ScanFragment.class.getName(), scanIntent.getStringExtra("fragmentName"));

        ActivityController<NormalActivity> scan = Robolectric.buildActivity(NormalActivity.class, scanIntent).setup();
        // A blank 200x200 frame has no code, so the scanner keeps running.
        CameraPreview.setFrame(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        idle(300);
        assertFalse(scan.get().isFinishing());

        // SU1001 is still waiting for review; the scanner still sends "/activity/signIn" and
        // closes, and the refusal is shown by the events list.
        CameraPreview.setFrame(qrCode("SU1001"));
        waitFor("/activity/signIn", scan.get()::isFinishing);
        // The first scan activity is destroyed before a second one is built.
        scan.pause().stop().destroy();
        shadowOf(events).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan.get()).getResultIntent());
        assertEquals("该报名未通过审核，不能签到", dialogMessage());
        assertEquals("0", signUp("SU1001").get("isSignIn").getAsString());

        events.findViewById(R.id.imgRight2).performClick();
        Intent again = shadowOf(events).getNextStartedActivity();
        // The frame is set before the second scanner starts, so the first frame it reads already
        // holds the code.
        CameraPreview.setFrame(qrCode("SU1002"));
        ActivityController<NormalActivity> scan2 = Robolectric.buildActivity(NormalActivity.class, again).setup();
        waitFor("/activity/signIn", scan2.get()::isFinishing);
        scan2.pause().stop().destroy();
        assertEquals("1", signUp("SU1002").get("isSignIn").getAsString());
        shadowOf(events).receiveResult(again, shadowOf(scan2.get()).getResultCode(), shadowOf(scan2.get()).getResultIntent());
        assertEquals("签到成功", dialogMessage());
    }

    /** A participant's sign-in code as the camera sees it: black modules on white. */
    static Bitmap qrCode(String text) throws Exception {
        // ZXing encodes the text into a 240x240 matrix of modules, already scaled to the bitmap
        // size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Pixels are row-major: x=5, y=2 lands at 2*240+5 = 485. Set modules become opaque
                // black, the rest opaque white.
                pixels[y * 240 + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 240, 0, 0, 240, 240);
        return bitmap;
    }

    /**
     * A sign-up's row in the server's "signUps" table, looked up by its id.
     */
    private JsonObject signUp(String id) {
        return server.find("signUps", "signUpId", id);
    }

    /**
     * Every list screen used here keeps its list under the same view id.
     */
    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** The list's own rows, without the loading footer. */
    static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Once a footer is added the ListView wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it counts the real rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The texts of one view of every row, joined with "|". */
    static String names(ListView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            View row = adapter(list).getView(i, null, list);
            // A "|" goes before every entry but the first, so two rows read "A|B" and an empty
            // list gives an empty string.
            out.append(out.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return out.toString();
    }
}
