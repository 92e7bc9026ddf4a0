/*
 * Exercises the "me" tab, profile editing, certification, specialty and case-type pickers and the
 * city chooser against the stub server. Each flow checks three things: what the screens show, what
 * reached the server's records, and what the app kept in AccountManager and AccountDao. open peeks
 * the caller's next result request without removing it and builds that screen from its intent.
 * answer then removes the same request and delivers the finished screen's result code and intent,
 * so every open needs its answer before the next open or the old request would be found.
 * PictureTest reuses both helpers. The other helpers find cells by their text and wait for
 * server-loaded lists before tapping them.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.activity.CityChooseActivity;
import com.alvatro.lawyer.activity.EditActivity;
import com.alvatro.lawyer.activity.LawyerInfoActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.ProfessionActivity;
import com.alvatro.lawyer.activity.ProfessionListActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.database.AccountDao;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.LawyerQrCodeDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stubserver.Wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10-14: the "me" tab with its QR card, profile editing, lawyer certification, specialties
 * and case types, city and district.
 */
public class ProfileTest extends AppTestBase {
    /**
     * Phone of an account these tests treat as uncertified: the tab shows it as uncertified, and
     * its auditingStatus stays "0" until a submission.
     */
    static final String NEW_LAWYER = "13800000001";

    /** The main screen as the launcher opens it (see AppStartTest), on its "me" tab. */
    MainTabActivity openMeTab() {
        // The same launch and /index wait as the home-menu path; bar4 switches to the "me" tab.
        MainTabActivity main = launch(MainTabActivity.class, new Intent(app(), MainTabActivity.class));
        waitFor("the home figures from /index", () -> main.lawyerData != null);
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        return main;
    }

