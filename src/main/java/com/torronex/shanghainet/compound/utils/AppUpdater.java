/*
 * Entry points for the in-app update flow. checkUpdate asks VersionApi for version data and hands
 * the reply to CheckUpdateCallback, whose dialogs call downloadApk. downloadApk shows a
 * LoadingDialog and runs an ApkDownloadTask that saves the package under an app folder on external
 * storage. installApk then opens the system installer for the saved file. The two listener
 * interfaces carry the user's choice and the finished file back to the caller.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import java.io.File;

import app.util.BuildConfigReader;
import app.api.VersionApi;
import app.common.ui.dialog.LoadingDialog;

public class AppUpdater {

    public static final String TAG = "v";

    /**
     * Request code for the unknown-sources settings screen; the result comes back in the calling
     * activity's onActivityResult.
     */
    public static final int REQUEST_CODE_UNKNOWN_SOURCES = 10002;

    /**
     * Builds the download folder from the external storage root and the package name from
     * BuildConfigReader, ending in "/apk".
     */
    private static String getApkDir() {
        return Environment.getExternalStorageDirectory().getPath() +
                "/" + BuildConfigReader.getPackageName() + "/apk";
    }

    /**
     * Picks the largest unit the size reaches, stepping by 1024, and drops the decimal for MB or
     * KB values above 100. For example, 500 gives "500B", 1536 gives "1.5KB" and 157286400 gives
     * "150MB".
     */
    static String formatFileSize(final long fileSize) {
        long KB = 1024;
        long MB = (KB * 1024);
        long GB = (MB * 1024);
        if (fileSize >= GB) {
            return String.format("%.1fGB", (float) fileSize / GB);
        }
        if (fileSize >= MB) {
            float f = (float) fileSize / MB;
            return String.format(f > 100 ? "%.0fMB" : "%.1fMB", f);
        }
        if (fileSize >= KB) {
            float f = (float) fileSize / KB;
            return String.format(f > 100 ? "%.0fKB" : "%.1fKB", f);
        }
        return String.format("%dB", fileSize);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(Activity activity) {
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_SOURCES);
    }

    public interface UpdateListener {
        void onConfirm();
        void onCancel();
    }

    public static void checkUpdate(
            final Activity activity,
            final UpdateListener listener,
            final DownloadListener downloadListener) {
        VersionApi.getVersionData(new CheckUpdateCallback(listener, activity, downloadListener));
    }

    /**
     * From Android N on, a FileProvider content URI with read permission is used; earlier versions
     * get a plain file URI. On Android O and above, if the app may not install packages, the
     * unknown-sources settings screen opens and the method returns without starting the installer,
     * so the install has to be triggered again afterwards.
     */
    public static void installApk(Activity activity, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(activity,
                    "com.torronex.shanghainet.compound.fileprovider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O以上,设置是否允许安装
                boolean hasInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    openUnknownSourcesSettings(activity);
                    return;
                }
            }
        } else {
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(i);
    }

    private static void startInstallIntent(final Context context, File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void downloadApk(
            final String url,
            final Activity activity,
            final DownloadListener listener) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show("正在连接资源...");
        // The target file name is the part of the URL after the last slash, so ".../pkg/app.apk"
        // is saved as getApkDir() + "/app.apk". The URL is also stored on the task so a retry can
        // reuse it.
        VersionApi.executeRequest(
                new ApkDownloadTask(url, getApkDir() + "/" + url.substring(url.lastIndexOf("/") + 1),
                        activity, dialog, listener, url));
    }

    /**
     * Runs the runnable on the activity's UI thread. For any other kind of context the runnable is
     * dropped without running.
     */
    static void runOnUiThread(Context context, Runnable runnable) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    public interface DownloadListener {
        void onDownloaded(File file);
    }
}
