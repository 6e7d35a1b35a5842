/*
 * Handles the reply to the version check. On a successful reply it looks for the first entry
 * marked type "1" with a version code above 120 and shows a forced or optional update dialog for
 * it. The dialog listeners read this object's fields to start the download. Every other outcome
 * ends in the update listener's onCancel.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;

import com.torronex.http.entity.version.Version;
import com.torronex.http.entity.version.VersionBean;

import app.util.Toaster;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;

/**
 * 检查更新回调
 */
final class CheckUpdateCallback extends ResponseCallback<VersionBean> {

    final AppUpdater.UpdateListener listener;
    final Activity activity;
    final AppUpdater.DownloadListener downloadListener;

    CheckUpdateCallback(AppUpdater.UpdateListener listener,
            Activity activity,
            AppUpdater.DownloadListener downloadListener) {
        this.listener = listener;
        this.activity = activity;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onFailure(ResponseCallback.ApiError e) {
        // The failure toast appears only when no activity was given.
        if (listener != null) {
            listener.onCancel();
        }
        if (activity == null) {
            Toaster.showGlobal("检查更新请求失败");
        }
    }

    @Override
    public void onSuccess(VersionBean versionBean) {
        // A false isCode is treated as a failed check: onCancel runs and the failure toast shows.
        if (versionBean.isCode()) {
            boolean hasUpdate = false;
            if (versionBean.getData() != null && versionBean.getData().size() != 0) {
                for (Version version : versionBean.getData()) {
                    if ("1".equals(version.getType())
                            && 120 < version.getVersionCode()) {
                        hasUpdate = true;
                        // 提示更新
                        if (version.isForce()) {
                            // 强制更新
                            LoadingDialog dialog = new LoadingDialog(activity);
                            // The forced dialog is given a single button label, while the optional
                            // one below passes two.
                            dialog.showConfirm("版本更新",
                                    "版本更新", "立即更新",
                                    new ForceUpdateDialogListener(this, version));
                        } else {
                            // 可选更新
                            LoadingDialog.showConfirm("版本更新", "检测到新版本",
                                    "以后再说", "立即更新", activity,
                                    new OptionalUpdateDialogListener(this, version));
                        }
                        // Only the first matching entry is offered. hasUpdate then skips the
                        // onCancel below, so the listener hears from the dialog instead.
                        break;
                    }
                }
                if (hasUpdate) {
                    return;
                }
            }
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
            Toaster.showGlobal("检查更新请求失败");

        }
    }

}
