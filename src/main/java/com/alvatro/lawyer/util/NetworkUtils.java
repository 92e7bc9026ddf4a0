/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Each
 * public method fetches that network afresh, so a result holds only for the moment of the call,
 * and a missing service or no active network counts as offline.
 */
package com.alvatro.lawyer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null manager is treated like having no active network, so callers get false or "none"
        // rather than a NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when a network is connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" and so on, or "none" when offline. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is still connecting counts as "none" here, though isNetworkAvailable
        // accepts it.
        if (info == null || !info.isConnected() || info.getTypeName() == null) {
            return "none";
        }
        // Locale.ROOT keeps the lowercasing the same whatever the device language is.
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }
}
