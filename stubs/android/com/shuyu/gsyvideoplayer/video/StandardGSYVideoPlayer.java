/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served). It decodes nothing: it shows the
 * title, a start/pause button and a full-screen button, and while "playing" it advances the position
 * by one second per second and reports it to the progress listener, so that the app's progress saving
 * runs. For a url on the app's own server (ApiConfig's base url) the media length is read from its
 * X-Content-Duration header (seconds); reaching it reports onAutoComplete. Other urls are not fetched
 * and their length stays 0 (unknown).
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private static StandardGSYVideoPlayer fullscreenPlayer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final TextView startButton;
    private final TextView fullscreenButton;

    private String url;
    private String title;
    private int state = CURRENT_STATE_NORMAL;
    private long position;
    private long seekOnStart;
    private int duration;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != CURRENT_STATE_PLAYING) {
                return;
            }
            position += 1000;
            if (duration > 0 && position >= duration) {
                position = duration;
                reportProgress();
                state = CURRENT_STATE_AUTO_COMPLETE;
                updateStartButton();
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
                }
                return;
            }
            reportProgress();
            handler.postDelayed(this, 1000);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        startButton = new TextView(context);
        startButton.setTextColor(0xFFFFFFFF);
        bar.addView(startButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new TextView(context);
        fullscreenButton.setTextColor(0xFFFFFFFF);
        fullscreenButton.setText("全屏");
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        updateStartButton();
    }

    private void clickStartIcon() {
        if (state == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStop(url, title, this);
            }
        } else if (state == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickResume(url, title, this);
            }
        } else {
            startPlayLogic();
        }
    }

    private void updateStartButton() {
        startButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    private void reportProgress() {
        if (progressListener != null) {
            int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
            // Buffered progress is always reported as 0 here, unlike the library, which passes the
            // buffered percentage as secProgress.
            progressListener.onProgress(progress, 0, (int) position, duration);
        }
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    /**
     * The listener is stored but never called, since this stub has no lock button; the library
     * calls it when the full-screen lock is tapped.
     */
    public void setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 设置播放地址和标题，回到未播放状态
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        // cacheWithPlay, cachePath and changeState are ignored and true is always returned,
        // whereas the library can cache while playing and reports whether setup succeeded.
        release();
        this.url = url;
        this.title = title;
        this.duration = 0;
        titleView.setText(title);
        readDuration(url);
        return true;
    }

    private void readDuration(final String mediaUrl) {
        if (mediaUrl == null || !mediaUrl.startsWith(app.config.ApiConfig.getInstance().getBaseUrl())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(mediaUrl).openConnection();
                    connection.setRequestMethod("HEAD");
                    String seconds = connection.getHeaderField("X-Content-Duration");
                    connection.disconnect();
                    if (seconds != null) {
                        final int length = (int) (Double.parseDouble(seconds) * 1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaUrl.equals(url)) {
                                    duration = length;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // length stays unknown
                }
            }
        }).start();
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(url, title, this);
        }
        position = seekOnStart > 0 ? seekOnStart : 0;
        seekOnStart = 0;
        state = CURRENT_STATE_PLAYING;
        updateStartButton();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        // This always returns this, whereas the library returns the full-screen player while one
        // is showing.
        return this;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            state = CURRENT_STATE_PAUSE;
            handler.removeCallbacks(tick);
            updateStartButton();
        }
    }

    public void onVideoResume(boolean seek) {
        if (state == CURRENT_STATE_PAUSE) {
            state = CURRENT_STATE_PLAYING;
            updateStartButton();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        state = CURRENT_STATE_NORMAL;
        position = 0;
        updateStartButton();
    }

    public void seekTo(long ms) {
        // This only moves the counter, and no progress is reported until the next tick; the
        // library seeks the media itself.
        position = ms;
    }

    public int getCurrentPositionWhenPlaying() {
        return state == CURRENT_STATE_NORMAL ? 0 : (int) position;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentState() {
        return state;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // No new player or window is made here: this player is marked as full screen and returned,
        // whereas the library builds a separate full-screen player over the activity's content and
        // returns that one.
        fullscreenPlayer = this;
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, this);
        }
        return this;
    }

    /**
     * 退出全屏，返回之前是否处于全屏
     */
    public static boolean quitFullscreen() {
        StandardGSYVideoPlayer player = fullscreenPlayer;
        fullscreenPlayer = null;
        if (player != null && player.videoAllCallBack != null) {
            player.videoAllCallBack.onQuitFullscreen(player.url, player.title, player);
        }
        return player != null;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullscreenPlayer != this) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullscreenPlayer == this) {
            quitFullscreen();
        }
    }
}