    /** Runs the screen that {@code caller} started for a result, and hands it what that screen answers. */
    static <T extends Activity> T open(Activity caller, Class<T> type) {
        // Peeking leaves the request queued so answer can later take and answer it.
        ShadowActivity.IntentForResult request = shadowOf(caller).peekNextStartedActivityForResult();
        assertNotNull("nothing started from " + caller, request);
        // Fails here, with the wrong class name, if the tap started a different screen.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are ready to
        // be found.
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /**
     * Takes the request the caller queued and routes the started screen's result code and intent
     * back through it to the caller. The started screen must already be finishing; the idle lets
     * the caller handle the result.
     */
    static void answer(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle(50);
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void meTabShowsAccountPointsBadgeAndQrCard() throws Exception {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = openMeTab();

        assertEquals("张明律师", text(main, R.id.tvUserName));
        assertEquals("北京明理律师事务所", text(main, R.id.tvLawyerFrom));
        assertEquals("已认证", text(main, R.id.tvAuthState));
        // The points count up to the account's total.
        waitFor("points counted up", () -> {
            advance(100);
            return text(main, R.id.tvLvddNumber).equals("积分：320");
        });
        // The message badge follows /index: the lawyer has unread messages on the server.
        int unread = 0;
        // Counts unread server messages for this lawyer, so the visible badge is checked against a
        // server state that really has unread ones.
        for (JsonObject m : server.table("messages")) {
            if ("A1001".equals(m.get("lawyerCode").getAsString()) && "0".equals(m.get("isRead").getAsString())) {
                unread++;
            }
        }
        assertTrue(unread > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgMsgHit).getVisibility());

        // The QR card: name and a QR code of the lawyer's share link on the server.
        main.findViewById(R.id.rlQr).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof LawyerQrCodeDialog && card.isShowing());
        assertEquals("张明律师", ((TextView) card.findViewById(R.id.tvLawerName)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap();
        // Reads the bitmap's pixels row by row, with the stride equal to the width, and decodes
        // them with ZXing. decode throws when no QR code is found, which fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // Only the start (the stub server's base) and the end (the share path with this lawyer's
        // code) are fixed; the middle may vary.
        assertTrue(link, link.startsWith(server.baseUrl() + "/") && link.endsWith("/weixin/shareLink?lawyerCode=A1001"));
        card.dismiss();

        // The name opens the lawyer's own public page.
        main.findViewById(R.id.tvUserName).performClick();
        // The public page is a plain start, not for a result, so it is read with
        // getNextStartedActivity.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_web_url").endsWith("/lawyer/findLawyerInfo?lawyerCode=A1001&ownLawyerCode=A1001"));

        // The certification entry shows the certification on record.
        main.findViewById(R.id.rlAuth).performClick();
        NormalActivity auth = next(main, NormalActivity.class);
        idle(50);
        assertEquals("已认证：审核通过", text(auth, R.id.tvAuthState));
        assertEquals("张明", text(auth, R.id.etName));
        assertEquals("北京市 朝阳区", text(auth, R.id.tvCity));
        assertEquals("婚姻家庭、合同纠纷", text(auth, R.id.tvProfession));
    }

    @Test
    public void meTabAsksToLogInOrCertify() {
        MainTabActivity main = openMeTab();
        assertEquals("登录/注册", text(main, R.id.tvUserName));
        assertEquals(View.GONE, main.findViewById(R.id.rlQr).getVisibility());
        main.findViewById(R.id.rlLawyerInfo).performClick();
        // Each read removes the started intent, so the second check sees only the start caused by
        // the second tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rlAuth).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once logged in (the tab hears it), an uncertified lawyer is asked to certify for the own page.
        loginAs(NEW_LAWYER, PASSWORD);
        idle(50);
        assertEquals("未认证", text(main, R.id.tvUserName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlQr).getVisibility());
        main.findViewById(R.id.tvUserName).performClick();
        assertEquals("您还不是认证律师，请先完成认证", dialogMessage());
        // Nothing was started after the refusal dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void editProfileReachesServerAndStoredAccount() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = openMeTab();
        main.findViewById(R.id.rlLawyerInfo).performClick();
        LawyerInfoActivity info = next(main, LawyerInfoActivity.class);
        idle(100);
        assertEquals("北京市朝阳区建国路1号", text(info, R.id.etAddress));
        assertEquals("硕士", text(info, R.id.tvEducationXueLiInfo));

        type(info, R.id.etAddress, "北京市朝阳区光华路9号");
        type(info, R.id.etQQ, "200002");
        // Education level from the single-choice dialog.
        info.findViewById(R.id.llEducationXueLi).performClick();
        // Item 3 is the fourth choice. Its label shows on the screen, and the server later records
        // it as EDUCATION_003.
        shadowOf(latestAlert()).clickOnItem(3);
        assertEquals("博士", text(info, R.id.tvEducationXueLiInfo));
        // Work experience in the text editor.
        info.findViewById(R.id.llWorkExperience).performClick();
        EditActivity edit = open(info, EditActivity.class);
        idle(50);
        assertEquals("2008年起执业。", text(edit, R.id.etEdit));
        type(edit, R.id.etEdit, "2008年起执业，专注民商事诉讼。");
        edit.findViewById(R.id.imgRight).performClick();
        answer(info, edit);
        assertEquals("2008年起执业，专注民商事诉讼。", text(info, R.id.tvWorkExperienceInfo));
        // The office-phone switch is sent at once.
        Switch phoneSwitch = (Switch) info.findViewById(R.id.switchPhone);
        assertTrue(phoneSwitch.isChecked());
        // Turning off the switch is sent right away, before any save, so the server is polled for
        // officePhoneIsOpen "0".
        phoneSwitch.performClick();
        waitFor("the switch on the server",
                () -> server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer").get("officePhoneIsOpen").getAsString().equals("0"));

        // Saving must change three places. The server record and the in-memory account are checked
        // once the screen finishes. The AccountDao record is written later, so it is polled until
        // the new QQ appears.
        info.findViewById(R.id.imgRight).performClick();
        waitFor("the profile saved", info::isFinishing);
        assertEquals("资料已保存", ShadowToast.getTextOfLatestToast());
        JsonObject lawyer = server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer");
        assertEquals("北京市朝阳区光华路9号", lawyer.get("address").getAsString());
        assertEquals("200002", lawyer.get("qq").getAsString());
        assertEquals("EDUCATION_003", lawyer.get("educationCode").getAsString());
        assertEquals("2008年起执业，专注民商事诉讼。", lawyer.get("workExperience").getAsString());
        assertEquals("0", lawyer.get("officePhoneIsOpen").getAsString());
        assertEquals("北京市朝阳区光华路9号", AccountManager.getInstance().getAccount().getUser().getAddress());
        waitFor("the account stored", () -> "200002".equals(AccountDao.getInstance().findByAccountId("U1001").getUser().getQq()));
        AccountBean stored = AccountDao.getInstance().findByAccountId("U1001");
        assertEquals("北京市朝阳区光华路9号", stored.getUser().getAddress());
        assertEquals("2008年起执业，专注民商事诉讼。", stored.getUser().getWorkExperience());
    }

    @Test
    public void profileChecksAndServerRefusal() {
        loginAs(LAWYER_PHONE, PASSWORD);
        LawyerInfoActivity info = launch(LawyerInfoActivity.class, new Intent(app(), LawyerInfoActivity.class));
        idle(100);
        // A required field left blank: told so, nothing sent.
        type(info, R.id.etMail, " ");
        info.findViewById(R.id.imgRight).performClick();
        assertEquals("地址、电话和邮箱不能为空", dialogMessage());
        // A practice concept over 40 characters.
        type(info, R.id.etMail, "zm@example.com");
        // 41 characters, one over the 40 the concept field accepts.
        char[] long41 = new char[41];
        Arrays.fill(long41, '法');
        type(info, R.id.etConcept, new String(long41));
        info.findViewById(R.id.imgRight).performClick();
        assertEquals("执业理念不能超过40个字", dialogMessage());
        // The server still has the old email, so neither refused save sent anything, including the
        // valid email typed before the concept check.
        assertEquals("zhangming@example.com",
                server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer").get("email").getAsString());

        // The server refuses (the login ended elsewhere): its message shows, nothing is kept, the screen stays.
        type(info, R.id.etConcept, "诚信");
        // Kept so the wait below can tell a new alert from an earlier one.
        AlertDialog before = latestAlert();
        logOutOnServer();
        info.findViewById(R.id.imgRight).performClick();
        // Waits for a different alert carrying the server's not-logged-in message.
        waitFor("the refusal", () -> latestAlert() != before && "请先登录".equals(dialogMessage()));
        assertFalse(info.isFinishing());
        assertEquals("zhangming@example.com",
                server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer").get("email").getAsString());
        // The stored account must still hold the old email after the refusal.
        waitFor("the stored account read", () -> AccountDao.getInstance().findByAccountId("U1001") != null);
        assertEquals("zhangming@example.com", AccountDao.getInstance().findByAccountId("U1001").getUser().getEmail());
    }

    /** Ends the app's login ticket on the server, as a login on another phone does. */
    void logOutOnServer() {
        // Sends a GET (the default method) to /account/logout with the app's current ticket and
        // expects 200. The IOException is rethrown as an AssertionError so callers need not
        // declare it, and the server must afterwards see the phone as logged out.
        try {
            String ticket = AccountManager.getInstance().getAccount().getTicket();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    server.baseUrl() + "/account/logout?ticket=" + ticket).openConnection();
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertFalse(server.isLoggedIn(LAWYER_PHONE));
    }

    @Test
    public void certificationIsSubmittedForAudit() throws Exception {
        loginAs(NEW_LAWYER, PASSWORD);
        MainTabActivity main = openMeTab();
        assertEquals("未认证", text(main, R.id.tvAuthState));
        main.findViewById(R.id.rlAuth).performClick();
        NormalActivity auth = next(main, NormalActivity.class);
        idle(100);

        // Avatar from the camera, certificate photo from the album.
        auth.findViewById(R.id.rlAvatar).performClick();
        // In the source dialog, tvfirst takes a camera photo and tvsecond picks from the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvfirst).performClick();
        File avatar = Device.takePhoto(auth, 0xff112233);
        Uri certificate = Device.galleryPicture("DCIM/Camera", "certificate.jpg", 0xff445566);
        auth.findViewById(R.id.rlCertificate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvsecond).performClick();
        Device.pickFromAlbum(auth, certificate);
        idle(50);
        type(auth, R.id.etName, "李新");
        type(auth, R.id.etLawFirm, "北京新正律师事务所");
        type(auth, R.id.etCertificateNumber, "11101201910000002");

        // City and district.
        auth.findViewById(R.id.llCity).performClick();
        CityChooseActivity city = open(auth, CityChooseActivity.class);
        // The city screen finishes once a city and district are confirmed, and answer hands both
        // back to the form.
        pickCity(city, "上海", "浦东新区");
        answer(auth, city);
        assertEquals("上海 浦东新区", text(auth, R.id.tvCity));

        // Two specialties.
        auth.findViewById(R.id.llProfession).performClick();
        ProfessionActivity professions = open(auth, ProfessionActivity.class);
        // The other grid lists specialties not yet chosen; each tap moves one into the chosen
        // grid.
        GridView other = waitForSpecialties(professions);
        tapSpecialty(other, "刑事辩护");
        tapSpecialty(other, "公司法务");
        professions.findViewById(R.id.imgRight).performClick();
        answer(auth, professions);
        assertEquals("刑事辩护、公司法务", text(auth, R.id.tvProfession));

        auth.findViewById(R.id.imgRight).performClick();
        // The notice must be both showing and carrying the submission message before its positive
        // button is pressed.
        waitFor("the audit notice", () -> latestAlert().isShowing() && "认证资料已提交，请等待审核".equals(dialogMessage()));
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The state is saved on the app's executor, and the me tab shows it when told.
        waitFor("the saved audit state", () -> "认证审核中".equals(text(main, R.id.tvAuthState)));
        assertTrue(auth.isFinishing());

        JsonObject record = server.account(NEW_LAWYER).getAsJsonObject("account");
        JsonObject sent = record.getAsJsonObject("authentication");
        // auditingStatus moves from "0" to "1" on submission.
        assertEquals("1", record.get("auditingStatus").getAsString());
        assertEquals("李新", sent.get("realName").getAsString());
        assertEquals("北京新正律师事务所", sent.get("lawFirm").getAsString());
        assertEquals("11101201910000002", sent.get("certificateNumber").getAsString());
        assertEquals("310115", sent.get("regionCode").getAsString());
        JsonArray specialties = sent.getAsJsonArray("specialtyList");
        assertEquals(2, specialties.size());
        // The specialty ids arrive in the order they were tapped.
        assertEquals("S03", specialties.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("S05", specialties.get(1).getAsJsonObject().get("id").getAsString());
        // The certificate photo goes first, the avatar second.
        Wire.Upload upload = server.uploads.get(server.uploads.size() - 1);
        assertEquals("/lawyer/auth/submit", upload.path);
        assertEquals(2, upload.files.size());
        assertArrayEquals(java.nio.file.Files.readAllBytes(Device.fileOf(certificate).toPath()), upload.files.get(0).data);
        assertArrayEquals(java.nio.file.Files.readAllBytes(avatar.toPath()), upload.files.get(1).data);
    }

    @Test
    public void certifyNowFromHomeAndIncompleteForm() {
        loginAs(NEW_LAWYER, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent(app(), MainTabActivity.class));
        waitFor("the home figures from /index", () -> main.lawyerData != null);
        // A menu entry for certified lawyers asks an uncertified one to certify now.
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        // Entry 5 is for certified lawyers only. For this account it shows the certify-now dialog,
        // whose positive button starts the certification screen.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertEquals("您还不是认证律师，请先完成认证", dialogMessage());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        NormalActivity auth = next(main, NormalActivity.class);
        idle(100);
        // The started screen hosts AuthFragment2 as its first fragment.
        assertTrue(auth.getSupportFragmentManager().getFragments().get(0) instanceof AuthFragment2);

        // Submitting what is missing names the first gap and sends nothing.
        int uploads = server.uploads.size();
        auth.findViewById(R.id.imgRight).performClick();
        assertEquals("请上传头像", dialogMessage());
        auth.findViewById(R.id.rlAvatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvfirst).performClick();
        // takePhoto declares a checked exception that this test method does not, hence the wrap.
        try {
            Device.takePhoto(auth, 0xff778899);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        auth.findViewById(R.id.imgRight).performClick();
        // With the avatar present, the next gap named is the certificate photo. No upload
        // happened, and auditingStatus is still "0".
        assertEquals("请上传执业证照片", dialogMessage());
        assertEquals(uploads, server.uploads.size());
        assertEquals("0", server.account(NEW_LAWYER).getAsJsonObject("account").get("auditingStatus").getAsString());
    }

    @Test
    public void specialtiesUpToFour() {
        loginAs(NEW_LAWYER, PASSWORD);
        NormalActivity auth = launchAuth();
        auth.findViewById(R.id.llProfession).performClick();
        ProfessionActivity professions = open(auth, ProfessionActivity.class);
        GridView other = waitForSpecialties(professions);
        GridView mine = (GridView) professions.findViewById(R.id.userGridView);
        // Six specialties in all. Choosing four leaves two in the other grid, the fifth is
        // refused, and tapping one in the chosen grid moves it back, giving three and three.
        assertEquals(6, other.getAdapter().getCount());
        for (String name : new String[]{"婚姻家庭", "合同纠纷", "刑事辩护", "劳动争议"}) {
            tapSpecialty(other, name);
        }
        assertEquals(4, mine.getAdapter().getCount());
        assertEquals(2, other.getAdapter().getCount());
        // A fifth is refused.
        tapSpecialty(other, "公司法务");
        assertEquals("最多只能选择4个领域", ShadowToast.getTextOfLatestToast());
        assertEquals(4, mine.getAdapter().getCount());
        // One tapped in the chosen grid goes back.
        tapSpecialty(mine, "合同纠纷");
        assertEquals(3, mine.getAdapter().getCount());
        assertEquals(3, other.getAdapter().getCount());
        // Dragging the first onto the last reorders the chosen ones.
        drag(mine, 0, 2);
        professions.findViewById(R.id.imgRight).performClick();
        answer(auth, professions);
        assertEquals("刑事辩护、劳动争议、婚姻家庭", text(auth, R.id.tvProfession));
    }

    @Test
    public void caseTypeFromTheCaseEditor() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent(app(), MainTabActivity.class));
        waitFor("the home figures from /index", () -> main.lawyerData != null);
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        // Entry 2 is the cases list. Its imgRight starts the case editor, and rlCaseChoose starts
        // the type list for a result.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        NormalActivity cases = next(main, NormalActivity.class);
        idle(100);
        cases.findViewById(R.id.imgRight).performClick();
        CaseReleaseActivity editor = open(cases, CaseReleaseActivity.class);
        idle(100);
        editor.findViewById(R.id.rlCaseChoose).performClick();
        ProfessionListActivity types = open(editor, ProfessionListActivity.class);
        ListView list = (ListView) types.findViewById(R.id.listView);
        // Waits until all three case types are listed, then takes the second one.
        waitFor("the case types from /system/getDataDictionaries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        idle(50);
        assertEquals("选择文案类型", text(types, R.id.headText));
        shadowOf(list).performItemClick(1);
        answer(editor, types);
        assertEquals("刑事案例", text(editor, R.id.tvProName));
    }

    @Test
    public void districtMustBeChosen() {
        loginAs(NEW_LAWYER, PASSWORD);
        NormalActivity auth = launchAuth();
        auth.findViewById(R.id.llCity).performClick();
        CityChooseActivity city = open(auth, CityChooseActivity.class);
        ListView cities = waitForCities(city);
        // A letter of the index jumps to its cities.
        ListView letters = (ListView) city.findViewById(R.id.lvCitySplit);
        // The last index letter is "s". Tapping it selects the first city under that letter in the
        // city list, which the next line checks is 上海.
        shadowOf(letters).performItemClick(letters.getAdapter().getCount() - 1);
        assertEquals("s", letters.getAdapter().getItem(letters.getAdapter().getCount() - 1));
        assertEquals(indexOfCity(cities, "上海"), cities.getSelectedItemPosition());
        shadowOf(cities).performItemClick(indexOfCity(cities, "广州"));
        Dialog districts = ShadowDialog.getLatestDialog();
        // Confirming with no district chosen keeps the districts dialog and the city screen open.
        districts.findViewById(R.id.imgRight).performClick();
        assertEquals("请选择一个区域", dialogMessage());
        assertTrue(districts.isShowing());
        assertFalse(city.isFinishing());
        // Closing the districts leaves the city list open.
        districts.findViewById(R.id.imgLeft).performClick();
        assertFalse(districts.isShowing());
        pickCity(city, "广州", "天河区");
        answer(auth, city);
        assertEquals("广州 天河区", text(auth, R.id.tvCity));
    }

    // ------------------------------------------------------------------ helpers

    NormalActivity launchAuth() {
        // NormalActivity shows the fragment named in the "fragmentName" extra, here the
        // certification form, with no path through the home screen.
        Intent intent = new Intent(app(), NormalActivity.class);
        intent.putExtra("fragmentName", AuthFragment2.class.getName());
        NormalActivity auth = launch(NormalActivity.class, intent);
        idle(100);
        return auth;
    }

    /** A long press on one cell of the grid, a move onto another, and the finger lifted. */
    static void drag(GridView grid, int from, int to) {
        View start = grid.getChildAt(from);
        View end = grid.getChildAt(to);
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                start.getLeft() + start.getWidth() / 2f, start.getTop() + start.getHeight() / 2f, 0));
        advance(1000);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                end.getLeft() + end.getWidth() / 2f, end.getTop() + end.getHeight() / 2f, 0));
        advance(500);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                end.getLeft() + end.getWidth() / 2f, end.getTop() + end.getHeight() / 2f, 0));
        idle(20);
    }

