/*
 * Retry button handler for the download-error dialog. Confirming starts a fresh download, with a
 * new loading dialog, from the failed task's stored URL, activity and listener.
 */
package com.torronex.shanghainet.compound.utils;

import app.common.ui.dialog.LoadingDialog;

class RetryDownloadListener implements LoadingDialog.DialogCallback {

    final DownloadErrorRunnable outer;

    RetryDownloadListener(DownloadErrorRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        AppUpdater.downloadApk(outer.task.fileUrl,
                outer.task.activity, outer.task.listener);
    }

    @Override
    public void cancel() {

    }
}
