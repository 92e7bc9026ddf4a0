package com.alvatro.lawyer.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes and placement of the system status bar and navigation bar, read from the platform's
 * dimension resources, for StatusBarTintHelper.
 */
class SystemBarConfig {

    private final int statusBarHeight;
    private final boolean hasNavigationBar;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean navigationAtBottom;

    /**
     * The translucency flags are the ones StatusBarTintHelper found; the sizes do not depend on
     * them.
     */
    SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
        Resources res = activity.getResources();
        boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        statusBarHeight = getDimension(res, "status_bar_height");
        hasNavigationBar = readHasNavigationBar(activity);
        navigationBarHeight = hasNavigationBar
                ? getDimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
        // On phones in landscape the bar moves to the side; on tablets (600dp and wider) it stays
        // at the bottom.
        DisplayMetrics metrics = res.getDisplayMetrics();
        float smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        navigationAtBottom = smallestWidthDp >= 600 || portrait;
    }

    private static int getDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The platform's config_showNavigationBar, which the emulator property qemu.hw.mainkeys
     * overrides ("1" = hardware keys, so no bar; "0" = bar). Without that setting: a bar when the
     * device has no menu key.
     */
    private static boolean readHasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            boolean hasNav = res.getBoolean(id);
            if ("1".equals(StatusBarTintHelper.navKeyProperty)) {
                hasNav = false;
            } else if ("0".equals(StatusBarTintHelper.navKeyProperty)) {
                hasNav = true;
            }
            return hasNav;
        }
        return !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }
}
