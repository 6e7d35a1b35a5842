/*
 * Logs screen-on and screen-off broadcasts under the "lock-" tag, and every broadcast received,
 * whatever its action, ends by setting MyApplication.crashReportEnabled to true. AtyHomePager
 * registers it for close-system-dialogs and screen-off.
 */
package com.torronex.shanghainet.compound.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torronex.shanghainet.compound.MyApplication;

/**
 *
 * Home键和其它键监听锁屏广播
 */
public class HomeKeyBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, "homekey")){
            }
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            Log.i("lock-", "--on");
        } else if (action.equals("android.intent.action.SCREEN_OFF")) {
            Log.i("lock-", "--off");
        }
        MyApplication.crashReportEnabled=true;
    }


}
