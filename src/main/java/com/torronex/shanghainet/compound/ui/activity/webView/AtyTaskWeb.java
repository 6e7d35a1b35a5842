/*
 * Task web page that, after the base setup, registers TaskJsBridge under the base bridge's
 * JavaScript name and listens for in-app broadcasts on the loading action. A broadcast's state
 * extra shows or dismisses the loading dialog, and its refresh extra reruns the page's LoadPage()
 * script.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.util.StringUtils2;

import app.common.ui.dialog.LoadingDialog;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.time.PageRouter;

import app.util.Logger;

/**
 * 任务页面
 */
public class AtyTaskWeb extends AtyBaseX5Web {
    public static final String LOADING_ACTION = "loading";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new TaskJsBridge(),JS_INTERFACE_NAME);
        registerInAppReceiver(statusReceiver, new IntentFilter(LOADING_ACTION));
    }

    /**
     * 任务页面的js接口
     */
    private class TaskJsBridge implements WebJsBridge {
        @JavascriptInterface
        public void gotoTaskCouresePager(final String type, final String courseId, final String url, final String title) {
            AtyTaskWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setId(courseId);
                    courseInfo.setCoursewareid(courseId);
                    if (!StringUtils2.isEmpty(type) && type.equals("1")) {
                        new LoadingDialog(AtyTaskWeb.this);
                        courseInfo.setTeachervideo("all");
                    } else if (!StringUtils2.isEmpty(type) && type.equals("2")) {
                        courseInfo.setPhonerichmediaurl(url);
                    } else {
                        return;
                    }
                    PageRouter.openCourseTask(AtyTaskWeb.this, null, courseInfo, 1, title);
                }
            });
        }

        @Override
        public void test() {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);

    }

    /**
     * Created with the instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver statusReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing state extra counts as false and dismisses the dialog; exceptions are
                // logged rather than thrown out of the receiver.
                boolean loading = intent.getBooleanExtra("state", false);
                if(loading){
                    showLoading();
                }else{
                    dismissLoading();
                }
                boolean needReload = intent.getBooleanExtra("refresh", false);
                if (needReload && webView != null){
                    webView.loadUrl("javascript:LoadPage()");
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }
    };
}
