/*
 * Shows a splash screen with an animated GIF and a countdown, then logs in automatically and
 * closes. onCreate binds the views, loads the GIF from assets and starts a one-second timer held
 * in the shared scheduler under timerTag. Each tick lowers countdown and redraws it, and the tick
 * after it reaches zero calls LoginHelper.autoLogin and finishes. itemClick ends the wait early,
 * and both it and onDestroy cancel the timer by the same tag so later ticks stop.
 */
package com.torronex.shanghainet.compound.ui.activity.welcome;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.TimedTaskScheduler;

import com.torronex.common.base.activity.BaseActivity;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.utils.LoginHelper;

import app.util.Logger;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AtyGuide extends BaseActivity {

    private GifImageView gifView;
    private TextView countText;
    /**
     * Starting at 4, the screen shows 4, 3, 2, 1, 0 on successive ticks, and the fifth tick (about
     * five seconds in) does the login.
     */
    private int countdown = 4;
    /**
     * Used to both schedule and cancel the timer, so changing it in only one place would leave
     * ticks running.
     */
    private final String timerTag = "itimer";
    private String label;

    private void initView() {
        gifView = (GifImageView) findViewById(R.id.giv_guilde);
        countText = (TextView) findViewById(R.id.tv_count);
    }

    private void startCountdown() {
        countText.setText(countdown + "");
        TimedTaskScheduler.getInstance().scheduleCounted(timerTag, 1000, -1, new TimedTaskScheduler.TaskCallback() {
            @Override
            public void onFire(String label) {
                if (countdown != 0) {
                    countdown--;
                    countText.setText(countdown + "");
                } else {
                    LoginHelper.autoLogin(AtyGuide.this);
                    AtyGuide.this.finish();
                    countText.setVisibility(View.GONE);
                    TimedTaskScheduler.getInstance().cancelTask(timerTag);
                }
            }
        });
    }

    /**
     * 从缓存目录加载GIF动图，不存在时改从assets加载
     *
     * @param pathName GIF图片在缓存目录中的文件名
     */
    public void loadGifFromCache(String pathName) {
        File file = new File(getCacheDir(), pathName);
        if (!file.exists()) {
            Logger.log("SD中的GIF不存在");
            loadGifFromAssets();
            return;
        }
        try {
            file = new File(getCacheDir(), pathName);

            GifDrawable gifFromFile = new GifDrawable(file);

            gifView.setImageDrawable(gifFromFile);

        } catch (IOException e) {
            // On a read or decode error the view keeps whatever drawable it already had.
            e.printStackTrace();
        }
    }

    public void itemClick(View view) {
        LoginHelper.autoLogin(AtyGuide.this);
        // Cancelling here keeps a pending tick from calling autoLogin a second time after this
        // click.
        TimedTaskScheduler.getInstance().cancelTask(timerTag);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guilde);
        initView();
        loadGifFromAssets();
        startCountdown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise update countText or call autoLogin after the activity
        // is gone.
        TimedTaskScheduler.getInstance().cancelTask(timerTag);
    }

    /**
     * 从assets加载GIF动图
     */
    public void loadGifFromAssets() {
        try {
            // gifView must already be bound by initView, which is why onCreate calls this after
            // it.
            AssetFileDescriptor imgFd = this.getAssets().openFd("iTest.gif");
            GifDrawable gifFromAssets = new GifDrawable(imgFd);
            gifView.setImageDrawable(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
