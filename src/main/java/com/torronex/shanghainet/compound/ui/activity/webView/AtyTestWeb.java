/*
 * Test web page that, after the base setup, registers TestJsBridge under the base bridge's
 * JavaScript name.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

public class AtyTestWeb extends AtyBaseX5Web {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new TestJsBridge(),JS_INTERFACE_NAME);
    }

    /**
     * Repeats the base bridge's exit and navigation-bar calls; each runs on the UI thread because
     * bridge calls arrive off it.
     */
    private class TestJsBridge implements WebJsBridge{
        @JavascriptInterface
        public void exitCurrentPage(){
            AtyTestWeb.this.runOnUiThread(()->{
                if (AtyTestWeb.this.needResult){
                    AtyTestWeb.this.setResult(RESULT_REFRESH);
                }
                AtyTestWeb.this.finish();
            });
        }

        /**
         * 显示或者隐藏导航栏
         * @param state 1,显示；其他,隐藏
         */
        @JavascriptInterface
        public void showAndHideNav(final int state){
            AtyTestWeb.this.runOnUiThread(()->{
                // Any state other than 1 hides the bar, for example 0 or 2.
                AtyTestWeb.this.setNavigationVisible(state == 1);
            });
        }

        @Override
        public void test(){

        }

    }
}
