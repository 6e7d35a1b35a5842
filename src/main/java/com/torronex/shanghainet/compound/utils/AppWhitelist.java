/*
 * Decides whether the package of the current top task's top activity is in an allow-list, and can
 * show a centered long toast when it is not. The list is a process-wide static set. It is filled
 * once, on the first getInstance call, from the asset white.txt (one entry per line) plus the
 * app's own package name. Later calls reuse that set and ignore their context, and
 * checkForegroundApp reads it, so getInstance must run first.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.torronex.shanghainet.compound.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 前台应用白名单校验
 **/
public class AppWhitelist {

    private static AppWhitelist instance;
    /**
     * Raw set of package names; null until the first getInstance call and never cleared
     * afterwards.
     */
    private static Set whiteList;

    private AppWhitelist() {
    }

    public static AppWhitelist getInstance(Context context) {
        if (whiteList == null) {
            whiteList = new HashSet();
            try {
                InputStream inputStream = context.getAssets().open("white.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                // Lines are stored exactly as read, without trimming, so an entry with trailing
                // spaces matches no package name.
                while ((line = reader.readLine()) != null) {
                    whiteList.add(line);
                }
                inputStream.close();
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Added after the try, so the own package is allowed even when the asset is missing or
            // unreadable.
            whiteList.add(context.getPackageName());
        }
        if (instance == null) {
            instance = new AppWhitelist();
        }
        return instance;
    }

    public boolean checkForegroundApp(Activity activity, boolean alert) {
        boolean isValid = true;
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is requested; an empty list makes get(0) throw, and nothing
        // here catches it.
        List<ActivityManager.RunningTaskInfo> result = mActivityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = result.get(0);
        String packageName = runningTaskInfo.topActivity.getPackageName();
        // Exact string comparison against the set.
        if (!whiteList.contains(packageName)) {
            isValid = false;
        }
        if (!isValid && alert) {
            Toast toast = Toast.makeText(activity, "疑似界面劫持攻击，请小心使用，并查杀病毒！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        MyApplication.enableLog = true;
        return isValid;
    }

}
