/*
 * Keeps one process-wide registry of open activities, which callers fill and empty through push
 * and remove, plus a weak reference to whichever activity was last set as current. The bulk finish
 * methods walk the list, call finish on its entries and then empty it.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();
    // 存放当前活动的所有Activity
    private static List<AppCompatActivity> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Held weakly, so getCurrentActivity returns null before any setCurrentActivity call or once
     * that activity has been collected.
     */
    private WeakReference<Activity> currentActivity;

    private ActivityStack() {
    }

    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    public void push(AppCompatActivity appActivity) {
        activities.add(appActivity);
    }

    /**
     * 除了AtyHomePager，结束所有Activity
     */
    public void finishAllExceptHome() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                AppCompatActivity activity = activities.get(i);
                // Matches the exact class name, so a subclass of AtyHomePager is finished; the
                // list is still cleared completely, home entry included.
                if (!activity.getClass().getName()
                        .equals(AtyHomePager.class.getName())) {
                    activity.finish();
                }
            }
        }
        activities.clear();
    }


    public void remove(AppCompatActivity appActivity) {
        activities.remove(appActivity);
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }
}
