/*
 * Base activity for the app's screens, handling shared lifecycle work. onCreate registers the
 * activity with ActivityStack and onDestroy removes it after cancelling every request registered
 * through addRequest; onStart marks it current, onResume and onPause report page start and end to
 * MobclickAgent, and onStop checks whether the top activity is trusted. It also offers a reusable
 * loading dialog, a storage permission request answered through PermissionCallback, an EditText
 * focus helper and receiver registration.
 */
package com.torronex.shanghainet.compound.ui.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torronex.common.base.activity.BaseActivity;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.utils.ActivityStack;
import com.torronex.shanghainet.compound.utils.AntiHijackingUtil;
import com.torronex.shanghainet.compound.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import app.net.api.ApiClient;
import app.common.ui.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BiBaseActivity extends BaseActivity {
    /**
     * Tags from addRequest in call order, duplicates kept; cancelRequests cancels each occurrence,
     * so a repeated tag is cancelled twice.
     */
    private List<String> requestTags = new ArrayList<String>();
    private LoadingDialog loadingDialog;

    /**
     * Callback of the latest requestStoragePermission call, which replaces any earlier one before
     * its result arrives.
     */
    private PermissionCallback permissionCallback;
    private static final int permissionRequestCode = 100001;

    //EditText 获得焦点方法
    public void focusEditText(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    // 申请读写权限
    public void requestStoragePermission(PermissionCallback callback) {
        permissionCallback = callback;
        // Below API 23 runtime permissions don't apply, so the callback gets (false, true); with
        // both already granted it gets (true, true) at once; otherwise the system dialog runs and
        // onRequestPermissionsResult answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, permissionRequestCode);
            } else {
                callback.callback(true, true);
            }
        } else {
            callback.callback(false, true);
        }
    }
    public  interface PermissionCallback {
        /**
         * checked is true when a runtime check happened on API 23 or later; agreed tells whether
         * access is granted.
         */
        public void callback(boolean checked, boolean agreed);
    }

    // 在所有需要提交请求的地方调用此方法
    public void addRequest(String tag, Disposable disposable) {
        // The tag goes into requestTags for cleanup in onDestroy and also keys the disposable
        // inside ApiClient.
        requestTags.add(tag);
        ApiClient.registerDisposable(tag, disposable);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().push(this);
        StatusBarUtils.applyStatusBar(this, false, true);
        // Portrait is locked only below API 26; on later versions the orientation is left as
        // configured.
        if (Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pages are named by the runtime class's simple name, so each subclass reports separately
        // and matches onPageStart in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // 如果请求被取消, result arrays 是 empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.callback(true, true);
            } else {
                permissionCallback.callback(true, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.getInstance().setCurrentActivity((Activity) this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // enableLog is recomputed on every stop; when it is false and crashReportEnabled is false
        // too, a warning toast is shown and enableLog is set back to true.
        MyApplication.enableLog=AntiHijackingUtil.isTopActivityTrusted(this);
        if (!MyApplication.crashReportEnabled&& !MyApplication.enableLog){
            Toast.makeText(getApplicationContext(), "示例应用已进入后台运行，请确认环境是否安全", Toast.LENGTH_SHORT).show();
            MyApplication.crashReportEnabled=false;
            MyApplication.enableLog=true;
        }
    }

    public void cancelRequests() {
        Iterator<String> tagIter = requestTags.iterator();
        while (tagIter.hasNext()) {
            ApiClient.cancelRequest(tagIter.next());
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // A destroyed or finishing activity can no longer show a dialog window, so the call does
        // nothing then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A dialog already showing is dismissed and shown again; one instance is created on first
        // use and reused afterwards.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
    }

    /**
     * Registers a receiver for the app's own broadcasts, not exported where the platform allows it.
     */
    protected void registerInAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
