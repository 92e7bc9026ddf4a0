package com.alvatro.lawyer;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.activity.ConsultTabActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.SplashScreenActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.fragment.AccountFragment;
import com.alvatro.lawyer.fragment.CaseTabFragment;
import com.alvatro.lawyer.fragment.NewsListFragment;
import com.alvatro.lawyer.fragment.ToolListFragment;
import com.alvatro.lawyer.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the start and the home dashboard. */
public class HomeTest extends AppTestBase {

    /** Job 1: first launch shows the guide pages with dots; the app asked for its config. */
    @Test
    public void firstLaunchShowsGuidePagesAndConfigArrives() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        ViewSwitcher switcher = (ViewSwitcher) splash.findViewById(R.id.vsSplash);
        assertEquals(0, switcher.getDisplayedChild());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vpSplash_page);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.details_dot).getVisibility());
        // The go button shows on the last page only.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.tvgo).getVisibility());
        waitFor("the config from /system/queryConfig",
                () -> "1".equals(LawyerApplication.getInstance().getConfig().getAppVersion()));
        assertEquals(server.baseUrl() + "/", LawyerApplication.getConfigServerUrl());
    }

    /** Job 1: a later launch waits, then opens the main screen; tabs switch; BACK twice leaves. */
    @Test
    public void laterLaunchOpensMainTabsSwitchAndBackTwiceLeaves() {
        PreferenceHelper.putBoolean(app(), "key_first_time", false);
        LawyerApplication.getInstance().onCreate(); // a new start of the app's process
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        assertEquals(1, ((ViewSwitcher) splash.findViewById(R.id.vsSplash)).getDisplayedChild());
        waitFor("the 1.5 s wait", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainTabActivity main = next(splash, MainTabActivity.class);

        main.findViewById(R.id.bar2).performClick();
        idle(100);
        assertTrue(fragment(main, ToolListFragment.class).isVisible());
        main.findViewById(R.id.bar3).performClick();
        idle(100);
        assertTrue(fragment(main, NewsListFragment.class).isVisible());
        assertFalse(fragment(main, ToolListFragment.class).isVisible());
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        assertTrue(fragment(main, AccountFragment.class).isVisible());

        // BACK on another tab goes to the home tab; there one BACK warns, a second one exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertFalse(fragment(main, AccountFragment.class).isVisible());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("a second BACK within 4 s must exit");
        } catch (ExitAttempt expected) {
            assertEquals(0, expected.status);
        }
    }

    /** Job 2: the home tab shows /index's figures and the banners; the menu asks for login first. */
    @Test
    public void homeShowsIndexFiguresBannersAndMenuAsksForLogin() {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("/index", () -> main.lawyerData != null);
        idle(200);
        // Seed: three open online orders, two phone orders and two open tenders.
        assertEquals("3", text(main, R.id.tvNumberOnline));
        assertEquals("2", text(main, R.id.tvNumberTell));
        assertEquals(main.lawyerData.getTenderOrderCount() + "", text(main, R.id.tvNumberBid));
        waitFor("the banners", () -> ((ViewPager) main.findViewById(R.id.vpBanner)).getAdapter() != null);

        // My orders (position 0) need a login; the cases entry (position 2) opens without one.
        GridView menu = (GridView) main.findViewById(R.id.gridView);
        menu.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.performItemClick(null, 2, 0);
        Intent cases = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals(CaseTabFragment.class.getName(), cases.getStringExtra("fragmentName"));

        // Left before its banners arrive: the late answer still lands, with no crash.
        ActivityController<MainTabActivity> left = Robolectric.buildActivity(MainTabActivity.class, new Intent());
        ViewPager banners;
        synchronized (server) {
            banners = (ViewPager) left.setup().get().findViewById(R.id.vpBanner);
            left.pause().stop().destroy();
        }
        waitFor("the late banners", () -> banners.getAdapter() != null);
    }

    /** Job 2: the consult entries need a certified lawyer; others get the certify dialog. */
    @Test
    public void consultEntryNeedsCertification() {
        loginAs("13800000001", PASSWORD); // registered, not certified
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        idle(200);
        main.findViewById(R.id.rlOnline).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(main).getNextStartedActivity() == null
                || !ConsultTabActivity.class.getName().equals(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));

        loginAs(LAWYER_PHONE, PASSWORD);
        main.findViewById(R.id.rlOnline).performClick();
        Intent consult = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultTabActivity.class.getName(), consult.getComponent().getClassName());
    }

    static <T> T fragment(MainTabActivity main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }
}
