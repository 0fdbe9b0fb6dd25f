/*
 * Reads and writes strings and booleans in one private SharedPreferences file named "app", so all
 * keys share one namespace. Missing keys read as an empty string or false unless a default is
 * given. Writes use commit, which saves to disk synchronously before returning, so the caller's
 * thread waits for it.
 */
package com.app.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
	
	public static String getString(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, Boolean value) {
		SharedPreferences sp = context.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
