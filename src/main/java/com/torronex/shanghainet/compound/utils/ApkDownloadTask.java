/*
 * Downloads an update package through the UrlTask base, which writes it to the given path, and
 * shows progress in a LoadingDialog. Progress and failure are posted to the activity's UI thread
 * through AppUpdater.runOnUiThread. A finished file dismisses the dialog, is reported to the
 * listener and is then handed to AppUpdater.installApk.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;

import java.io.File;

import app.net.api.ResponseCallback;
import app.net.api.UrlTask;
import app.common.ui.dialog.LoadingDialog;
import app.util.Logger;

final class ApkDownloadTask extends UrlTask {

    /**
     * These fields are package-visible so DownloadErrorRunnable and RetryDownloadListener can read
     * them to show errors and restart the same download.
     */
    final Activity activity;
    final LoadingDialog dialog;
    final AppUpdater.DownloadListener listener;
    final String fileUrl;

    ApkDownloadTask(String url, String downloadPath, Activity activity,
            LoadingDialog dialog, AppUpdater.DownloadListener listener, String fileUrl) {
        super(url, downloadPath);
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onProgress(final long writeSize, final long totalSize, boolean done) {
        AppUpdater.runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    // This is the ratio of written to total bytes. For example, 524288 of 2097152
                    // gives 0.25, which is shown as "512KB/2.0MB    25.00%".
                    float fp = Float.parseFloat(String.valueOf(writeSize))
                            / Float.parseFloat(String.valueOf(totalSize));
                    dialog.updateMessage(AppUpdater.formatFileSize(writeSize) + "/"
                            + AppUpdater.formatFileSize(totalSize)
                            + "    " + String.format("%.2f", fp * 100f) + "%");
                }
            }
        });
    }

    @Override
    public void onFailure(final ResponseCallback.ApiError error) {
        // 提示错误
        if (dialog != null) {
            AppUpdater.runOnUiThread(activity, new DownloadErrorRunnable(this, error));
        }
        // The error is logged whether or not a dialog exists to show it.
        Logger.error("errorMsg" + error.getMessage() + "\n\terrorCode:" + error.getCode());
    }

    @Override
    public void onDownloaded(File apkFile) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The listener is called without a null check, so callers must pass one. It hears about
        // the file before the installer is opened.
        listener.onDownloaded(apkFile);
        AppUpdater.installApk(activity, apkFile);
    }
}
