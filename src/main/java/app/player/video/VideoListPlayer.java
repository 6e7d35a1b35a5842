/*
 * Drives a GSY video player view through a list of VideoItem entries, serving both as the view's
 * callback and as a target for host lifecycle events. playList stores the list, sets up the view
 * for the first item and wires the fullscreen, lock and progress listeners. The first progress
 * report moves playState to playing and starts a one-second timer, and auto-complete resets it and
 * notifies the StateListener. Each call to onReset moves on to the next item that has a non-empty
 * URL. playState (idle 0, playing 1, paused 2) is shared by pause, resume and the progress
 * listener, and the lifecycle methods guarded by initialized do nothing until playList has
 * succeeded.
 */
package app.player.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jiang.gsvvideoplayer.view.SelfStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.player.lifecycle.LifecycleListener;
import app.player.lifecycle.StateListener;
import app.player.model.VideoItem;

public class VideoListPlayer extends GSYSampleCallBack implements LifecycleListener {

    /**
     * STATE_IDLE means no progress has arrived since the last reset or setup, so the next progress
     * report starts a fresh timed session.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;

    private Timer timer;
    private TimerTask timerTask;
    private SelfStandardGSYVideoPlayer videoPlayer;
    private Activity activity;
    private OrientationUtils orientationUtils;
    /**
     * Set true in onPrepared and cleared nowhere in this class; until then configuration changes
     * are not passed to the view.
     */
    private boolean orientationEnabled;
    private boolean initialized;
    /**
     * Set by the host's onPause and cleared by its onResume, not by clicks; while true,
     * configuration changes are not forwarded.
     */
    private boolean pausedByUser;
    private ImageView coverView;
    private ImageView coverImageView;
    /**
     * Type of the first item in the current list; pickUrl applies it to every later item too, so
     * one list is handled in a single mode.
     */
    private int itemType;
    private StateListener stateListener;
    private List<VideoItem> items;
    private int itemIndex;
    private int playState;
    /**
     * Counters advanced by the timer thread: elapsedSeconds on every tick and playingSeconds only
     * while playState is playing. Both return to zero in initTimer, scheduleTimer and playList.
     */
    private int playingSeconds = 0;
    private int elapsedSeconds = 0;
    /**
     * When true, the host's onPause and onResume leave the player untouched.
     */
    private boolean playbackLocked;
    private int placeholderRes;
    private boolean autoPlayEnabled;

    /**
     * Picks one of the item's two URLs and falls back to the other when the first is null or
     * empty. In a preview list the item's url is used only for live or preview items, and the
     * cover URL otherwise. For example, a TYPE_NORMAL item in a preview list with url "a" and
     * coverUrl "b" gives "b". In any other list the cover URL comes first and url is the fallback.
     * The result can still be null or empty when both are missing.
     */
    private String pickUrl(VideoItem item) {
        String url = null;
        if (itemType == VideoItem.TYPE_PREVIEW) {
            if (item.getType() == VideoItem.TYPE_LIVE
                  || item.getType() == VideoItem.TYPE_PREVIEW) {
                url = item.getUrl();
            }
            if (url == null || "".equals(url)) {
                url = item.getCoverUrl();
            }
        } else {
            url = item.getCoverUrl();
            if (url == null || "".equals(url)) {
                url = item.getUrl();
            }
        }
        return url;
    }

