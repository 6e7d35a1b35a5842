/*
 * Holds an activity and an expected SHA-1 fingerprint string, both fixed at construction.
 */
package com.torronex.shanghainet.compound.utils.security;

import android.app.Activity;

/**
 * 应用签名校验：保存待比对的签名证书 SHA-1 指纹
 */
public class SignatureChecker {

    private final Activity activity;
    private final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }
}
