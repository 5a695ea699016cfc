package com.engine.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app.
 */
public class Prefs {

	/**
	 * Null when the key was never saved.
	 */
	public static String get(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void save(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
