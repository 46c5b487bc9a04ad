/*
 * Each method opens the named private SharedPreferences file per call. Writes use commit, so they
 * finish before returning, and putString reports whether the write succeeded.
 */
package com.pelrovo.agent.android.core.utils;

import android.content.Context;

public class PreferenceUtils {

	public static void clear(Context context, String file) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static String getString(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static boolean putString(Context context, String file, String key, String value) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
