/*
 * Training page that, after the base setup, registers TrainingJsBridge under the base bridge's
 * JavaScript name, so page script can open native course screens through PageRouter.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.torronex.shanghainet.compound.time.PageRouter;

/**
 * 学堂页面
 */
public class AtyTrainingWeb extends AtyBaseX5Web {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new TrainingJsBridge(),JS_INTERFACE_NAME);
    }

    private  class TrainingJsBridge implements WebJsBridge {
        @JavascriptInterface
        public void gotoCourseListPager(final String categoryId) {
            AtyTrainingWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PageRouter.openHomeSpecialList(AtyTrainingWeb.this,true,categoryId);
                }
            });
        }

        @JavascriptInterface
        public void startClassDetails(final String categoryId, final int materialType, final String materialId, final String title) {
            AtyTrainingWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PageRouter.openByCodeAt(materialType,AtyTrainingWeb.this,null,categoryId,materialId,title,1);
                }
            });
        }

        @Override
        public void test() {

        }

    }
}
