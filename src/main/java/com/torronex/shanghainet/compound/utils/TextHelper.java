/*
 * Small string helpers built on StringUtils2.isBlank; toSpanned turns HTML text into a Spanned,
 * and blank input gives an empty SpannableString.
 */
package com.torronex.shanghainet.compound.utils;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import app.util.StringUtils2;

public class TextHelper {

    public static Spanned toSpanned(String value) {
        if (StringUtils2.isBlank(value)) {
            return new SpannableString("");
        }
        // API 24 and above use the overload that takes flags, passed here as 63; older versions
        // use the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(value, 63);
        } else {
            return Html.fromHtml(value);
        }
    }

    /**
     * Returns defaultValue whenever StringUtils2.isBlank holds for value.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return StringUtils2.isBlank(value) ? defaultValue : value;
    }
}
