/*
 * Decides whether the app now in the foreground is this app or an installed system app.
 * isTopActivityTrusted collects system package names into the static trustedPackages list. It then
 * gets the foreground name from getForegroundProcessName on API 21 and above, or from the top
 * running task below that, and compares. A null foreground name gives false.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingUtil {
    public static final String TAG = "AntiHijackingUtil";
    private static List<String> trustedPackages = new ArrayList<>();
    private List<ApplicationInfo> installedApps;
    private static PackageManager packageManager;

    public static void setWhitelist(List<String> list) {
    }

    public static boolean isTopActivityTrusted(Context context) {
        packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApps =
                packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(
                installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));
        List<ApplicationInfo> newlist = new ArrayList<>();
        // 系统应用视为可信
        for (ApplicationInfo info : installedApps) {
            // GET_UNINSTALLED_PACKAGES also returns apps that were removed but kept their data, so
            // their system flag counts too.
            if ((info.flags & 1) != 0) {
                trustedPackages.add(info.packageName);
            }
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        String runningTaskInfo = null;
        boolean result = false;
        int sdk = 0;

        try {
            // If the SDK string cannot be parsed, sdk stays 0 and the running-task path below is
            // taken.
            sdk = Integer.valueOf(Build.VERSION.SDK).intValue();
        } catch (NumberFormatException ignored) {
            ;
        }

        if (sdk >= 21) {
            runningTaskInfo = getForegroundProcessName(context);
        } else {
            // getRunningTasks(1) returns at most the top task, which is read as element 0.
            List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = rti.get(0);
            runningTaskInfo = info.topActivity.getPackageName();
        }

        if (runningTaskInfo != null) {
            // True for this app's own package or for any collected system package.
            result = runningTaskInfo.equals(context.getPackageName());
            for (String pkgname : trustedPackages) {
                if (pkgname.equals(runningTaskInfo)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static String getForegroundProcessName(Context context) {
        String topPackageName = null;
        Field processStateField = null;
        try {
            // processState is read by reflection; if it cannot be found, the field stays null, no
            // process matches and the method returns null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");

        ActivityManager.RunningAppProcessInfo foregroundProcess = null;
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager.getRunningAppProcesses();
        for (int i = 0; i < processes.size(); ++i) {
            ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) processes.get(i);
            // Importance 100 is ActivityManager's foreground importance; among those processes,
            // the first whose processState is 2 is chosen.
            if (process.importance == 100) {
                Integer state = null;

                try {
                    if (processStateField != null) {
                        state = Integer.valueOf(processStateField.getInt(process));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (state != null && state.intValue() == 2) {
                    foregroundProcess = process;
                    break;
                }
            }
        }

        if (foregroundProcess != null) {
            // The process name is compared as a package name by the caller, which matches only for
            // a process running under its package's default name.
            topPackageName = foregroundProcess.processName;
        }

        return topPackageName;
    }
}
