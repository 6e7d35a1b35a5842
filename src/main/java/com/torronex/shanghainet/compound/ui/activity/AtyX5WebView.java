/*
 * Shows a web page in the X5 web view under an optional title bar, with the URL, title, bar
 * visibility and back behavior taken from intent extras. onCreate reads the extras and sets the
 * status bar, then initTitleBar configures the bar and calls initWebView, which registers the
 * JavaScript bridge, shows a loading dialog and loads the URL. Page callbacks hide the dialog and
 * clear autoBack on load errors, and onBackPressed reads autoBack to choose between asking the
 * page to close itself and normal history navigation.
 */
package com.torronex.shanghainet.compound.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.common.ui.dialog.LoadingDialog;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.ui.view.X5WebView;
import com.torronex.shanghainet.compound.utils.StatusBarUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.Logger;

public class AtyX5WebView extends Activity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;

    private String url;
    private String title;
    /**
     * When true, back asks the page to run closeCurrentPage; load errors set it false so back
     * falls through to history navigation.
     */
    private boolean autoBack;
    private LoadingDialog loadingDialog;
    private boolean showTitleBar;
    /**
     * Looked up by hand in onCreate rather than through a binding annotation.
     */
    X5WebView webView;
    private boolean unusedFlag=false;

    /**
     * Needs title and showTitleBar already read from the intent, and ends by starting the web view
     * load.
     */
    private void initTitleBar() {
        viewBar.setTitleName(title);
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View rightView) {

            }
        });

        viewBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);

        initWebView();

    }

    private void initWebView() {
        // Pages reach the bridge's methods under the JavaScript name _ActionJS.
        webView.addJavascriptInterface(new ActionJsBridge(), "_ActionJS");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        loadingDialog = new LoadingDialog(AtyX5WebView.this);
        // Shown before the load starts; whichever comes first, onPageFinished or progress reaching
        // 80, dismisses it.
        loadingDialog.show();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                autoBack = false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only a 404 clears autoBack; other HTTP error codes leave it unchanged.
                if (errorResponse.getStatusCode() == 404) {
                    autoBack = false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 80 or 95 hides the dialog while 79 leaves it up, so it may be
                // dismissed more than once across both callbacks.
                if (newProgress >= 80) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });

        webView.loadUrl(url);
    }

    //JS调用安卓方法
    class ActionJsBridge {
        /**
         * Lets the page close this activity; bridge methods are called off the UI thread, so
         * finish is handed to it with runOnUiThread.
         */
        @JavascriptInterface
        public void exitCurrentPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Posting runs loadUrl on the view's thread; closing is then up to the page's
        // closeCurrentPage, as this branch never finishes the activity itself.
        if (autoBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:closeCurrentPage()");
                }
            });
        } else {
            if (webView.canGoBack()) {//支持网页内返回
                webView.goBack();
            } else{
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web);
        ButterKnife.bind(this);

        webView = (X5WebView) findViewById(R.id.view_web);

        // If reading extras throws, url and title become empty while showTitleBar and autoBack
        // keep any value already read, otherwise their field default of false, so a throw on the
        // first extra hides the title bar.
        try {
            url = getIntent().getStringExtra("URL");
            title = getIntent().getStringExtra("TITLE");
            showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
            autoBack = getIntent().getBooleanExtra("autoBack", false);
        } catch (Exception e) {
            Logger.error(e);
            url = "";
            title = "";
        }

        // A hidden title bar gets a solid status bar color; a visible one uses the shared status
        // bar style.
        if (!showTitleBar) {
            StatusBarUtils.setStatusBarColor(this, R.color.top_backgroug);
        } else {
            StatusBarUtils.applyStatusBar(this, false, true);
        }

        initTitleBar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing keeps the dialog from outliving the activity's window; destroying the web
        // view releases its resources.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (webView != null)
            webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows a short warning toast every time the activity pauses, including when another
        // screen covers it.
        Toast.makeText(this, "您的被覆盖 , 请确认环境是否安全 ! ", Toast.LENGTH_SHORT).show();
    }
}