    /**
     * Zeros the counters, stops any running timer and builds a new TimerTask and Timer. A new pair
     * is needed because a cancelled Timer cannot be scheduled again and a TimerTask cannot be
     * scheduled twice. scheduleTimer does the actual scheduling.
     */
    private void initTimer() {
        playingSeconds = 0;
        elapsedSeconds = 0;
        cancelTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread once per second.
                elapsedSeconds++;
                if(isPlaying()){
                    playingSeconds++;
                }
            }
        };
        timer = new Timer();
    }

    public boolean isPlaying(){
        return playState == STATE_PLAYING;
    }

    /**
     * Returns to idle, notifies the listener and stops the timer. Being idle lets the next
     * progress report start a fresh timed session.
     */
    private void reset(){
        playState = STATE_IDLE;
        if (stateListener != null)
            stateListener.onReset();
        cancelTimer();
    }

    /**
     * Reports the pause to the listener through releaseAll. The timer keeps running, so
     * elapsedSeconds still grows while playingSeconds stops.
     */
    private void pause(){
        // 2 = 已暂停
        playState = 2;
        if (stateListener != null)
            stateListener.releaseAll();
    }

    /**
     * Marks playing again without restarting the timer, so both counters carry on from their
     * current values.
     */
    private void resume() {
        playState = STATE_PLAYING;
        if (stateListener != null) {
            stateListener.onResumed();
        }
    }

    /**
     * The early return stops a repeated call from zeroing the counters during play. Otherwise it
     * notifies onStarted and starts a new timer whose first tick comes after one second.
     */
    private void startPlayback(){
        if (playState == STATE_PLAYING) {
            return;
        }
        playState = STATE_PLAYING;
        if (stateListener != null) {
            stateListener.onStarted();
        }

        initTimer();
        scheduleTimer();
    }

    /**
     * Needs initTimer first, since timer and timerTask are created there; the task then runs with
     * a one-second delay and period.
     */
    private void scheduleTimer() {
        playingSeconds = 0;
        elapsedSeconds = 0;
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Setting the field to null makes a second call do nothing. The old TimerTask is not reused
     * because initTimer replaces it.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Releases the current player and the orientation listener, then stops the timer.
     */
    @Override
    public void onDestroy() {
        if (!initialized) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        cancelTimer();
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Has an effect only after playList has set the view; before that the call is ignored.
     */
    public void setStartPosition(long timestamp) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setSeekOnStart(timestamp);
    }

    /**
     * Wraps the single item in a new list so it takes the same path as playList.
     */
    public void playItem(Activity activity,
                         SelfStandardGSYVideoPlayer videoPlayer, VideoItem item, boolean autoPlay) {
        List<VideoItem> items = new ArrayList<>();
        items.add(item);
        playList(activity, videoPlayer, items, autoPlay);
    }

    /**
     * Returns early if the list is empty, keeping all earlier state. It also returns when the
     * first item yields no URL, but by then items, itemIndex and itemType have already been
     * replaced.
     */
    public void playList(Activity activity, SelfStandardGSYVideoPlayer videoPlayer,
                         List<VideoItem> items, boolean autoPlay) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;

        VideoItem firstItem = items.get(0);
        itemIndex = 0;
        itemType = firstItem.getType();
        String title = firstItem.getTitle();
        // The backup URL, not the cover URL, is what gets loaded as the thumbnail here and further
        // below.
        String coverUrl = firstItem.getBackupUrl();
        String url = pickUrl(firstItem);
        if (url == null || "".equals(url)) {
            return;
        }

        this.activity = activity;
        this.videoPlayer = videoPlayer;
        // The previous OrientationUtils is released before a new one is bound, so repeated calls
        // leave no old listener active. Rotation stays off until onPrepared turns it on.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        orientationUtils = new OrientationUtils(this.activity, videoPlayer);
        orientationUtils.setEnable(false);
        coverView = new ImageView(this.activity);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this.activity)
             .load(coverUrl)
             .placeholder(placeholderRes)
             .into(coverView);

        // Sets this object as the view's all-events callback, which sends preparation, completion
        // and click events back to this class.
        new GSYVideoOptionBuilder()
                //增加封面
                .setThumbImageView(coverView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                // 设置播放链接
                .setUrl(url)
                .setCacheWithPlay(false)
                // 设置播放标题
                .setVideoTitle(title == null ? "" : title)
                // 设置回调监听器
                .setVideoAllCallBack(this)
                .setLockClickListener(new LockClickListener() {
                    // Locking the screen turns automatic orientation off, and unlocking turns it
                    // back on.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(this.videoPlayer);

        // Replaces the view's fullscreen button handling: orientation is resolved first, then
        // window fullscreen is started with the stored activity.
        this.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                VideoListPlayer.this.videoPlayer.startWindowFullscreen(VideoListPlayer.this.activity, true, true);
            }
        });

        // Progress reports are the only path into startPlayback. From idle they start a timed
        // session, from paused (2) they resume it, and while playing they change nothing.
        this.videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                if (playState == STATE_IDLE) {
                    startPlayback();
                }
                if (playState == 2) {
                    resume();
                }

            }
        });

        // State is reset after the listeners are wired and before autoplay starts, so the first
        // progress report of this list begins a fresh session.
        initialized = true;
        cancelTimer();
        playState = STATE_IDLE;
        playingSeconds = 0;
        elapsedSeconds = 0;
        if (autoPlay) {
            this.videoPlayer.startPlayLogic();
        }
        // Any exception here is printed and ignored, and the player stays set up. The cover image,
        // loaded from the backup URL, is shown only for preview lists.
        try {
            coverImageView = (ImageView) this.videoPlayer.getCoverImg();
            if (itemType == VideoItem.TYPE_PREVIEW) {
                coverImageView.setVisibility(View.VISIBLE);
                Glide.with(this.activity)
                        .load(coverUrl)
                        .placeholder(placeholderRes)
                        .into(coverImageView);
            } else {
                coverImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null, since every notification checks for it.
     */
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPlaybackLocked(boolean playbackLocked) {
        this.playbackLocked = playbackLocked;
    }

    @Override
    public void onResume() {
        if (!initialized) {
            return;
        }
        // 播放锁定时, 不管原先是否暂停播放, 一概不自动重新开始播放
        if (playbackLocked) {
            return;
        }
        // Clears pausedByUser so configuration changes are forwarded again. playState is restored
        // only if it was paused, so an idle player stays idle until progress arrives.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        pausedByUser = false;

        if (playState == 2) {
            resume();
        }
    }

    /**
     * Ignored until playList has set the view.
     */
    public void seekTo(long timestamp) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.seekTo(timestamp);
    }

    /**
     * Returns the view to portrait and leaves window fullscreen for the stored activity.
     */
    @Override
    public void releaseAll() {
        if (!initialized) {
            return;
        }
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        GSYVideoManager.backFromWindowFull(activity);
    }

    /**
     * Both this and getDuration return 0 until a view has been set.
     */
    public int getCurrentPosition() {
        if (videoPlayer == null) {
            return 0;
        }
        return videoPlayer.getCurrentPositionWhenPlaying();
    }

    /**
     * End of the current item resets to idle and stops the timer. Moving to the next item happens
     * only if onReset is called afterwards.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        reset();
    }

    public int getDuration() {
        if (videoPlayer == null) {
            return 0;
        }
        return videoPlayer.getDuration();
    }

    @Override
    public void onStartPrepared(String s, Object... objects) {
    }

    /**
     * Whole seconds counted since the current session's timer started.
     */
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public int getPlayingSeconds() {
        return playingSeconds;
    }

    /**
     * Moves to the next item in the list and starts it. Items whose chosen URL is null or empty
     * are skipped by recursion; for example, with three items at index 0 and item 1 empty, one
     * call ends up playing item 2. The timer is cancelled and state set to idle so the new item's
     * progress starts a fresh session. Only the URL and title are applied, and the cover stays as
     * it was.
     */
    public void onReset(){
        if (!initialized) {
            return;
        }
        if (items == null) {
            return;
        }
        // Stops when itemIndex is already the last index, for example size 3 with itemIndex 2.
        if ((items.size() == (itemIndex + 1))) {
            return;
        }
        ++itemIndex;
        VideoItem item = items.get(itemIndex);
        String title = item.getTitle();
        String url = pickUrl(item);
        if (url == null || "".equals(url)) {
            // 链接为空时跳到下一项
            onReset();
            return;
        }
        playState = STATE_IDLE;
        cancelTimer();
        videoPlayer.setUp(url,
                   false, null, title, false);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Turns on automatic rotation and records that, so later configuration changes are forwarded.
     */
    @Override
    public void onPrepared(String s, Object... objects) {
        orientationUtils.setEnable(true);
        orientationEnabled = true;
    }

    /**
     * Stop clicks, in normal and in fullscreen mode, both lead to pause; resume clicks in either
     * mode lead to resume.
     */
    @Override
    public void onClickStop(String s, Object... objects) {
        pause();
    }

    /**
     * Forwards rotation to the view only after preparation and while the host has not paused it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!initialized) {
            return;
        }
        if (orientationEnabled && !pausedByUser) {
            videoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, true, true );
        }
    }

    /**
     * Pauses the view and records the host pause. playState moves to paused only from playing, so
     * an idle player is never marked paused.
     */
    @Override
    public void onPause() {
        if (!initialized) {
            return;
        }
        // 播放锁定时, 不管原先是否恢复播放, 一概不自动暂停播放
        if (playbackLocked) {
            return;
        }
        videoPlayer.getCurrentPlayer().onVideoPause();
        pausedByUser = true;

        if (playState == STATE_PLAYING) {
            pause();
        }
    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {
    }

    @Override
    public void onClickResume(String s, Object... objects) {
        resume();
    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {
        resume();
    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {
        pause();
    }
}
