/*
 * Stores player settings in one private preferences file. The typed put or get is chosen from the
 * runtime type of the value being saved, or of the default being read. Anything other than
 * Boolean, Integer or Long is stored as its string form, so reads must pass a default of the same
 * kind.
 */
package com.easefun.polyvsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放器的本地设置，按值的类型存取
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "polyv_player";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Float, String and null values all land here; a null value is saved as the text
            // "null" through String.valueOf.
            editor.putString(key, String.valueOf(value));
        }
        // apply returns at once and writes to disk in the background; later reads in this process
        // already see the new value.
        editor.apply();
    }

    /**
     * 读出 key 的值，类型与默认值相同
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A null default returns null for a missing key; reading a key that was saved under
        // another type makes the preferences throw ClassCastException.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
