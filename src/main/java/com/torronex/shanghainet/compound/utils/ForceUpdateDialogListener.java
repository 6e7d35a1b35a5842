/*
 * Callbacks for the forced-update dialog. Confirming tells the update listener and starts the
 * download with the check callback's activity and download listener; cancelling reports onCancel.
 */
package com.torronex.shanghainet.compound.utils;

import com.torronex.http.entity.version.Version;

import app.common.ui.dialog.LoadingDialog;

class ForceUpdateDialogListener implements LoadingDialog.DialogCallback {

    final CheckUpdateCallback outer;
    final Version version;

    ForceUpdateDialogListener(CheckUpdateCallback outer, Version version) {
        this.outer = outer;
        this.version = version;
    }

    @Override
    public void onConfirm() {
        if (outer.listener != null) {
            // The listener hears onConfirm before downloadApk shows its loading dialog.
            outer.listener.onConfirm();
        }
        AppUpdater.downloadApk(version.getUrl(),
                outer.activity, outer.downloadListener);
    }

    @Override
    public void cancel() {
        if (outer.listener != null) {
            outer.listener.onCancel();
        }
    }
}
