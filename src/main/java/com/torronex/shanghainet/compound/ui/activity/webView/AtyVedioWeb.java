/*
 * Loads the course page URL from the launching intent into the X5 web view. When the activity is
 * destroyed, it reports how long the page was open through saveRichVideoProgress. The timestamps
 * taken in onCreate and onDestroy mark the start and end of the session. The report's callbacks do
 * nothing, so its outcome has no effect.
 */
package com.torronex.shanghainet.compound.ui.activity.webView;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.torronex.http.entity.course.SaveProgress;

import java.util.UUID;

import app.api.CourseApi;
import app.net.api.ResponseCallback;
import core.app.AppSession;

/**
 * 移动端富媒体课程（playtype "app"）：打开课程网页，离开时上报本次学习时长
 */
public class AtyVedioWeb extends AtyBaseX5Web {

    private long openedAt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elapsedRealtime is a monotonic clock, so changing the wall clock while the page is open
        // does not change the measured time.
        openedAt = SystemClock.elapsedRealtime();
        loadUrl(getUrlFromIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SaveProgress progress = new SaveProgress();
        progress.setStudentid(AppSession.getInstance().getUser().getStudentId());
        progress.setAccountid(AppSession.getInstance().getUser().getAccountId());
        progress.setCoursewareid(getIntent().getStringExtra("coursewareid"));
        progress.setCurrentID(UUID.randomUUID().toString());
        // Milliseconds are converted to whole seconds by truncating, so 95,800 ms open gives "95".
        progress.setStudytime(String.valueOf((SystemClock.elapsedRealtime() - openedAt) / 1000));
        progress.setHasVideoDetial("0");
        CourseApi.saveRichVideoProgress(progress, new ResponseCallback() {
            @Override
            public void onSuccess(Object item) {
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }
}
