/*
 * Splash screen that shows a full-screen layout, asks for storage permission, checks for an app
 * update and starts a two-second timer. Moving on through gotoMain needs both the timer expiring
 * and the update prompt being cancelled; whichever comes second makes the call, so the splash
 * lasts at least two seconds. A downloaded APK waits in apkFile until onActivityResult finds that
 * installs from unknown sources are allowed.
 */
package com.torronex.shanghainet.compound.ui.activity.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import app.util.Toaster;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.utils.AppUpdater;
import com.torronex.shanghainet.compound.utils.LoginHelper;

import java.io.File;

public class AtyInitiate extends BiBaseActivity {
    private LinearLayout rootLayout;
    private File apkFile;
    /**
     * Set by the two-second timer; read by onCancel to decide whether it should navigate itself.
     */
    private boolean splashTimeUp;
    /**
     * Set when the update prompt is cancelled and read by the timer, forming a two-sided handshake
     * with splashTimeUp: a cancel at 0.5 s waits for the timer at 2 s, while a cancel at 3 s
     * navigates at once.
     */
    private boolean installCancelled;

    public boolean shouldSkipSplash() {
        return false;
    }

    //请求跳过闪屏页
    private void onSkipRequested(String s) {
        shouldSkipSplash();
    }
    private void requestPermissionsThenCheckUpdate() {
        // Both result flags are ignored, so the update check runs whether or not the permission
        // was granted.
        this.requestStoragePermission((bl0, bl1) -> {
            checkForUpdate();
        });
    }
    private void checkForUpdate() {
        AppUpdater.checkUpdate(this, new AppUpdater.UpdateListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Record the cancel first so a timer that has not fired yet can navigate later;
                // the flag is reset after navigating so neither side triggers again.
                installCancelled = true;
                if (splashTimeUp) {
                    gotoMain();
                    installCancelled = false;
                }
            }
        }, new AppUpdater.DownloadListener() {
            @Override
            public void onDownloaded(File apkFile) {
                // Kept so onActivityResult can install it once unknown-source installs are
                // permitted.
                AtyInitiate.this.apkFile = apkFile;
                String absolutePath = AtyInitiate.this.apkFile.getAbsolutePath();
            }
        });
    }
    private void gotoMain() {
        LoginHelper.autoLogin(this);
    }

    private void startFadeAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(2000L);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        rootLayout.startAnimation(animationSet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppUpdater.REQUEST_CODE_UNKNOWN_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Still not permitted: warn and reopen the settings screen, so the user comes back
            // here until the permission is granted.
            if (!this.getPackageManager().canRequestPackageInstalls()) {
                Toaster.showGlobal("未授权安装");
                AppUpdater.openUnknownSourcesSettings(this);
            } else {
                if (apkFile != null) {
                    AppUpdater.installApk(this, apkFile);
                    // Cleared so a later result does not install the same file twice.
                    apkFile = null;
                }
            }
        }
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window2 = this.getWindow();
        window2.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_initiate);
        rootLayout = (LinearLayout) this.findViewById(R.id.rl_root);
        installCancelled = false;
        splashTimeUp = false;
        requestPermissionsThenCheckUpdate();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                splashTimeUp = true;
                if (installCancelled) {
                    gotoMain();
                    splashTimeUp = false;
                }

            }
        }, 2000L);
    }

}
