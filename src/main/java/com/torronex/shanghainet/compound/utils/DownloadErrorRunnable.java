/*
 * Runs after a failed download. It maps the error code to a tip and shows that tip in the task's
 * dialog with a retry button handled by RetryDownloadListener.
 */
package com.torronex.shanghainet.compound.utils;

import app.net.api.ResponseCallback;

class DownloadErrorRunnable implements Runnable {

    final ApkDownloadTask task;
    final ResponseCallback.ApiError error;

    DownloadErrorRunnable(ApkDownloadTask task, ResponseCallback.ApiError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        String tip;
        // Codes 20001 to 20003 get network or update-package tips, and any other code gets the
        // unknown-error tip.
        switch (error.getCode()) {
            case 20001:
                tip = "网络中断,请检查网络";
                break;
            case 20002:
                tip = "更新包异常";
                break;
            case 20003:
                tip = "网络请求失败,请检查网络";
                break;
            default:
                tip = "未知异常";
        }
        task.dialog.showError("更新失败", tip, "重新更新",
                new RetryDownloadListener(this));
    }
}
