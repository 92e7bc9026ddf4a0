/*
 * Static helpers for QR code bitmaps, device and package identifiers, asset text, soft keyboard
 * control and detection, crash directories and a foreground check. Version code, version name and
 * the device uid are cached in static fields after the first successful lookup. keyboardVisible
 * holds the last keyboard state that KeyboardVisibilityListener saw. All of these values are
 * shared by every caller in the process.
 */
package com.alvatro.lawyer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alvatro.lawyer.inject.CheckedChangeListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class AppUtils {
	/**
	 * 0 means not loaded yet; a failed lookup leaves it at 0, so the next call tries again.
	 */
	static int versionCodeCache = 0;
	static String versionNameCache = null;
	static String uidCache = null;
	/**
	 * Starts false; KeyboardVisibilityListener writes it after each layout so that it reports only
	 * changes.
	 */
	static boolean keyboardVisible;

	/**
	 * Returns null for null or empty text or when encoding fails. The matrix is encoded at the
	 * requested size and copied into ARGB pixels at index y * width + x, black for set modules and
	 * white for the rest; for example, with width 200 the point (3, 2) lands at index 403.
	 */
	public static Bitmap createQrCode(String text, int width, int height) {
		Bitmap bitmap = null;
		try {
			if (text == null || "".equals(text) || text.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(text,
					BarcodeFormat.QR_CODE, width, height, hst);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String generateUid(Context context) {
		// The uid is "0000", then a random UUID, then the current time in milliseconds, stored
		// under "uid" so getUid finds it later; each call makes a new one and overwrites the
		// stored value.
		String uid = "0000" + UUID.randomUUID().toString()	+ System.currentTimeMillis();
		PreferenceHelper.putString(context, "uid", uid);
		return uid;
	}

	public static String readAssetText(Context context, String fileName) {
		String result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			// Each line is prefixed with a newline, so lines "a" and "b" give "\na\nb", and text
			// read from a non-empty asset always starts with a newline. Any read error returns an
			// empty string.
			while ((line = bufReader.readLine()) != null)
				result += "\n" + line;
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static void setWindowAlpha(float alpha, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public static void toggleKeyboard(Activity activity) {
		// The focused view's keyboard is hidden first, then the input method is toggled.
		hideKeyboard(activity, null);
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideKeyboard(Activity activity, View targetView) {
		try {
			if (targetView != null) {
				InputMethodManager manager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(targetView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				// Without a target view, the focused view's window token is used, and with no
				// focus nothing happens; errors are only logged.
				if (activity.getCurrentFocus() != null) {
					InputMethodManager manager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void addKeyboardListener(final Activity activity,
			final CheckedChangeListener listener) {
		final View decorView = activity.getWindow().getDecorView();
		ViewTreeObserver observer = decorView.getViewTreeObserver();
		// Each call adds another listener, and all of them share AppUtils.keyboardVisible.
		observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(decorView, listener));
	}

	public static int getSdkVersion() {
		Integer version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	public static String getUid(Context context) {
		// Lookup order: the in-memory cache, then the stored "uid" preference, then a newly
		// generated uid.
		if (uidCache != null) {
			return uidCache;
		} else {
			uidCache = PreferenceHelper.getString2(context, "uid");
			if (uidCache == null) {
				uidCache = generateUid(context);
			}
			return uidCache;
		}
	}

	public static String getDeviceId(Context context) {
		String id = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = telephonyManager.getDeviceId();
			// A blank id or any exception gives an empty string rather than null.
			if (StringUtils.isBlank(id))
				id = "";
		} catch (Exception e) {
			e.printStackTrace();
			id = "";
		}
		return id;
	}

	public static String getWifiMacAddress(Context context) {

		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager == null ? null : wifiManager
					.getConnectionInfo();
			// Returns null when there is no Wi-Fi service or connection info, or when anything
			// throws.
			if (wifiInfo != null)
				return wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getDeviceId, exceptions here reach the caller.
		return telephonyManager.getSubscriberId();
	}

	public static int getVersionCode(Context context) {
		if (versionCodeCache != 0) {
			return versionCodeCache;
		} else {
			PackageInfo packageInfo;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				versionCodeCache = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			return versionCodeCache;
		}
	}

	public static String getVersionName(Context context) {
		if (versionNameCache != null) {
			return versionNameCache;
		} else {
			// Only a successful lookup is cached; on failure null is returned and the next call
			// looks again.
			String versionName = null;
			PackageInfo packageInfo;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				versionName = packageInfo.versionName;
				versionNameCache = versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}
	}

	public static File getCrashDir(Context context) {
		File file = new File(context.getFilesDir(), "crash");
		// The same File is returned whether mkdirs created the directory, found it already there
		// or failed.
		file.mkdirs();
		return file;
	}

	public static File getJniCrashDir(Context context) {
		File file = new File(context.getFilesDir(), "jnicrash");
		file.mkdirs();
		return file;
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext()
				.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();

		// A null process list gives false; otherwise the result is true only when a process has
		// this package's name and an importance of 100.
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == 100) {
				return true;
			}
		}
		return false;
	}

}
