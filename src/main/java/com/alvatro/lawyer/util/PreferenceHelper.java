/*
 * Reads and writes single values in one private SharedPreferences file named by PREF_NAME, fetched
 * again on every call. Writers return the result of commit(): true once the change is stored and
 * false if the write failed. commit() blocks the calling thread. Readers return the given default
 * when the key is absent. Reading a key stored with another type throws ClassCastException.
 */
package com.alvatro.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	/**
	 * This field is public and not final, so assigning it sends every later read and write to a
	 * different file.
	 */
	public static String PREF_NAME = "uhui";

	public static boolean putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static String getString(Context context, String key, String strDefault) {
		return context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).getString(key, strDefault);
	}

    public static String getString2(Context context, String key) {
        // Returns null when the key is absent.
        return getString(context, key, null);
    }

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

	public static int getInt(Context context, String key, int iDefault) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt(key, iDefault);
	}

	public static boolean remove(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).edit();
		editor.remove(key);
		return editor.commit();
	}

    public static boolean getBoolean(Context context, String key,
                                  boolean bDefault) {
		return context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).getBoolean(key, bDefault);
	}
}
