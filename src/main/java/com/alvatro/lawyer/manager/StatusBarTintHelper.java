/*
 * Adds tint views over the status and navigation bars of an activity whose theme or window flags
 * make those bars translucent. The constructor reads the theme attributes, lets set window flags
 * turn translucency on, builds a SystemBarConfig from the result and drops navigation tinting when
 * no navigation bar is reported. It then adds a hidden semi-transparent black view to the decor
 * view for each translucent bar. Afterwards only the status view is changed, through
 * setStatusBarResource and setTintVisible.
 */
package com.alvatro.lawyer.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTintHelper {
	private boolean statusBarTranslucent;
	private boolean navBarTranslucent;
	private boolean tintVisible;
	private View statusBarView;
	private View navBarView;
	private final SystemBarConfig config;

	/**
	 * Read once by reflection at class load on API 19 and above; it stays null below that or if
	 * any step throws.
	 */
	static String navKeyProperty = null;

	static {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Class<?> stringClass = Class.forName("android.os.SystemProperties");
				Method get = stringClass.getDeclaredMethod("get", String.class);
				get.setAccessible(true);
				navKeyProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				navKeyProperty = null;
			}

		}
	}

	@TargetApi(19)
	public StatusBarTintHelper(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		// Let's check theme attributes first e.g. "android:windowTranslucentStatus".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int[] attrs = new int[] { android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation };
			TypedArray typedArray = activity.obtainStyledAttributes(attrs);
			try {
				statusBarTranslucent = typedArray.getBoolean(0, false); // android:windowTranslucentStatus
				navBarTranslucent = typedArray.getBoolean(1, false); // android:windowTranslucentNavigation
			} finally {
				typedArray.recycle();
			}

			// Also check the windowFlags and overwrite if necessary
			WindowManager.LayoutParams winParams = win.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// A set window flag only turns translucency on; it never overrides a theme value of
			// true.
			if ((winParams.flags & bits) != 0) {
				statusBarTranslucent = true;
			}
			int navBarbits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			if ((winParams.flags & navBarbits) != 0) {
				navBarTranslucent = true;
			}
		}

		config = new SystemBarConfig(activity, statusBarTranslucent, navBarTranslucent);
		// This must follow the final flag values the config is built from, and come before the
		// views are added, because addStatusBarView reads navBarTranslucent.
		if (!config.hasNavigationBar())
			navBarTranslucent = false; // disable if no software nav bar present.

		if (statusBarTranslucent) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (navBarTranslucent) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// leave room for a translucent navigation bar on the right
		if (navBarTranslucent && !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);
		// 0x99000000 is black with alpha 0x99, about 60% opaque.
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarView = new View(context);
		FrameLayout.LayoutParams params;
		if (config.isNavigationAtBottom()) {
			// nav bar at the bottom
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			// nav bar on the right
			params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarView.setLayoutParams(params);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);
	}

	public void setStatusBarResource(int resourceId) {
		if (statusBarTranslucent) {
			// statusBarView exists only when statusBarTranslucent is true, which this guard relies
			// on.
			statusBarView.setBackgroundResource(resourceId);
		}
	}

	public void setTintVisible(boolean tintVisible) {
		// The flag is stored even when there is no status view to update.
		this.tintVisible = tintVisible;
		if (statusBarTranslucent) {
			statusBarView.setVisibility(tintVisible ? View.VISIBLE : View.GONE);
		}
	}
}
