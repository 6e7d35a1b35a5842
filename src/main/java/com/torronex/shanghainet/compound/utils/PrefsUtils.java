/*
 * Wraps one private SharedPreferences file holding flags, timestamps and DES-encrypted strings,
 * plus a helper that drops the stored account, password and remember-password keys. init must run
 * before any other method, because every method reads the static prefs reference.
 */
package com.torronex.shanghainet.compound.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.util.StringUtils2;
import app.util2.DesCrypto;

/**
 * SharedPreferences数据的操作
 */
public class PrefsUtils {
    /**
     * Null until init. Until then remove and the getters throw, while the put methods swallow the
     * exception.
     */
    private static SharedPreferences prefs;
    /**
     * The file name and keys are public and non-final, so reassigning one changes which entry
     * every caller reads.
     */
    public static String PREF_NAME = "app_shared";
    public static String KEY_ACCOUNT = "account";
    public static String KEY_PASSWORD = "password";
    public static String KEY_REMEMBER_PASS = "rememberPass";
    public static String KEY_LAST_HINT_TIME = "lastHintTime";
    public static String KEY_IGNORE_HINT = "ignoreHint";

    public static void clearLoginInfo() {
        remove(KEY_ACCOUNT);
        remove(KEY_PASSWORD);
        remove(KEY_REMEMBER_PASS);
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        Editor editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void putLong(String key, long date) {
        try {
            Editor editor = prefs.edit();
            editor.putLong(key, date);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putEncryptedString(String key, String value) {
        try {
            String encryptedValue = DesCrypto.encrypt(value);
            Editor editor = prefs.edit();
            editor.putString(key, encryptedValue);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves exactly like putLong.
     */
    public static void storeLong(String key, long value) {
        try {
            Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String key) {
        // Missing keys read as false.
        return prefs.getBoolean(key, false);
    }

    public static long getLong(String key) {
        // Missing keys read as 0.
        return prefs.getLong(key, 0L);
    }

    /**
     * 提供对象Des工具字节的解析服务
     *
     * @param key
     * @return
     */
    public static String getEncryptedString(String key) {
        String value = "";
        try {
            // A missing key yields "", and a blank stored value is returned as is without
            // decrypting. A decrypt failure also yields "".
            value = prefs.getString(key, "");
            if (!StringUtils2.isBlank(value)) {
                value = DesCrypto.decrypt(value);
            }
        } catch (Exception e) {
            value = "";
            e.printStackTrace();
        }
        return value;
    }
}
