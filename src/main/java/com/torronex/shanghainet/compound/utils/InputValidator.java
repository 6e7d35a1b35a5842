/*
 * Validates form input. Each check either returns the usable value or shows a global toast and
 * returns null, so callers must test for null. The EditText overloads read the field text and pass
 * it to the String versions.
 */
package com.torronex.shanghainet.compound.utils;

import android.content.Context;
import android.widget.EditText;

import app.util.StringUtils2;
import app.util.Toaster;

public class InputValidator {

    /**
     * 检查验证码
     */
    public static String verifyCode(EditText editText, Context context) {
        return verifyCode(editText.getText().toString(), context);
    }

    /**
     * 检查验证码
     */
    public static String verifyCode(String verifyCode, Context context) {
        String tip;
        if (StringUtils2.isBlank(verifyCode)) {
            tip = "请输入验证码";
        } else if (verifyCode.matches("^[0-9]{6}$")) {
            return verifyCode;
        } else {
            tip = "验证码输入有误";
        }
        Toaster.showGlobal(tip);
        return null;
    }

    /**
     * 检查名字
     * 非空,去除前后空白
     */
    public static String checkName(EditText editText, Context context) {
        return checkName(editText.getText().toString(), context);
    }

    /**
     * 检查名字
     * 非空,去除前后空白
     */
    public static String checkName(String name, Context context) {
        // Blankness is judged by StringUtils2; a blank name gets the real-name prompt.
        if (StringUtils2.isBlank(name)) {
            Toaster.showGlobal("请填写您的真实姓名");
            return null;
        }
        // Returns the trimmed value, so "  abc  " becomes "abc".
        return name.trim();
    }
    /**
     * 检查手机号
     */
    public static String checkPhone(EditText editText, Context context) {
        return checkPhone(editText.getText().toString(), context);
    }

    /**
     * 检查手机号
     */
    public static String checkPhone(String phoneNumber, Context context) {
        // Accepts exactly eleven digits starting with 1. Ten digits, or a leading 2, fail with the
        // phone-number tip.
        if (!StringUtils2.isBlank(phoneNumber) && phoneNumber.matches("^1[0-9]{10}$")) {
            return phoneNumber;
        }
        Toaster.showGlobal("请填写正确的手机号码");
        return null;
    }
}
