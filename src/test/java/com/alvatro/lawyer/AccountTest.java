/*
 * Drives the account screens end to end against the test server: logging in, registering (also for
 * a phone the server already knows), resetting a forgotten password, changing the password and the
 * bound phone, logging out and refreshing the account. Each test taps views and types into fields,
 * follows each newly started screen with next(), and uses waitFor to let the server's answers
 * reach the main looper. Results are checked on both sides: AccountManager and the SQLite row from
 * AccountDao in the app, and the account and login state that the server keeps.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ChangePasswordActivity;
import com.alvatro.lawyer.activity.ChangePhoneActivity;
import com.alvatro.lawyer.activity.ForgetActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.RegisterActivity;
import com.alvatro.lawyer.activity.RegistrationAgreementActivity;
import com.alvatro.lawyer.activity.SettingActivity;
import com.alvatro.lawyer.fragment.AuthFragment;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.database.AccountDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** The "me" tab of a freshly started main screen. */
    static MainTabActivity meTab() {
        // Each call builds a new main screen; tapping bar4 selects the "me" tab, and idle(100)
        // lets the switch run.
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        return main;
    }

    @Test
    public void logInFromTheMeTab() {
        MainTabActivity main = meTab();
        // While logged out, a tap on the profile row opens the login screen, which next()
        // requires.
        main.findViewById(R.id.rlLawyerInfo).performClick();
        LoginActivity login = next(main, LoginActivity.class);

        final AccountBean[] heard = {null};
        // The observer is registered before the login so that the onAccountLoaded following a
        // successful login is heard; the test waits on it below.
        AccountManager.getInstance().registerObserver(new AccountCallback() {
            public void onAccountLoaded(AccountBean account) { heard[0] = account; }
            public void onAccountSaved(AccountBean account) { }
            public void onAccountCleared(AccountBean account) { }
        });

        // Checks before sending: a bad phone, then a blank password.
        type(login, R.id.etPhone, "1380000");
        login.findViewById(R.id.btnlogin).performClick();
        // Seven digits fail the phone check, so the phone hint shows in a dialog.
        assertEquals(app().getString(R.string.input_phone_error_hint), dialogMessage());
        type(login, R.id.etPhone, LAWYER_PHONE);
        // A valid phone with the password field still empty gets the password hint instead.
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals(app().getString(R.string.input_error_password_hit3), dialogMessage());

        // The server's message on a wrong password.
        type(login, R.id.etPassword, "654321");
        login.findViewById(R.id.btnlogin).performClick();
        // The refusal comes from the server, so the test polls until its message shows; the screen
        // stays open and nothing is logged in.
        waitFor("the refusal", () -> "手机号或密码错误".equals(dialogMessage()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());

        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.btnlogin).performClick();
        // The login screen closes itself with RESULT_OK once the server accepts the password.
        waitFor("the login", () -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(server.isLoggedIn(LAWYER_PHONE));
        waitFor("observers", () -> heard[0] != null);
        // The main screen under the login screen shows the account's name followed by the lawyer
        // label.
        assertEquals("张明" + app().getString(R.string.lawyer), ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        // The account is written to SQLite on the app's serial executor; flushing first means
        // findActive sees that write.
        flushExecutor();
        AccountBean stored = AccountDao.getInstance().findActive();
        assertEquals(LAWYER_PHONE, stored.getMobilePhone());
        // The stored row carries the same ticket that the account manager holds in memory.
        assertEquals(AccountManager.getInstance().getAccount().getTicket(), stored.getTicket());
    }

    /**
     * Shared first steps: the me tab, then the login screen.
     */
    static LoginActivity loginScreen() {
        MainTabActivity main = meTab();
        main.findViewById(R.id.rlLawyerInfo).performClick();
        return next(main, LoginActivity.class);
    }

    /**
     * The right-hand button of the top bar submits the form on the register, reset and change
     * screens.
     */
    static void clickRight(Activity a) {
        a.findViewById(R.id.imgRight).performClick();
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);

        // The agreement page.
        reg.findViewById(R.id.tvRegistrationAgreement).performClick();
        // The agreement opens as its own screen from the register screen; only its heading text is
        // checked.
        RegistrationAgreementActivity agreement = next(reg, RegistrationAgreementActivity.class);
        assertTrue(((TextView) agreement.findViewById(R.id.tvAgreement)).getText().toString().contains("用户注册协议"));

        String phone = "13700000009";
        type(reg, R.id.etphone, phone);
        TextView sendCode = (TextView) reg.findViewById(R.id.tvYzm);
        sendCode.performClick();
        // The button is disabled at once, before the server answers.
        assertFalse(sendCode.isEnabled());
        waitFor("the SMS code", () -> server.lastCaptcha(phone) != null);
        // The countdown label starts at 60 once the code is sent; advance(1000) moves the fake
        // clock by one second, so the label then reads 59.
        waitFor("the countdown", () -> sendCode.getText().toString().startsWith("60"));
        advance(1000);
        assertTrue(sendCode.getText().toString().startsWith("59"));

        type(reg, R.id.etyzm, server.lastCaptcha(phone));
        type(reg, R.id.etmima, "abc123");
        type(reg, R.id.etcmima, "abc123");
        // The agreement box must be ticked before the right-hand button submits.
        reg.findViewById(R.id.checkBox).performClick();
        clickRight(reg);
        waitFor("the registration", () -> reg.isFinishing());
        // A finished registration opens the authentication prompt on NormalActivity, which stays
        // open until the user skips or authenticates.
        NormalActivity auth = next(reg, NormalActivity.class);
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.activity_content) instanceof AuthFragment);
        assertFalse("the prompt waits for Skip or Auth", auth.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(phone, AccountManager.getInstance().getAccount().getMobilePhone());
        // The server keeps the password in the form that encoded() builds, so the two are compared
        // that way.
        assertEquals(encoded("abc123"), server.account(phone).get("password").getAsString());
        assertTrue(server.isLoggedIn(phone));
    }

    @Test
    public void registerChecksAndReRegisterOfAPlatformUser() {
        // The screen is opened directly, since only the form's checks matter here and not how the
        // screen is reached.
        RegisterActivity reg = launch(RegisterActivity.class, new Intent());
        TextView sendCode = (TextView) reg.findViewById(R.id.tvYzm);
        // The code needs a phone number.
        type(reg, R.id.etphone, "2390000000");
        // Ten digits starting with 2 fail the phone check as a toast, and the button stays enabled
        // because nothing went out.
        sendCode.performClick();
        assertEquals(app().getString(R.string.input_phone_error_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(sendCode.isEnabled());

        // Each field's check, in order, before anything is sent.
        String[][] steps = {
                {"2390000000", "", "", "", "input_phone_error_hint"},
                {"13900000000", "", "", "", "input_error_yzm_hit"},
                {"13900000000", "1", "abc", "abc", "input_error_password_hit2"},
                {"13900000000", "1", "abc123", "abc124", "input_error_password_hit"},
                {"13900000000", "1", "abc123", "ABC123", "input_error_password_hit"},
                {"13900000000", "1", "abc123", "abc123", "registration_agreement_hint"},
        };
        // Each row gives the phone, code, password, confirmation and the name of the expected
        // hint, and fills the form so that each row passes every check before the one it fails.
        // The two mismatch rows show that the confirmation is compared case-sensitively. The last
        // row fails only because the agreement box is still unticked.
        for (String[] step : steps) {
            type(reg, R.id.etphone, step[0]);
            type(reg, R.id.etyzm, step[1]);
            type(reg, R.id.etmima, step[2]);
            type(reg, R.id.etcmima, step[3]);
            clickRight(reg);
            // The hint names are looked up as string resources at run time, so the table holds
            // names rather than ids.
            int res = app().getResources().getIdentifier(step[4], "string", app().getPackageName());
            assertEquals(app().getString(res), dialogMessage());
        }

        // A platform user's phone: the server answers 100020 and the app offers to re-register.
        sendCode.performClick();
        waitFor("the re-register question", () -> dialogMessage().contains("重新注册"));
        // While the question is open, the button stays disabled and the server has sent no code.
        assertFalse(sendCode.isEnabled());
        assertEquals(null, server.lastCaptcha("13900000000"));
        // Accepting the offer is what asks the server for the code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the SMS code", () -> server.lastCaptcha("13900000000") != null);

        // A wrong code is refused by the server.
        type(reg, R.id.etyzm, "000000".equals(server.lastCaptcha("13900000000")) ? "111111" : "000000");
        // The code typed just above is chosen to differ from the server's: "111111" if the
        // server's is "000000", else "000000". The agreement box is ticked now, because the loop
        // never ticked it.
        reg.findViewById(R.id.checkBox).performClick();
        clickRight(reg);
        waitFor("the refusal", () -> "验证码错误或已失效".equals(dialogMessage()));
        assertFalse(AccountManager.getInstance().isLoggedIn());

        type(reg, R.id.etyzm, server.lastCaptcha("13900000000"));
        clickRight(reg);
        waitFor("the registration", () -> reg.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // After re-registering, the server's account has accountType "1" and the new password.
        assertEquals("1", server.account("13900000000").getAsJsonObject("account").get("accountType").getAsString());
        assertEquals(encoded("abc123"), server.account("13900000000").get("password").getAsString());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvForget).performClick();
        ForgetActivity forget = next(login, ForgetActivity.class);
        // The reset screen hides the agreement row, so no box needs ticking before submitting.
        assertEquals(View.GONE, forget.findViewById(R.id.llAgreement).getVisibility());

        String phone = "13800000001";
        type(forget, R.id.etphone, phone);
        TextView sendCode = (TextView) forget.findViewById(R.id.tvYzm);
        sendCode.performClick();
        waitFor("the SMS code", () -> server.lastCaptcha(phone) != null);
        waitFor("the countdown", () -> sendCode.getText().toString().startsWith("60"));
        type(forget, R.id.etyzm, server.lastCaptcha(phone));
        type(forget, R.id.etmima, "newpw99");
        type(forget, R.id.etcmima, "newpw98");
        clickRight(forget);
        // A mismatched confirmation shows as a toast here, whereas the register screen shows a
        // dialog.
        assertEquals(app().getString(R.string.input_error_password_hit), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etcmima, "newpw99");
        clickRight(forget);
        waitFor("the reset", () -> forget.isFinishing());
        // After the reset, the screen closes with the server's toast, and the server keeps the new
        // password in encoded form.
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(encoded("newpw99"), server.account(phone).get("password").getAsString());
    }

    /** The settings screen, opened from the "me" tab. */
    static SettingActivity settings() {
        MainTabActivity main = meTab();
        // The settings screen shows the version from the server's config.
        waitFor("the server's config", AppTestBase::configArrived);
        // The settings row opens SettingActivity, which next() builds.
        main.findViewById(R.id.rlSetting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void changeLoginPassword() {
        // The test logs in through the app's own request, without the login screen, before any
        // screen opens.
        loginAs(LAWYER_PHONE, PASSWORD);
        SettingActivity settings = settings();
        settings.findViewById(R.id.rlChangePassword).performClick();
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);

        type(change, R.id.etOldPassword, "000000");
        type(change, R.id.etmima, "abc456");
        type(change, R.id.etcmima, "abc456");
        clickRight(change);
        // A wrong old password is refused by the server and leaves the account logged in.
        waitFor("the refusal", () -> "原密码错误".equals(dialogMessage()));
        assertTrue(AccountManager.getInstance().isLoggedIn());

        type(change, R.id.etOldPassword, PASSWORD);
        clickRight(change);
        waitFor("the change", () -> change.isFinishing());
        assertEquals(encoded("abc456"), server.account(LAWYER_PHONE).get("password").getAsString());
        // Logged out, in memory and in SQLite; the settings screen under it closes; login opens.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        waitFor("the settings screen to close", () -> settings.isFinishing());
        assertEquals(null, AccountDao.getInstance().findActive());
        // The change screen is the one that starts the login screen.
        next(change, LoginActivity.class);
    }

    @Test
    public void changeBoundMobile() {
        loginAs(LAWYER_PHONE, PASSWORD);
        SettingActivity settings = settings();
        // The bound phone shows with its middle four digits masked: 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", ((TextView) settings.findViewById(R.id.tvPhone)).getText().toString());
        settings.findViewById(R.id.rlChangePhone).performClick();
        ChangePhoneActivity change = next(settings, ChangePhoneActivity.class);
        assertEquals("138****0000", ((TextView) change.findViewById(R.id.tvphone)).getText().toString());

        // Step 1: a code to the bound phone.
        change.findViewById(R.id.tvYzm).performClick();
        waitFor("the code to the old phone", () -> server.lastCaptcha(LAWYER_PHONE) != null);
        type(change, R.id.etyzm, server.lastCaptcha(LAWYER_PHONE));
        change.findViewById(R.id.btncomplete).performClick();
        ViewSwitcher switcher = (ViewSwitcher) change.findViewById(R.id.vSwitcher);
        // Step 1 counts as done once the switcher shows its second child, the new-phone form.
        waitFor("step 2", () -> switcher.getDisplayedChild() == 1);

        // Step 2: a code to the new phone.
        String phone = "13600000006";
        type(change, R.id.etphone, phone);
        change.findViewById(R.id.tvYzm).performClick();
        waitFor("the code to the new phone", () -> server.lastCaptcha(phone) != null);
        type(change, R.id.etyzm, server.lastCaptcha(phone));
        change.findViewById(R.id.btncomplete).performClick();
        waitFor("the change", () -> change.isFinishing());
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        // The server now keeps the account under the new phone and has none under the old one, and
        // the app is logged out.
        assertEquals(phone, server.account(phone).getAsJsonObject("account").get("mobilePhone").getAsString());
        assertEquals(null, server.account(LAWYER_PHONE));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        next(change, LoginActivity.class);
    }

    @Test
    public void logOutFromTheSettings() {
        loginAs(LAWYER_PHONE, PASSWORD);
        // The logout is heard here as onAccountSaved, so the test waits on that callback.
        final AccountBean[] heard = {null};
        AccountManager.getInstance().registerObserver(new AccountCallback() {
            public void onAccountLoaded(AccountBean account) { }
            public void onAccountSaved(AccountBean account) { heard[0] = account; }
            public void onAccountCleared(AccountBean account) { }
        });
        SettingActivity settings = settings();
        View logout = settings.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        waitFor("the logout", () -> heard[0] != null);
        // The account is logged out on the server, in memory and in SQLite.
        assertFalse(server.isLoggedIn(LAWYER_PHONE));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(null, AccountDao.getInstance().findActive());
        // Both the logout button and the state row are hidden once the account is logged out.
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.llState).getVisibility());
    }

    @Test
    public void accountRefreshesWhenTheMainScreenResumes() {
        // A refresh asked while logged out sends nothing and leaves the next login's refresh free.
        AccountManager.getInstance().refreshAccount(false);
        loginAs(LAWYER_PHONE, PASSWORD);
        // The firm is changed on the server after login, so only a refresh can bring it to the
        // app; the main screen built next asks for one.
        server.account(LAWYER_PHONE).getAsJsonObject("account").getAsJsonObject("lawyer").addProperty("lawFirm", "北京新律师事务所");
        MainTabActivity main = meTab();
        TextView firm = (TextView) main.findViewById(R.id.tvLawyerFrom);
        waitFor("the refreshed account on the me tab", () -> "北京新律师事务所".equals(firm.getText().toString()));
        // Waiting for the executor means the refreshed account has been written before SQLite is
        // read.
        flushExecutor();
        assertEquals("北京新律师事务所", AccountDao.getInstance().findActive().getUser().getLawFirm());

        // The server restarts and no longer knows the ticket: the next refresh marks the account
        // logged out.
        server.stop();
        // A fresh server on the same port starts from its seed data, without the ticket of this
        // login.
        server = StubServer.start(PORT);
        // A new main screen sends the refresh that the server now refuses, and the app logs out
        // locally.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("the local logout", () -> !AccountManager.getInstance().isLoggedIn());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
