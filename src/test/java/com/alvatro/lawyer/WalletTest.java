/*
 * Drives the wallet screens end to end against the test server: the wallet reached from the "me"
 * tab, its trade and withdrawal-log tabs, withdrawals, binding a payout account, and setting,
 * changing and resetting the pay password. Each screen is a NormalActivity hosting one fragment.
 * opened() takes the intent the previous screen started, builds that activity and checks which
 * fragment it hosts, so each step has to follow the click on the screen before it. Assertions read
 * both the views and the server's tables, so a stored value confirms what the screen sent. The
 * tests start from the server's seeded accounts: the lawyer account with a balance of 1280.5, and
 * a second phone with no pay password.
 */
package com.alvatro.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.fragment.BindAccountFragment;
import com.alvatro.lawyer.fragment.ChangePayPasswordFragment;
import com.alvatro.lawyer.fragment.ForgetPayPasswordFragment;
import com.alvatro.lawyer.fragment.TradeDetailFragment;
import com.alvatro.lawyer.fragment.WalletFragment;
import com.alvatro.lawyer.fragment.WalletSettingFragment;
import com.alvatro.lawyer.fragment.WithdrawLogFragment;
import com.alvatro.lawyer.fragment.WithdrawalsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.alvatro.lawyer.AccountTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

    /**
     * The account used by firstWithdrawalSetsPayPasswordThenBindsAccount; its stored pay password
     * starts as "", so a withdrawal goes to setting a password first.
     */
    static final String NO_PAY_PASSWORD_PHONE = "13800000001";

    /** Builds the NormalActivity that {@code from} started last, checking which fragment it hosts. */
    static ActivityController<NormalActivity> opened(Activity from, Class<? extends Fragment> fragment) {
        // getNextStartedActivity consumes the intent it returns, so each opened() call uses up one
        // started activity; a second call for the same click fails this check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        // setup() runs the activity through create, start and resume, so the fragment is attached
        // before findFragmentById looks for it in the content container.
        ActivityController<NormalActivity> c = Robolectric.buildActivity(NormalActivity.class, intent).setup();
        assertTrue(fragment.isInstance(c.get().getSupportFragmentManager().findFragmentById(R.id.activity_content)));
        return c;
    }

    /** The wallet, opened from the "me" tab, once its balance has arrived. */
    static ActivityController<NormalActivity> wallet(String balance) {
        // meTab() yields the main screen already switched to the "me" tab, where the wallet row
        // lives.
        MainTabActivity main = meTab();
        main.findViewById(R.id.rlMyWallet).performClick();
        ActivityController<NormalActivity> c = opened(main, WalletFragment.class);
        TextView text = (TextView) c.get().findViewById(R.id.tvBalance);
        // The balance is filled in asynchronously from the server, so the text is polled until it
        // equals the expected string, for example "1280.5元" for the seeded lawyer.
        waitFor("the balance", () -> balance.equals(text.getText().toString()));
        return c;
    }

    /** The texts of a wallet tab's rows (after the list header). */
    static List<String> rows(Activity wallet, Class<? extends Fragment> tab) {
        // The wallet fragment holds its tabs as child fragments; the loop below picks them by
        // type, so the order of the pager's pages does not matter.
        WalletFragment wf = (WalletFragment) ((NormalActivity) wallet).getSupportFragmentManager().findFragmentById(R.id.activity_content);
        List<String> rows = new ArrayList<String>();
        for (Fragment f : wf.getChildFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) {
                continue;
            }
            ListView list = (ListView) f.getView().findViewById(R.id.listView);
            // Only rows between the header and the footer are read: with one header, three items
            // and no footer the adapter counts 4 and i runs from 1 to 3.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                // A null convertView makes the adapter inflate a fresh row, so its text comes from
                // the data even if that row is not laid out on screen.
                View row = list.getAdapter().getView(i, null, list);
                StringBuilder sb = new StringBuilder();
                // The two tabs' rows hold different subsets of these ids; absent ones are skipped,
                // so a trade row yields three fields and a withdrawal-log row four, each followed
                // by '|'.
                for (int id : new int[]{R.id.tvDate, R.id.tvNumber, R.id.tvRemark, R.id.tvState}) {
                    TextView t = (TextView) row.findViewById(id);
                    if (t != null) {
                        sb.append(t.getText()).append('|');
                    }
                }
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    static String payPassword(AppTestBase t, String phone) {
        // Tests compare this to encoded(...), so the server stores the pay password in encoded
        // form, and "" while none is set.
        return t.server.account(phone).get("payPassword").getAsString();
    }

    @Test
    public void walletShowsBalanceTradesAndWithdrawals() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity w = wallet("1280.5元").get();
        // The trade list loads separately from the balance, so this waits for its three rows
        // before reading them.
        waitFor("the trade details", () -> rows(w, TradeDetailFragment.class).size() == 3);
        List<String> trades = rows(w, TradeDetailFragment.class);
        // Row 0 is the newest entry (the income of 04-28) and row 2 the withdrawal of 04-20, so
        // the list runs newest first; the date view breaks the year onto its own line.
        assertEquals("2024\n04-28 14:05|+30.0|在线咨询收入 O1006|", trades.get(0));
        assertEquals("2024\n04-20 10:00|-200.0|提现|", trades.get(2));
        waitFor("the withdrawal log", () -> rows(w, WithdrawLogFragment.class).size() == 1);
        assertEquals("2024\n04-20|提现金额：200.0元|支付宝账号 - zhangming@alipay.example|成功|",
                rows(w, WithdrawLogFragment.class).get(0));

        // The tabs and the pager follow each other.
        ViewPager pager = (ViewPager) w.findViewById(R.id.viewPager);
        // Clicking the second radio button moves the pager; advance(400) lets the page scroll
        // settle before the index is read.
        w.findViewById(R.id.sliding2).performClick();
        advance(400);
        assertEquals(1, pager.getCurrentItem());
        // The other direction: moving the pager checks the matching radio button.
        pager.setCurrentItem(0);
        idle(50);
        assertTrue(((RadioButton) w.findViewById(R.id.sliding1)).isChecked());
    }

    @Test
    public void withdrawMoney() {
        loginAs(LAWYER_PHONE, PASSWORD);
        ActivityController<NormalActivity> wc = wallet("1280.5元");
        NormalActivity w = wc.get();
        // The withdrawal screen shows the limits of the server's config.
        waitFor("the server's config", AppTestBase::configArrived);
        w.findViewById(R.id.tvWithdrawals).performClick();
        NormalActivity wd = opened(w, WithdrawalsFragment.class).get();
        TextView balance = (TextView) wd.findViewById(R.id.tvBalance);
        waitFor("the balance", () -> "余额：1280.5元".equals(balance.getText().toString()));
        assertEquals("zhangming@alipay.example", ((TextView) wd.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("单次可提现10-5000元", ((TextView) wd.findViewById(R.id.ecAmountMoney)).getHint().toString());

        // The amount is checked on the device: positive, then within the config's range.
        type(wd, R.id.etPayPassword, PASSWORD);
        // These two checks run on the device, so dialogMessage() is read at once without waiting:
        // 0.5 draws the generic amount message, while 5000.01, just above the maximum, draws the
        // message that repeats the range.
        type(wd, R.id.ecAmountMoney, "0.5");
        wd.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请正确输入提现金额", dialogMessage());
        type(wd, R.id.ecAmountMoney, "5000.01");
        wd.findViewById(R.id.btnConfirm).performClick();
        assertEquals("单次可提现10-5000元", dialogMessage());

        // The server checks the pay password.
        type(wd, R.id.ecAmountMoney, "100");
        // A wrong pay password is refused by the server: the stored balance stays 1280.5 and the
        // screen clears the amount field, which is why the amount is typed again below.
        type(wd, R.id.etPayPassword, "654321");
        wd.findViewById(R.id.btnConfirm).performClick();
        waitFor("the refusal", () -> "支付密码错误".equals(dialogMessage()));
        assertEquals(1280.5, server.account(LAWYER_PHONE).get("balance").getAsDouble(), 0.001);
        assertEquals("", ((TextView) wd.findViewById(R.id.ecAmountMoney)).getText().toString());

        type(wd, R.id.ecAmountMoney, "100");
        type(wd, R.id.etPayPassword, PASSWORD);
        wd.findViewById(R.id.btnConfirm).performClick();
        waitFor("the withdrawal", () -> "申请提现成功，5个工作日内资金会转入你的账户，请注意查收".equals(dialogMessage()));
        // 1280.5 minus 100 gives 1180.5, checked both on the screen and in the server's account.
        waitFor("the new balance", () -> "余额：1180.5元".equals(balance.getText().toString()));
        assertEquals(1180.5, server.account(LAWYER_PHONE).get("balance").getAsDouble(), 0.001);
        // Index 0 holds this new withdrawal although the seeded 200.0 log already exists, so the
        // server puts new entries first.
        JsonObject w1 = server.table("withdrawLogs").get(0);
        assertEquals(100.0, w1.get("withdrawAmount").getAsDouble(), 0.001);
        assertEquals("zhangming@alipay.example", w1.get("payAccountNo").getAsString());
        // The withdrawal is also recorded as a trade of -100.0.
        assertEquals(-100.0, server.table("tradeDetails").get(0).get("tradeAmount").getAsDouble(), 0.001);

        // Back in the wallet: the balance and the withdrawal log are reloaded.
        wd.finish();
        // Taking the wallet through pause and resume makes it load its balance and withdrawal log
        // again, which the waits below observe.
        wc.pause().resume();
        waitFor("the wallet balance", () -> "1180.5元".equals(((TextView) w.findViewById(R.id.tvBalance)).getText().toString()));
        waitFor("the reloaded log", () -> rows(w, WithdrawLogFragment.class).size() == 2);
        // The new log comes first with the pending state, ahead of the seeded successful one.
        assertTrue(rows(w, WithdrawLogFragment.class).get(0).endsWith("|提现金额：100.0元|支付宝账号 - zhangming@alipay.example|提现中|"));
    }

    @Test
    public void bindPayoutAccountFromWalletSettings() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity w = wallet("1280.5元").get();
        // The header's right icon opens the wallet settings.
        w.findViewById(R.id.imgRight).performClick();
        NormalActivity settings = opened(w, WalletSettingFragment.class).get();
        settings.findViewById(R.id.rlBindAccount).performClick();
        NormalActivity bind = opened(settings, BindAccountFragment.class).get();
        TextView account = (TextView) bind.findViewById(R.id.etAccount);
        waitFor("the bound account", () -> "zhangming@alipay.example".equals(account.getText().toString()));
        assertEquals("张明", ((TextView) bind.findViewById(R.id.etName)).getText().toString());

        // A name of a single space counts as empty and is refused on the device, so no request is
        // sent and the message is there at once.
        type(bind, R.id.etName, " ");
        bind.findViewById(R.id.butBind).performClick();
        assertEquals("真实姓名为空", dialogMessage());

        type(bind, R.id.etAccount, "zm2@alipay.example");
        type(bind, R.id.etName, "张明");
        type(bind, R.id.etmima, "000000");
        bind.findViewById(R.id.butBind).performClick();
        // A wrong pay password is refused by the server and the binding screen stays open.
        waitFor("the refusal", () -> "支付密码错误".equals(dialogMessage()));
        assertFalse(bind.isFinishing());

        type(bind, R.id.etmima, PASSWORD);
        bind.findViewById(R.id.butBind).performClick();
        // A successful binding closes the screen with a toast and starts nothing further, unlike
        // the binding reached from a withdrawal later in this file.
        waitFor("the binding", () -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
        List<JsonObject> accounts = server.table("payAccounts");
        // Still one record with the same id PA1001: binding replaced the account already stored
        // rather than adding another.
        assertEquals(1, accounts.size());
        assertEquals("PA1001", accounts.get(0).get("payAccId").getAsString());
        assertEquals("zm2@alipay.example", accounts.get(0).get("payAccountNo").getAsString());
    }

    @Test
    public void firstWithdrawalSetsPayPasswordThenBindsAccount() {
        loginAs(NO_PAY_PASSWORD_PHONE, PASSWORD);
        NormalActivity w = wallet("0.0元").get();
        // With no pay password set, the withdrawal button opens the set-password screen instead of
        // the withdrawal form.
        w.findViewById(R.id.tvWithdrawals).performClick();
        NormalActivity set = opened(w, ForgetPayPasswordFragment.class).get();
        // The bound phone is shown masked: 13800000001 becomes 138****0001.
        assertEquals("已绑定手机号：138****0001", ((TextView) set.findViewById(R.id.tvPhone)).getText().toString());

        TextView sendCode = (TextView) set.findViewById(R.id.tvYzm);
        sendCode.performClick();
        // The send-code button is disabled at once, then shows a countdown starting from 60 once
        // the server has issued the code.
        assertFalse(sendCode.isEnabled());
        waitFor("the SMS code", () -> server.lastCaptcha(NO_PAY_PASSWORD_PHONE) != null);
        waitFor("the countdown", () -> sendCode.getText().toString().startsWith("60"));

        // Checks before sending: the confirmation must match; then the server checks the code.
        type(set, R.id.etyzm, "1");
        type(set, R.id.etmima, "abc123");
        type(set, R.id.etcmima, "abc124");
        set.findViewById(R.id.btnConfirm).performClick();
        assertEquals(app().getString(R.string.input_error_password_hit), ShadowToast.getTextOfLatestToast());
        type(set, R.id.etcmima, "abc123");
        set.findViewById(R.id.btnConfirm).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(dialogMessage()));
        assertEquals("", payPassword(this, NO_PAY_PASSWORD_PHONE));

        // The code the server actually sent to this phone, so the request now succeeds.
        type(set, R.id.etyzm, server.lastCaptcha(NO_PAY_PASSWORD_PHONE));
        set.findViewById(R.id.btnConfirm).performClick();
        waitFor("the pay password", () -> set.isFinishing());
        assertEquals(encoded("abc123"), payPassword(this, NO_PAY_PASSWORD_PHONE));

        // The withdrawal goes on to binding a payout account, then to the withdrawal screen.
        NormalActivity bind = opened(set, BindAccountFragment.class).get();
        type(bind, R.id.etAccount, "new@alipay.example");
        type(bind, R.id.etName, "李新");
        type(bind, R.id.etmima, "abc123");
        bind.findViewById(R.id.butBind).performClick();
        waitFor("the binding", () -> bind.isFinishing());
        // The payout account is looked up by this account's lawyer code, A1002.
        JsonObject account = server.find("payAccounts", "lawyerCode", "A1002");
        assertEquals("new@alipay.example", account.get("payAccountNo").getAsString());
        assertEquals("李新", account.get("payAccountName").getAsString());
        NormalActivity wd = opened(bind, WithdrawalsFragment.class).get();
        waitFor("the account", () -> "new@alipay.example".equals(((TextView) wd.findViewById(R.id.tvAccount)).getText().toString()));
    }

    @Test
    public void changeAndResetPayPassword() {
        loginAs(LAWYER_PHONE, PASSWORD);
        NormalActivity w = wallet("1280.5元").get();
        w.findViewById(R.id.imgRight).performClick();
        NormalActivity settings = opened(w, WalletSettingFragment.class).get();

        settings.findViewById(R.id.rlChangePlayPassword).performClick();
        NormalActivity change = opened(settings, ChangePayPasswordFragment.class).get();
        type(change, R.id.etOldPassword, PASSWORD);
        // A five-digit new password is refused on the device with the hint toast; the six-digit
        // one below is sent.
        type(change, R.id.etmima, "12345");
        type(change, R.id.etcmima, "12345");
        change.findViewById(R.id.btnConfirm).performClick();
        assertEquals(app().getString(R.string.input_pay_mima_hint), ShadowToast.getTextOfLatestToast());
        type(change, R.id.etOldPassword, "000000");
        type(change, R.id.etmima, "654321");
        type(change, R.id.etcmima, "654321");
        change.findViewById(R.id.btnConfirm).performClick();
        // A wrong old password is refused by the server, and the stored value stays the encoded
        // original.
        waitFor("the refusal", () -> "原支付密码错误".equals(dialogMessage()));
        assertEquals(encoded(PASSWORD), payPassword(this, LAWYER_PHONE));
        type(change, R.id.etOldPassword, PASSWORD);
        // Only the old password is typed again; the new-password fields still hold 654321.
        change.findViewById(R.id.btnConfirm).performClick();
        waitFor("the change", () -> change.isFinishing());
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(encoded("654321"), payPassword(this, LAWYER_PHONE));

        // Forgotten: reset with an SMS code to the bound phone; nothing else opens after it.
        settings.findViewById(R.id.rlForgetPw).performClick();
        NormalActivity reset = opened(settings, ForgetPayPasswordFragment.class).get();
        // The code goes to the bound phone of the logged-in lawyer and is read back from the
        // server.
        reset.findViewById(R.id.tvYzm).performClick();
        waitFor("the SMS code", () -> server.lastCaptcha(LAWYER_PHONE) != null);
        type(reset, R.id.etyzm, server.lastCaptcha(LAWYER_PHONE));
        type(reset, R.id.etmima, "112233");
        type(reset, R.id.etcmima, "112233");
        reset.findViewById(R.id.btnConfirm).performClick();
        waitFor("the reset", () -> reset.isFinishing());
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Reached from the settings, a successful reset closes the screen without opening the
        // binding or withdrawal screens.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(encoded("112233"), payPassword(this, LAWYER_PHONE));
    }
}
