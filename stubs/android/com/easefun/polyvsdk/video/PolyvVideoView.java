/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). It decodes nothing: setVid makes it prepared and playing at once,
 * the position then advances one second per second, and the callbacks the app waits for (prepared,
 * play, pause, completion) are reported. The video's length comes from the app's server
 * (PolyvMediaServer) in the background; until then it is 0 (unknown) and playback does not end.
 * Advertisements, teasers, questions, subtitles, marquee and gestures are switched by the app but
 * not shown here.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvMediaServer;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private Video video;
    private int position;
    private int duration;
    private int watchSeconds;
    private int staySeconds;
    private int volume = 50;
    private View mediaController;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            staySeconds++;
            if (state == STATE_PLAYING) {
                watchSeconds++;
                position += 1000;
                if (duration > 0 && position >= duration) {
                    position = duration;
                    state = STATE_COMPLETED;
                    if (onPlayPauseListener != null) {
                        onPlayPauseListener.onCompletion();
                    }
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                    return;
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放视频：立即就绪并开始播放
     */
    public void setVid(final String vid, int bitrate, boolean audio) {
        handler.removeCallbacks(tick);
        video = new Video(vid, "0", 0);
        position = 0;
        duration = 0;
        watchSeconds = 0;
        staySeconds = 0;
        state = STATE_PLAYING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Video loaded = PolyvMediaServer.head(vid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (video != null && vid.equals(video.getVid())) {
                            video = loaded;
                            duration = (int) (Double.parseDouble(loaded.getDuration()) * 1000);
                        }
                    }
                });
            }
        }).start();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
        handler.postDelayed(tick, 1000);
    }

    public void start() {
        if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            if (state == STATE_COMPLETED) {
                position = 0;
                handler.postDelayed(tick, 1000);
            }
            state = STATE_PLAYING;
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPlay();
            }
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPause();
            }
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(int ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * 实际播放的秒数
     */
    public int getWatchTimeDuration() {
        return watchSeconds;
    }

    /**
     * 打开视频后经过的秒数（含暂停）
     */
    public int getStayTimeDuration() {
        return staySeconds;
    }

    public boolean isCompletedState() {
        return state == STATE_COMPLETED;
    }

    public boolean isInPlaybackState() {
        return state != STATE_IDLE;
    }

    public void release() {
        handler.removeCallbacks(tick);
        state = STATE_IDLE;
    }

    public void destroy() {
        release();
        video = null;
    }

    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 50 : (int) (brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(params);
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void setMediaController(View mediaController) {
        this.mediaController = mediaController;
    }

    public void setPlayerBufferingIndicator(View indicator) {
        indicator.setVisibility(GONE);
    }

    public void clearGestureInfo() {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int seconds) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener listener) {
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    /**
     * The listener is dropped, so this stub never reports playback errors, whereas the Polyv
     * player calls the error listener it is given.
     */
    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
    }

    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 listener) {
    }

    /** A tap on the video is the SDK's gesture click. */
    public void setOnGestureClickListener(final IPolyvOnGestureClickListener listener) {
        setOnClickListener(v -> listener.callback(false, false));
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
    }
}
