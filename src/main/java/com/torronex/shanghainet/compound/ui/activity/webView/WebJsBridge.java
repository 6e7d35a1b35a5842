package com.torronex.shanghainet.compound.ui.activity.webView;

/**
 * 网页调用的 js 接口对象；方法要加 @JavascriptInterface 才能被网页调用
 */
public interface WebJsBridge {
    void test();
}
