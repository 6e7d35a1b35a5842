/*
 * A web view built on the Tencent X5 SDK's WebView that keeps link navigation inside itself and
 * applies one fixed set of settings when it is created. Each constructor installs the shared
 * client, runs initSettings, and makes the underlying view clickable. initSettings keeps the
 * settings object in a field and removes three named JavaScript interfaces.
 * setFileJavaScriptEnabled later uses that stored object to switch JavaScript per URL.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import app.util.StringUtils2;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    private WebSettings settings;
    /**
     * Every URL the page navigates to is loaded again in this same view, and returning true marks
     * the load as handled here.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
        this.setWebViewClient(webViewClient);
        initSettings();
        this.getView().setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors install this client and these settings.
        this.setWebViewClient(webViewClient);
        initSettings();
        this.getView().setClickable(true);
    }

    private boolean isApi11OrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    private boolean isApi17OrLater() {
        return Build.VERSION.SDK_INT >= 17;
    }

    private void initSettings() {
        // The stored reference is what setFileJavaScriptEnabled changes later, so initSettings
        // must run in the constructor before that method is called.
        this.settings = this.getSettings();
        this.settings.setJavaScriptEnabled(true);
        this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.settings.setAllowFileAccess(true);
        this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.settings.setSupportZoom(false);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setUseWideViewPort(true);
        this.settings.setSupportMultipleWindows(true);
        this.settings.setAppCacheEnabled(true);
        this.settings.setDomStorageEnabled(true);
        this.settings.setGeolocationEnabled(true);
        this.settings.setAppCacheMaxSize(Long.MAX_VALUE);
        this.settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        this.settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.settings.setSavePassword(false);
        // Runs last, after all settings are applied.
        removeUnsafeJavascriptInterfaces();
    }

    @TargetApi(11)
    public void removeUnsafeJavascriptInterfaces() {
        // The three names are removed only on API 11 (Honeycomb) and later; on older versions
        // nothing is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public void setFileJavaScriptEnabled(String url) {
        if (StringUtils2.isEmpty(url) || !url.startsWith("file://")) {
            settings.setJavaScriptEnabled(true);
        } else {
            settings.setJavaScriptEnabled(false);
        }
    }
}
