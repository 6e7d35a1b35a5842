/*
 * Stores all values as strings in the private "cache" SharedPreferences, reached through
 * ApiConfig's context; the typed getters parse them back and return false or 0 when a key is
 * missing or unparsable.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.config.ApiConfig;

public class CachePrefs {

	public static void putString(String key, String value) {
		// commit() writes synchronously on the calling thread.
		ApiConfig.getInstance().getContext().getSharedPreferences("cache", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static String getString(String key) {
		return ApiConfig.getInstance().getContext().getSharedPreferences("cache", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	public static void putBoolean(String key, boolean val) {
		putString(key, String.valueOf(val));
	}

	public static boolean getBoolean(String key) {
		String str = getString(key);
		// A missing key yields null from getString, which lands here and returns false.
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			try {
				// Boolean.valueOf does not throw; any text other than "true" (ignoring case)
				// becomes false.
				return Boolean.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	public static void putInt(String key, int val) {
		putString(key, String.valueOf(val));
	}

	public static int getInt(String key) {
		String str = getString(key);
		if (TextUtils.isEmpty(str)) {
			return 0;
		} else {
			try {
				// A stored value such as "abc", or one beyond int range such as "3000000000",
				// throws here and yields 0.
				return Integer.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

	public static void putLong(String key, long val) {
		putString(key, String.valueOf(val));
	}

	public static long getLong(String key) {
		String str = getString(key);
		if (TextUtils.isEmpty(str)) {
			return 0;
		} else {
			try {
				return Long.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

}
