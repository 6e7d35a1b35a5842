/*
 * Base activity that hosts an X5 web view under a navigation bar, with a bottom area. onCreate
 * reads the URL and a JSON PARAMS extra, then binds the views, then installs the JavaScript bridge
 * and web clients and loads the URL; the order matters because initView and setupWebView read url,
 * showTitleBarNow and needSecondLoad. Page progress drives the bar: at 60 its visibility follows
 * showTitleBar, and at 90 or on page finish the title is refreshed and PageListener hears
 * onPageLoaded once per load. Subclasses add their own bridges after super.onCreate, when webView
 * already exists.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.StringUtils2;
import app.util2.JsonUtils;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.ui.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.Logger;

import org.json.JSONObject;

import app.common.ui.dialog.LoadingDialog;

public class AtyBaseX5Web extends BiBaseActivity {
    public  static String  TAG = AtyBaseX5Web.class.getSimpleName();
    public static final String URL_KEY = "URL";

    public static final String TITLE_KEY = "TITLE";
    /**
     * 页面参数，json格式
     */
    public static final String PARAMS_KEY = "PARAMS";
    /**
     * 是否显示标题栏
     */
    public static final String SHOW_TITLE_BAR_KEY = "showTitleBar";
    /**
     * 立即显示标题栏
     */
    public static final String SHOW_TITLE_BAR_NOW_KEY = "showTitleBarNow";
    /**
     * 是否需要页面返回值，会在finish的时候调用setResult()
     */
    public static final String NEED_RESULT_KEY = "need_result";

    /**
     * 需要二次加载网页，为true时初始化时不调用loadUrl
     */
    public static final String NEED_SECOND_LOAD_KEY = "need_second_load";
    /**
     * finish的时候setResult()的值
     */
    public static final int RESULT_REFRESH = 999;
     /**
      * JavaScript name of BaseJsBridge; the subclasses here register their own bridges under this
      * same name after super.onCreate.
      */
     public  static final String JS_INTERFACE_NAME = "_ActionJs";
    /**
     * 添加到webview的js接口名
     */
    public static final String JS_ADD_INTERFACE_NAME = "_ActionJsAdd";
    /**
     * 传进来的地址跳转
     */
    public String url;

    public String title;
    /**
     * 显示标题栏的状态会在网页加载进度达到60后设置
     */
    private boolean showTitleBar = true;
    /**
     * 立即显示标题栏
     */
    private boolean showTitleBarNow;

    public NavigationTopBarNormal navBar;
    public X5WebView webView;

    public boolean needResult = false;
    public JSONObject params;
    /**
     * When true, back press is handed to the page's closeCurrentPage() script instead of history
     * or finish.
     */
    private boolean closeViaJs;

    public LinearLayout rootView;
    public LinearLayout bottomLayout;

    /**
     * Holds the web view while a full-screen custom view occupies its place, so onHideCustomView
     * can put it back.
     */
    private FrameLayout webViewContainer;

    private View customView;
    public CustomViewListener customViewListener;
    /**
     * 如果这个值为true，意味着需要二次加载网页，初始化时不调用loadUrl
     */
    protected boolean needSecondLoad = false;

    /**
     * 显示加载dialog
     */
    private LoadingDialog loader;

    /**
     * Told true when a page enters a full-screen custom view and false when it leaves it.
     */
    public interface CustomViewListener{
        void onCustomViewChanged(boolean show);
    }



    /**
     * 是否需要页面加载状态监听
     */
    public interface PageListener{
        /**
         * 页面开始加载网页
         */
        void onPageLoading(String url);

        /**
         * 网页加载完成
         * @param resultState 1,成功
         */
        void onPageLoaded(String url,  int resultState);
    }

    protected PageListener pageListener;

    /**
     * Reset on each page start and set by the first of onPageFinished or progress 90, so
     * onPageLoaded fires at most once per load.
     */
    private boolean pageLoadedNotified;

    /**
     * Methods exposed to page script under JS_INTERFACE_NAME; JavascriptInterface calls arrive off
     * the UI thread, so each one posts its work with runOnUiThread.
     */
    private class BaseJsBridge implements WebJsBridge{

        @JavascriptInterface
        public void exitCurrentPage(){
            AtyBaseX5Web.this.runOnUiThread(()->{
                if (AtyBaseX5Web.this.needResult){
                    AtyBaseX5Web.this.setResult(RESULT_REFRESH);
                }
                AtyBaseX5Web.this.finish();
            });
        }

        /**
         * 显示或者隐藏导航栏
         * @param state 1,显示；其他,隐藏
         */
        @JavascriptInterface
        public void showAndHideNav(final int state){
            AtyBaseX5Web.this.runOnUiThread(()->{
                AtyBaseX5Web.this.setNavigationVisible(state == 1);
            });
        }

        @Override
        public void test(){

        }

    }

    /**
     * 加载带js参数的url
     */
    protected void loadJavascript(String javascriptUrl){
       // Prefixes the scheme, so closeCurrentPage() runs as javascript:closeCurrentPage(); does
       // nothing before the web view exists.
       if (webView != null){
           webView.loadUrl("javascript:"+javascriptUrl);
       }
    }

    /**
     * 加载url
     */
    public void loadUrl(String loadUrl){
        if (webView != null && !StringUtils2.isEmpty(loadUrl)){
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * 添加js回调
     */
    protected void addJsInterface(Object jsObject){
        if (webView != null){
            // Uses JS_ADD_INTERFACE_NAME, a name distinct from JS_INTERFACE_NAME, so the object is
            // registered alongside the base bridge rather than under its name.
            webView.addJavascriptInterface(jsObject,JS_ADD_INTERFACE_NAME);
        }
    }

    /**
     * 添加js回调
     */
    protected void addJsInterface(Object jsObject,String javascriptInterfaceName){
        if (webView != null){
            webView.addJavascriptInterface(jsObject,javascriptInterfaceName);
        }
    }

    /**
     * 获取传递过来的url
     */
    protected String getUrlFromIntent(){
        // Returns an empty string only when there is no intent; a missing extra comes back as
        // null.
        return this.getIntent()==null?"":this.getIntent().getStringExtra(AtyBaseX5Web.URL_KEY);
    }

    private void updateTitle(WebView view) {
        // An explicit title wins, then the page's document title; if both are empty the bar keeps
        // its current text, such as the loading text set on page start.
        if (!StringUtils2.isEmpty(title)){
            navBar.setTitleName(title);
        }else {
            String h5Title = view.getTitle();
            if (!StringUtils2.isEmpty(h5Title)){
                navBar.setTitleName(h5Title);
            }
        }
    }

    private void initView() {
        webView = findViewById(R.id.x5webview);
        // Passes the address read by readIntentParams, so that method must run before this one.
        webView.setFileJavaScriptEnabled(url);
        navBar = findViewById(R.id.view_bar);
        navBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                // Step back through web history first and leave only when there is none, reporting
                // RESULT_REFRESH if a result was requested.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    if (needResult){
                        setResult(RESULT_REFRESH);
                    }
                    finish();
                }
            }
            @Override
            public void rightClick(View v) {

            }
        });
        rootView = findViewById(R.id.root_view);
        // With showTitleBarNow the bar takes its final visibility here; otherwise it waits until
        // progress reaches 60.
        if(showTitleBarNow){
            setNavigationVisible(showTitleBar);
        }
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    private void readIntentParams() {
        // A parse failure is logged and leaves the remaining fields at their defaults (bar shown,
        // no result, single load), although url is already set. For PARAMS {"showTitleBar":false}
        // the bar is hidden once progress reaches 60, since showTitleBarNow stays false.
        try {
            url = this.getIntent().getStringExtra(URL_KEY);
            String strParams = this.getIntent().getStringExtra(PARAMS_KEY);
            if (!StringUtils2.isEmpty(strParams)){
                params = JsonUtils.parseObject(strParams);
                title = JsonUtils.optString(params, TITLE_KEY);
                showTitleBar = JsonUtils.optBoolean(params, SHOW_TITLE_BAR_KEY, true);
                showTitleBarNow = JsonUtils.optBoolean(params, SHOW_TITLE_BAR_NOW_KEY, false);
                needResult = JsonUtils.optBoolean(params, NEED_RESULT_KEY, false);
                needSecondLoad = JsonUtils.optBoolean(params, NEED_SECOND_LOAD_KEY, false);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void setupWebView() {
        // Registered before the loadUrl at the end of this method, so it is in place for the first
        // page.
        webView.addJavascriptInterface(new BaseJsBridge(), JS_INTERFACE_NAME);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置页面是否可以打开新窗口
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                updateTitle(webView);
                // Reports the address taken from the intent, not the url argument, so in-page
                // navigation still reports the starting address.
                if (pageListener != null && !pageLoadedNotified){
                    pageLoadedNotified = true;
                    pageListener.onPageLoaded(AtyBaseX5Web.this.url,1);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Placeholder title until updateTitle replaces it; clearing pageLoadedNotified
                // lets each new navigation report once.
                navBar.setTitleName("正在加载中...");
                pageLoadedNotified = false;
                if (pageListener != null){
                    pageListener.onPageLoading(AtyBaseX5Web.this.url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Runs on every progress event at or above 60, so the bar's visibility is
                // reapplied repeatedly during a load.
                if (newProgress >= 60){
                    setNavigationVisible(showTitleBar);
                }
                //网页加载完成，回调监听
                if (newProgress >= 90){
                    updateTitle(view);
                    if (pageListener != null && !pageLoadedNotified){
                        pageLoadedNotified = true;
                        pageListener.onPageLoaded(AtyBaseX5Web.this.url,1);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Swaps the web view out of its parent and puts the full-screen view in its place,
                // keeping both so onHideCustomView can reverse the swap.
                FrameLayout parentContainer = (FrameLayout) AtyBaseX5Web.this.findViewById(R.id.x5webview);
                ViewGroup parent = (ViewGroup) parentContainer.getParent();
                parent.removeView(parentContainer);
                parent.addView(view);
                customView = view;
                webViewContainer = parentContainer;
                if (customViewListener != null){
                    customViewListener.onCustomViewChanged(true);
                }

            }

            @Override
            public void onHideCustomView() {
                // Acts only if a custom view was shown; moves the web view back into the custom
                // view's parent.
                if (customView != null){
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(webViewContainer);
                    if (customViewListener != null){
                        customViewListener.onCustomViewChanged(false);
                    }
                }
            }
        });
        // With needSecondLoad nothing loads here; the page must be loaded later, for example
        // through loadUrl.
        if (!needSecondLoad){
            webView.loadUrl(url);
        }
    }


    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    /**
     * 显示标题栏
     */
    public void setNavigationVisible(boolean visible) {
        navBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * 设置监听
     */
    protected void setPageListener(PageListener listener){
        this.pageListener = listener;
    }

    @Override
    public void onBackPressed(){
        // Same history-then-finish logic as the bar's back button, unless closeViaJs hands the
        // decision to page script through a call posted to the web view.
        if(closeViaJs){
           webView.post(()->{
               loadJavascript("closeCurrentPage()");
            });
        }else{
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                if (needResult){
                    setResult(RESULT_REFRESH);
                }
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_normal_x5);
        readIntentParams();
        initView();
        setupWebView();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
