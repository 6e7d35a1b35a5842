/*
 * Shows a reminder to bind a phone number with three choices: open the change-phone screen, record
 * a request to stop reminding, or close. Each call to show builds a new dialog.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.PrefsUtils;

/**
 * 绑定手机号提醒：去绑定、以后再说、不再提示（7天后再提示一次）
 */
public class PromptDialog {

    private final Activity activity;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The parent view is unused; the dialog is built from the stored activity.
     */
    public void show(View parent) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还没有绑定手机号，绑定后可用手机号找回密码")
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageRouter.openChangePhone(activity);
                    }
                })
                .setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the ignore flag with the moment it was chosen, in epoch
                        // milliseconds, so readers of these keys can tell how long ago it was set.
                        PrefsUtils.putBoolean(PrefsUtils.KEY_IGNORE_HINT, true);
                        PrefsUtils.putLong(PrefsUtils.KEY_LAST_HINT_TIME, System.currentTimeMillis());
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
