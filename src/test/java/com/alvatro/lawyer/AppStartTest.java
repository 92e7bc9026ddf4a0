/*
 * Starts the app as on a first launch. The splash screen's guide pager is moved to its last page,
 * the go button there is tapped, and the main screen that this starts is built. Once the home
 * figures have arrived, dump() walks the view tree and the test prints every visible text. It then
 * checks that the home fragment is showing and that the bottom bar holds four children.
 */
package com.alvatro.lawyer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.SplashScreenActivity;
import com.alvatro.lawyer.fragment.HomeLawyerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The README's start command: starts the stand-in server, then the app from its launcher, and
 * prints what the main screen shows.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void startFromLauncherAndPrintMainScreen() {
        // First launch: the guide pages, whose last page has the go button.
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vpSplash_page);
        // Jumps straight to the last page without the slide animation; idle lets the pager lay
        // that page out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(100);
        clickGo(pager);
        MainTabActivity main = next(splash, MainTabActivity.class);
        // lawyerData is filled by the answer to /index; the extra idle gives the views time to
        // show it.
        waitFor("the home figures from /index", () -> main.lawyerData != null);
        idle(300);

        StringBuilder screen = new StringBuilder();
        dump(main.getWindow().getDecorView(), screen);
        System.out.println("==== main screen ====\n" + screen + "=====================");
        HomeLawyerFragment home = (HomeLawyerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeLawyerFragment.class.getName());
        assertTrue(home.isVisible());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.radioGrop)).getChildCount());
    }

    /** Clicks the go button of the guide page that shows it. */
    static void clickGo(ViewPager pager) {
        // Each child page the pager holds is searched, and the first one showing its go button is
        // tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.tvgo);
            if (go != null && go.getVisibility() == View.VISIBLE) {
                go.performClick();
                return;
            }
        }
        // The test fails if no page shows the button.
        throw new AssertionError("no go button on the guide pages");
    }

    static void dump(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any non-empty TextView counts, buttons and edit fields included, and each is written on
        // its own line in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out);
            }
        }
    }
}