    static ListView waitForCities(CityChooseActivity city) {
        ListView cities = (ListView) city.findViewById(R.id.lvCity);
        // Waits until the city list from the server has entries, then idles so its rows are laid
        // out before they are tapped.
        waitFor("the cities from /system/getAllCity", () -> cities.getAdapter().getCount() > 0);
        idle(50);
        return cities;
    }

    static int indexOfCity(ListView cities, String name) {
        // Searches from the end, so with duplicate names the last index is returned; it throws if
        // there is no match.
        for (int i = cities.getAdapter().getCount() - 1; i >= 0; i--) {
            if (name.equals(((com.alvatro.lawyer.bean.CityBean) cities.getAdapter().getItem(i)).getCityName())) {
                return i;
            }
        }
        throw new AssertionError("no city " + name);
    }

    static void pickCity(CityChooseActivity city, String cityName, String district) {
        ListView cities = waitForCities(city);
        // Tapping a city opens the districts dialog as the latest dialog.
        shadowOf(cities).performItemClick(indexOfCity(cities, cityName));
        Dialog districts = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) districts.findViewById(R.id.gridview);
        // Clicks every district with the name, not just the first. Each click goes through a view
        // made by the adapter, so it does not depend on the dialog's grid being laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (district.equals(((com.alvatro.lawyer.bean.RegionBean) grid.getAdapter().getItem(i)).getCityName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // imgRight confirms the district and finishes the city screen.
        districts.findViewById(R.id.imgRight).performClick();
    }

    static GridView waitForSpecialties(ProfessionActivity professions) {
        GridView other = (GridView) professions.findViewById(R.id.otherGridView);
        // The wait's label ties it to the /system/getSpecialty reply; the idle lays out the cells
        // that tapSpecialty searches.
        waitFor("the specialties from /system/getSpecialty", () -> other.getAdapter().getCount() > 0);
        idle(50);
        return other;
    }

    /** Taps the named specialty in a grid and lets its move to the other grid finish. */
    static void tapSpecialty(GridView grid, String name) {
        // Only laid-out children are searched, and the child index is used as the position.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.text_item)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                advance(500);
                idle(20);
                return;
            }
        }
        throw new AssertionError("no specialty " + name);
    }
}
