/*
 * Runs a course player screen: it takes a CourseInfo from the launching intent, fetches the
 * courseware detail, picks a video or audio URL and hands it to a PolyvVideoView, while a
 * FrgPolyvDetail fragment lets the user switch lessons or switch between watching and listening.
 * Progress leaves in two ways: saveStudyProgress posts position and watch time to the server, and
 * a ScheduleCourseManager row per coursewareId keeps the last second, a running period count and
 * the pKey. A one-second counted task, started on each play event, drives both saves and, when
 * fromType is 1, checks whether enough has been played to submit a period action. onCreate has to
 * run readIntentExtras and findIdAndNew before addFragment and loadCourseDetail, because the later
 * steps use the views, coursewareId and detailFragment that the earlier ones set. Completion,
 * lesson choice and URL switches each adjust the session counters that go into the next save.
 */
package com.torronex.shanghainet.compound.polyv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import core.app.AppSession;
import com.torronex.shanghainet.compound.utils.StatusBarUtils;
import app.util.StringUtils2;
import app.util.TimedTaskScheduler;
import app.common.ui.dialog.LoadingDialog;
import app.util2.ApiConstants;
import app.dao.schedule.ScheduleCourse;
import app.dao.schedule.ScheduleCourseManager;
import app.api.CourseApi;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.net.api.ResponseCallback.ApiError;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.torronex.common.base.activity.BaseActivity;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.LastPlayinfo;
import com.torronex.http.entity.course.PeriodActionBean;
import com.torronex.http.entity.course.PeriodDetails;
import com.torronex.http.entity.course.SaveProgress;
import com.torronex.http.entity.course.SaveResult;
import com.torronex.http.entity.course.detail.LessonInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.polyv.model.PolyvEvent;
import com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPolyvDetail;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.ActivityStack;
import com.torronex.shanghainet.compound.utils.TimeUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPreviewView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.easefun.polyvsdk.util.PolyvScreenUtils;
import com.easefun.polyvsdk.util.SharedPreferencesUtil;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放页
 */
public class PolyvPlayDetailAtivity extends BaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener, FrgPolyvDetail.UrlListener, FrgPolyvDetail.LessonSelectListener {
    /**
     * Intent extra keys read by readIntentExtras. The "from" value becomes fromType, and a value
     * of 1 turns on the loading broadcasts, the played-enough checks and the period-action
     * submissions.
     */
    public static final String extraTaskId = "taskid";
    public static final String extraFrom = "from";
    public static final String homeLabelText = "回到首页";

    private SaveProgressTask saveProgressTask;

    /**
     * Local store keyed by coursewareId. As this class uses the row, day holds the last played
     * second, period holds a count that grows by 20 per heartbeat, and teacher holds the pKey.
     */
    private ScheduleCourseManager playRecordDb;
    /**
     * Copied from the local row in loadLocalRecord. saveStudyProgress(true) sends these two values
     * again in place of live player values.
     */
    private int localLastTime;
    private int localLastTimestamp;

    private String pKey; //每次播放都获不同得的pkey

    private String coverUrl;  //封面图片

    /**
     * Resume point in seconds. It comes from the local row, from the server, or from the current
     * position on a URL switch, and onPlay reads it for the first seek.
     */
    private int lastPlayTime;   //上次播放时间
    /**
     * Only the value 1 changes behaviour in this class, through broadcasts, period actions and
     * checkPlayedEnough. The default when the extra is absent is 0.
     */
    private int fromType;  //来源类型
    /**
     * Set from getIfmp3 after the detail loads. A value of 1 with lastPlayTime 0 makes onPlay seek
     * to 1000 ms rather than 0.
     */
    private int mp3Flag;   //是否为音频课
    private String taskId;


    /**
     * mediaController：播放器的控制栏
     **/
    private RelativeLayout viewLayout = null;
    private PolyvVideoView videoView = null;
    private PolyvPlayerMediaController mediaController = null;
    private ImageView coverImage = null; //封面

    private PolyvPlayerPreviewView previewView = null;
    private PolyvPlayerLightView lightView = null;
    private PolyvPlayerVolumeView volumeView = null;
    private PolyvPlayerProgressView progressView = null;
    private ProgressBar loadingBar = null;
    private NavigationTopBarNormal navigationTopBar;
    /**
     * One instance is reused and rewritten by every saveStudyProgress call. Each call sets every
     * field before it posts.
     */
    private SaveProgress saveProgress = new SaveProgress();  //保存进度
    /**
     * Starts as the intent's CourseInfo and is replaced by the first entry of the detail response
     * in loadCourseDetail.
     */
    public CourseInfo courseInfo;

    private FrgPolyvDetail detailFragment;

    /**
     * Swipe target in milliseconds, carried across the swipe callbacks of one gesture. The value 0
     * means no gesture is in progress, and the left swipe parks it at -1 so that a target at the
     * start does not read as 0.
     */
    private int seekPosition = 0;

    private String playUrl = "";

    private String coursewareId = "";
    private String studyTime = "";


    private int waitCourse;

    /**
     * Cleared after the first seek in onPlay. onUrlChanged and onLessonChosen set it again so that
     * the next source also resumes.
     */
    private boolean pendingSeek = true;//开始播放时是否需要定位到上次进度
    /**
     * False for the first load, so play shows the preview view and waits for a tap. onLessonChosen
     * sets it to true so that the chosen lesson starts at once.
     */
    private boolean autoStart = false;
    //是否有课程数据
    public boolean hasCourseData = false;

    public LoadingDialog loadingDialog;
    /**
     * Length in seconds, taken from setDurationFromText. When that yields 0, the first onPlay
     * fills it from the video's own duration.
     */
    private int totalDuration = 0;   //总时长


    /**
     * Taken from the "type" extra, default 100. Both back paths return it through setResult.
     */
    private int resultCode = 100;   //传回的resultCode


    private int stayTime;
    private int watchTime = 0;
    /**
     * Holds watch time measured before a URL switch, so that the next save reports the earlier and
     * the current watch time together. onCompletion and onLessonChosen reset it to 0.
     */
    private int watchTimeBase = 0;
    /**
     * Sent as currentID with each save. It is regenerated on completion and on lesson choice, so
     * each playthrough reports under its own id.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Sent as studetailcount. It is 0 until a save succeeds, which sets it to 1, and it goes back
     * to 0 on completion, lesson choice and URL switch.
     */
    private int detailCount = 0;
    private boolean listenMode;  //听课模式

    private int choiceIndex = 0;  //第几集

    /**
     * Executors used by startSaveTimer and startHeartbeatTimer. Each start shuts down the previous
     * executor before creating a new one.
     */
    ScheduledThreadPoolExecutor saveExecutor = null;
    ScheduledThreadPoolExecutor heartbeatExecutor = null;

    /**
     * Seconds counted by the ticker while playing, seeded by applyPlayPercentage.
     * checkPlayedEnough compares it with 95 percent of totalDuration.
     */
    private double playedSeconds = 0.0;

    private String saveTaskKey = "savePrg";
    private int tickCount = 0;
    /**
     * Tick counts at one tick per second: a server save every 120 ticks and a local heartbeat
     * every 20. At tick 240 both fire, since 240 is a multiple of both 120 and 20.
     */
    private int saveIntervalTicks = 120;
    private int heartbeatIntervalTicks = 20;

    /**
     * Runs on the saveExecutor thread, not on the main thread, when startSaveTimer has scheduled
     * it.
     */
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveStudyProgress(false);
        }
    };

    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            saveLocalRecord();
        }
    };

    /**
     * This does nothing until a row for coursewareId exists, as created by loadLocalRecord or
     * fetchLastPlayInfo. It adds 20 to period to match the 20-tick heartbeat. Example: period 40
     * at position 95500 ms writes day 95 and period 60.
     */
    private void saveLocalRecord() {
        ScheduleCourse record = playRecordDb.findByName(coursewareId);
        if (record == null) return;
        int local = record.getPeriod();
        int currentSeconds = videoView.getCurrentPosition() / 1000;
        playRecordDb.updateCourse(new ScheduleCourse(coursewareId, currentSeconds, local + 20, pKey, ""));
    }

    /**
     * Registers a task under saveTaskKey that fires every 1000 ms with a count of -1. onPause
     * pauses it under the same key and onDestroy cancels it. tickCount is reset only in
     * onLessonChosen, so the 120 and 20 tick boundaries carry across pauses.
     */
    private void startProgressTicker() {
        TimedTaskScheduler.getInstance().scheduleCounted(saveTaskKey, 1000L, -1L, new TimedTaskScheduler.TaskCallback() {
            @Override
            public void onFire(String taskName) {
                tickCount++;
                playedSeconds++;
                if (tickCount % saveIntervalTicks == 0) {
                    saveStudyProgress(false);
                }
                if (tickCount % heartbeatIntervalTicks == 0) {
                    saveLocalRecord();
                    // The played-enough check runs at the heartbeat rate, only for fromType 1.
                    // Once playedSeconds is over the threshold, every later check submits again.
                    if (fromType == 1) {
                        checkPlayedEnough();
                    }
                }
            }
        });
    }

    /**
     * Turns the server's played percentage into seconds. The last character is dropped before
     * parsing. Example: "80%" with totalDuration 1200 gives 80 × 1200 = 96000, divided by 100
     * gives 960. It has to run after totalDuration is set.
     */
    private void applyPlayPercentage() {
        String percentage = courseInfo.getPlaypercentage();
        if (!StringUtils2.isEmpty(percentage)) {
            String numPart = percentage.substring(0, percentage.length() - 1);
            double ratio = Integer.parseInt(numPart) * totalDuration;
            playedSeconds = ratio * 1.0 / 100.0;
        }
    }

    /**
     * The extras written here use different keys from those readIntentExtras reads. Without a
     * "CourseInfo" extra, loadCourseDetail returns early and nothing loads.
     */
    public static Intent createIntent(Context context, PlayMode playMode, String vid, int bitrate, String title, boolean autoStart, boolean isMustFromLocal) {
        Intent intent = new Intent(context, PolyvPlayDetailAtivity.class);
        intent.putExtra("playMode", playMode.getCode());
        intent.putExtra("value", vid);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("startNow", autoStart);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The startPlayer overloads fill in defaults one step at a time: automatic bitrate, no
     * autostart, not local-only, and an empty title.
     */
    public static void startPlayer(Context context, PlayMode mode, String vid) {
        startPlayer(context, mode, vid, PolyvBitRate.ziDong.getNum());
    }

    public static void startPlayer(Context context, PlayMode mode, String vid, int bitrate) {
        startPlayer(context, mode, vid, bitrate, false);
    }

    public static void startPlayer(Context context, PlayMode mode, String vid, int bitrate, boolean autoStart) {
        startPlayer(context, mode, vid, bitrate, autoStart, false);
    }

    public static void startPlayer(Context context, PlayMode mode, String vid, int bitrate, boolean autoStart, boolean isMustFromLocal) {
        context.startActivity(createIntent(context, mode, vid, bitrate, "", autoStart, isMustFromLocal));
    }

    /*******************************/

    /**
     * 根据听课模式设置按钮文字和播放地址
     */
    private void applyCourseInfo(CourseInfo courseInfo) {

        //根据听课模式选择播放地址，

        listenMode = (boolean) SharedPreferencesUtil.getData(this, ApiConstants.getSessionId(), true);
        // listenMode comes from preferences keyed by the session id, default true. onUrlChanged
        // writes that same key.
        String videoPath = courseInfo.getTeachervideo();
        String audioUrl = courseInfo.getAudio_url();

        // Sets the fragment label from listenMode: "听课" when it is true and "看课" when it is false.
        // The branches below then read this label back.
        if (listenMode && detailFragment.playingTv != null) {
            detailFragment.playingTv.setText("听课");
        } else if (!listenMode && detailFragment.playingTv != null) {
            detailFragment.playingTv.setText("看课");
        }

        if (!StringUtils2.isEmpty(courseInfo.getImagephoto())) {  //封面总是获取
            coverUrl = MyApplication.getImageBaseUrl() + courseInfo.getImagephoto();
        }

        // URL choice. When both a video and an audio URL exist, the label decides. With only a
        // video, the video is used. With only audio, the audio is used. With neither, the method
        // returns and playUrl keeps its previous value.
        if (!StringUtils2.isEmpty(videoPath) && !StringUtils2.isEmpty(audioUrl)) {

            // The label reads "看课" when listenMode is false. In that case the audio URL is taken
            // and the cover image is shown over the player.
            if (detailFragment.playingTv != null && "看课".equals(detailFragment.playingTv.getText().toString())) {
                playUrl = courseInfo.getAudio_url();

                //音频课处理
                coverImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(coverUrl).into(coverImage);
            } else {
                playUrl = courseInfo.getTeachervideo();
            }
        } else if (!StringUtils2.isEmpty(videoPath)) {
            playUrl = courseInfo.getTeachervideo();
        } else if (StringUtils2.isEmpty(audioUrl)) {
            return;
        } else {
            playUrl = courseInfo.getAudio_url();
        }
    }

    /**
     * 定义了{@linkplain #landScape 横屏播放}与{@linkplain #portrait 竖屏播放}两种播放模式
     */
    public enum PlayMode {
        /**
         * The codes are what createIntent stores under "playMode". getPlayMode maps them back and
         * returns null for any other code.
         */
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
            }
            return null;
        }
    }


    //fragment 的播放地址切换
    @Override
    public void onUrlChanged(String url) {

        // Adds the current watch time to the base before play() releases the view, so that later
        // saves still count time watched on the previous URL.
        watchTimeBase = videoView.getWatchTimeDuration() + watchTimeBase;
        detailCount = 0;
        // Stores the mode under the key applyCourseInfo reads: false when the label reads "看课",
        // otherwise true.
        if (detailFragment.playingTv != null && "看课".equals(detailFragment.playingTv.getText().toString()))//说明是听课模式
            SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), false);
        else
            SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), true);

        Glide.with(this).load(coverUrl).into(coverImage);

        // The current second becomes the resume point, and pendingSeek makes onPlay seek there
        // once the new URL starts. Switching between audio and video therefore keeps the position.
        int currentSecond = videoView.getCurrentPosition() / 1000;
        lastPlayTime = currentSecond;   //更新lastTime

        pendingSeek = true;
        playUrl = url;
        // autoPlay is true here, so the new source starts without the preview view.
        play(playUrl, 1, true, false);
    }

    class SaveProgressTask extends TimerTask {

        @Override
        public void run() {
            saveStudyProgress(false);
        }
    }


    @Override

    public void onLessonChosen(ChoiceLesson choiceLesson, int index) {


        //重置数据
        sessionId = UUID.randomUUID().toString();
        // A new lesson starts a fresh session, with new sessionId, zero counters and zero played
        // seconds, and it autostarts and seeks to its saved point.
        detailCount = 0;
        watchTimeBase = 0;
        playedSeconds = 0.0;
        tickCount = 0;
        autoStart = true;
        pendingSeek = true;
        choiceIndex = index;

        coursewareId = choiceLesson.getCoursewareid();
        // loadLocalRecord runs here with the chosen lesson's id. loadCourseDetail calls it again
        // on success, after coursewareId has been replaced by the detail's id.
        loadLocalRecord();
        loadCourseDetail();
    }

    //保存学习进度
    public void saveStudyProgress(final boolean isLast) {

        // time stays 0 when videoView is null, so that save reports position 0.
        int time = 0;
        if (isLast) {
            // The isLast branch replays the values stored in the local row: the stored period goes
            // in as the timestamp and the stored day as both time and study time.
            saveProgress.setTimestamp(localLastTimestamp + "");
            saveProgress.setTime(String.valueOf(localLastTime));
            saveProgress.setStudytime(String.valueOf(localLastTime));
        } else {
            if (videoView != null) {
                stayTime = videoView.getStayTimeDuration();  //停留时长
                watchTime = videoView.getWatchTimeDuration() + watchTimeBase;
                time = videoView.getCurrentPosition();  //当前进度
            }

            // Live branch. Combined watch time goes in as the timestamp, and the position is sent
            // in whole seconds. Example: 95500 ms gives "95" for both time and study time.
            saveProgress.setTimestamp(watchTime + "");
            saveProgress.setTime(String.valueOf(time / 1000));
            saveProgress.setStudytime(String.valueOf(time / 1000));
        }
        saveProgress.setPkey(pKey);

        // The session user and courseInfo are dereferenced here without checks, so both must be
        // set before any save.
        saveProgress.setStudentid(AppSession.getInstance().getUser().getStudentId());
        saveProgress.setVideoDuration(courseInfo.getRealduration());   //视频总时长
        saveProgress.setCoursewareid(coursewareId);
        saveProgress.setCurrentID(sessionId);
        saveProgress.setAccountid(AppSession.getInstance().getUser().getAccountId());
        saveProgress.setCourwarestudytime(courseInfo.getStudytime() + "");
        saveProgress.setCoursewarename(courseInfo.getName());
        saveProgress.setStudetailcount(detailCount + "");

        // For fromType 1, a loading-on broadcast goes out before the request. The matching
        // loading-off is sent on failure, on an unsuccessful result, or by submitPeriodAction
        // after a successful one.
        if (fromType == 1) {
            Intent intent = new Intent("loading");
            intent.putExtra("state", true);
            sendBroadcast(intent);
        }

        // The position is captured in milliseconds for the callback, which may run after the
        // player has moved on.
        final int finalDuration = time;
        CourseApi.saveProgress(saveProgress, new ResponseCallback<SaveResult>() {
            @Override
            public void onFailure(ApiError error) {
                if (fromType == 1) {
                    Intent intent = new Intent("loading");
                    intent.putExtra("state", false);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onSuccess(SaveResult data) {
                Logger.debug("保存进度" + "------isLast= " + isLast + "  --------" + data.toString());
                // A successful save sets detailCount to 1 and rewrites the local row with period
                // 0, so the heartbeat count starts again. Example: a live save at 95500 ms writes
                // day 95 and period 0.
                if (data != null & data.isCode() && data.getData() != null && data.getData().isCode()) {  //保存过
                    detailCount = 1;
                    if (fromType == 1) {
                        submitPeriodAction();
                    }

                    if (isLast) {
                        playRecordDb.updateCourse(new ScheduleCourse(coursewareId, localLastTime, 0, pKey, ""));
                    } else {
                        playRecordDb.updateCourse(new ScheduleCourse(coursewareId, finalDuration / 1000, 0, pKey, ""));
                    }

                } else {
                    if (fromType == 1) {
                        Intent intent = new Intent("loading");
                        intent.putExtra("state", false);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PolyvEvent event) {

    }

    /**
     * The buildIntent overloads mirror startPlayer but return the intent, with isMustFromLocal
     * fixed to false.
     */
    public static Intent buildIntent(Context context, PlayMode playMode, String vid) {
        return buildIntent(context, playMode, vid, PolyvBitRate.ziDong.getNum());
    }

    public static Intent buildIntent(Context context, PlayMode playMode, String vid, int bitrate) {
        return buildIntent(context, playMode, vid, bitrate, false);
    }

    public static Intent buildIntent(Context context, PlayMode playMode, String vid, int bitrate, boolean autoStart) {
        return createIntent(context, playMode, vid, bitrate, "", autoStart, false);
    }

    // 获取播放的pkey与上次进度
    private void fetchLastPlayInfo(final boolean saveLocal) {
        // Asks the server for this courseware's pKey and last study time. Failure is ignored, so
        // pKey and lastPlayTime keep their earlier values.
        CourseApi.getVideoLogPKey(coursewareId, AppSession.getInstance().getUser().getStudentId(), studyTime, new ResponseCallback<LastPlayinfo>() {
            @Override
            public void onFailure(ApiError error) {
            }

            @Override
            public void onSuccess(LastPlayinfo data) {
                if (data == null || !data.isCode() || data.getData() == null)
                    return;

                // The pKey is replaced on every successful response and is then sent with each
                // later save.
                pKey = data.getData().getPkey();
                lastPlayTime = data.getData().getLastPlayInfo().getLaststudytime();
                Logger.debug("上次进度", lastPlayTime + "");
                // Creating the row here is what allows saveLocalRecord to start writing, because
                // saveLocalRecord does nothing without a row.
                if (saveLocal) {
                    playRecordDb.add(new ScheduleCourse(coursewareId, lastPlayTime, 0, pKey, ""));
                }
            }
        });
    }

    /**
     * Resets the view's gesture state and hides the progress, volume and brightness overlays
     * together.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }

    /**
     * 根据ID 初始化以及媒体控制项
     */
    private void findIdAndNew() {
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        coverImage = (ImageView) findViewById(R.id.mp_cover);

        previewView = (PolyvPlayerPreviewView) findViewById(R.id.polyv_player_first_start_view);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);

        // The controller is set up against the layout before it is attached to the video view, and
        // the loading bar becomes the buffering indicator.
        mediaController.initConfig(viewLayout);
        videoView.setMediaController(mediaController);
        videoView.setPlayerBufferingIndicator(loadingBar);
    }

    /*******************************/

    /**
     * 设置播放器的监听
     */
    private void setListeners() {

        // Turns on the SDK's ad, teaser, question, subtitle, preload and marquee features before
        // any source is set.
        videoView.setOpenAd(true);

        videoView.setOpenTeaser(true);

        videoView.setOpenQuestion(true);

        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);

        videoView.setOpenMarquee(true);

        videoView.setAutoContinue(false);

        videoView.setNeedGestureDetector(true);
        // Once the source is prepared, the progress overlay's maximum is set to the video duration
        // in milliseconds, which the swipe handlers use.
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {

            @Override
            public void onPrepared() {
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        videoView.setOnPlayPauseListener(new IjkVideoView.OnPlayPauseListener() {

            @Override
            public void onCompletion() {
                Logger.debug("结束");
                // A finished playthrough gets a new sessionId and zeroed counters before its final
                // save, so that the save is reported under the new session.
                sessionId = UUID.randomUUID().toString();
                detailCount = 0;
                watchTimeBase = 0;
                saveStudyProgress(false);
            }

            @Override
            public void onPause() {
                Logger.debug("暂停");
                // Pausing the ticker means tickCount and playedSeconds advance only while media
                // plays.
                TimedTaskScheduler.getInstance().pauseTask(saveTaskKey);
            }

            @Override
            public void onPlay() {
                Logger.debug("开始");
                // The cover stays visible over the player in "看课" mode, where applyCourseInfo
                // chose the audio URL.
                if (detailFragment.playingTv != null && "看课".equals(detailFragment.playingTv.getText().toString())) {
                    coverImage.setVisibility(View.VISIBLE);
                } else {
                    coverImage.setVisibility(View.GONE);
                }
                // Fallback for totalDuration. The video's duration string is parsed as a double
                // and truncated to whole seconds.
                if (totalDuration == 0) {
                    double duration = Double.parseDouble(videoView.getVideo().getDuration());
                    totalDuration = (int) duration;
                }

                // The first seek after a new source. Example with totalDuration 600: lastPlayTime
                // 300 seeks to 300000 ms, while 597 is not below 595, so playback restarts at 0.
                // An audio course with no history starts at 1000 ms.
                if (lastPlayTime < totalDuration - 5) {
                    if (pendingSeek) {
                        if (mp3Flag == 1 && lastPlayTime == 0) {    //音频课处理
                            videoView.seekTo(1000);
                        } else {
                            videoView.seekTo(lastPlayTime * 1000);
                        }

                        pendingSeek = false;
                    }
                } else {
                    if (pendingSeek) {
                        videoView.seekTo(0);
                        pendingSeek = false;
                    }
                }
                // Called on every play event, including resumes after a pause, which is what
                // restarts the ticker paused in onPause.
                startProgressTicker();
            }
        });

        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {

            @Override
            public void onPlay() {
                //预加载中
            }
        });

        videoView.setOnInfoListener(new IPolyvOnInfoListener2() {

            @Override
            public boolean onInfo(int what, int extra) {
                return true;
            }
        });

        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {

            @Override
            public void onStatus(int status) {
                // Status values below 60 raise a toast that shows the code, and the rest are only
                // logged.
                if (status < 60) {
                    Toast.makeText(PolyvPlayDetailAtivity.this, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Logger.debug(String.format("状态正常 %d", status));
                }
            }
        });

        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {

            @Override
            public boolean onVideoPlayError(int what) {
                // Shows the SDK's message for the code plus the code itself. Returning true tells
                // the view the error was handled here.
                String playErrorMessage = PolyvErrorMessageUtils.getPlayErrorMessage(what);
                playErrorMessage += "(error code " + what + ")";
                AlertDialog.Builder builder = new AlertDialog.Builder(PolyvPlayDetailAtivity.this);
                builder.setTitle("错误");
                builder.setMessage(playErrorMessage);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });

        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {

            @Override
            public boolean onError() {
                Toast.makeText(PolyvPlayDetailAtivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {

            @Override
            public void onShow(PolyvADMatterVO adMatter) {
                Logger.debug("开始播放视频广告");
            }

            @Override
            public void onClick(PolyvADMatterVO adMatter) {
                // The ad link is checked with java.net.URL first. A malformed link is logged and
                // the click is dropped, otherwise the link opens through ACTION_VIEW.
                if (!TextUtils.isEmpty(adMatter.getAddrUrl())) {
                    try {
                        new URL(adMatter.getAddrUrl());
                    } catch (MalformedURLException e) {
                        Logger.error(BaseActivity.TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adMatter.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });

        videoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {

            @Override
            public void onCompletion() {
            }
        });

        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {

            @Override
            public void callback(boolean left, boolean up) {
                Logger.debug(String.format("LeftUp %b %b brightness %d", left, up, videoView.getBrightness(PolyvPlayDetailAtivity.this)));
                // Brightness moves 5 per callback, clamped to 0 and 100. The volume handlers below
                // use steps of 10 with the same bounds.
                int light = videoView.getBrightness(PolyvPlayDetailAtivity.this) + 5;
                if (light > 100) {
                    light = 100;
                }
                videoView.setBrightness(PolyvPlayDetailAtivity.this, light);
                lightView.setViewLightValue(light, up);
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {

            @Override
            public void callback(boolean left, boolean up) {
                Logger.debug(String.format("LeftDown %b %b brightness %d", left, up, videoView.getBrightness(PolyvPlayDetailAtivity.this)));
                int light = videoView.getBrightness(PolyvPlayDetailAtivity.this) - 5;
                if (light < 0) {
                    light = 0;
                }
                videoView.setBrightness(PolyvPlayDetailAtivity.this, light);
                lightView.setViewLightValue(light, up);
            }
        });

        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {

            @Override
            public void callback(boolean right, boolean up) {
                Logger.debug(String.format("RightUp %b %b volume %d", right, up, videoView.getVolume()));
                int volume = videoView.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, up);
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

            @Override
            public void callback(boolean right, boolean up) {
                Logger.debug(String.format("RightDown %b %b volume %d", right, up, videoView.getVolume()));
                int volume = videoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, up);
            }
        });

        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            @Override
            public void callback(boolean left, boolean up) {
                Logger.debug(String.format("SwipeLeft %b %b", left, up));
                // A gesture starts from the current position. Each non-final callback moves it
                // back 10000 ms. Example: from 15000 the steps are 5000, then -5000, which is
                // parked at -1. The final callback turns -1 into 0 and seeks there.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (up) {
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }

                    videoView.seekTo(seekPosition);

                    // A seek made from the completed state needs an explicit start to play again.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }

                    // Reset to 0 so that the next gesture reads the live position again.
                    seekPosition = 0;
                } else {
                    seekPosition -= 10000;

                    if (seekPosition <= 0) {
                        seekPosition = -1;
                    }
                }
                progressView.setViewProgressValue(seekPosition, videoView.getDuration(), up, false);
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean right, boolean up) {
                Logger.debug(String.format("SwipeRight %b %b", right, up));
                // Forward swipes add 10000 ms per callback, capped at the duration. From the
                // completed state, a target equal to the duration causes no seek, and playback
                // stays at the end.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (up) {
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }

                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(seekPosition);
                    } else {
                        if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                            videoView.seekTo(seekPosition);
                            videoView.start();
                        }
                    }

                    seekPosition = 0;
                } else {
                    seekPosition += 10000;

                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(seekPosition, videoView.getDuration(), up, true);
            }
        });

        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean left, boolean up) {
                // A tap toggles the controller, but only once the view is in a playback state.
                if (videoView.isInPlaybackState() && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
    }

    private void loadLocalRecord() {
        // With no local row, the server supplies the resume point and a new row is created. With a
        // row, its day, period and pKey are used.
        playRecordDb = ScheduleCourseManager.getInstance();
        if (!playRecordDb.contains(coursewareId)) {
            Logger.debug("查询数据库本地没有记录-----------");
            fetchLastPlayInfo(true);
        } else {
            ScheduleCourse mCourseRecord = playRecordDb.findByName(coursewareId);
            localLastTime = mCourseRecord.getDay();        //本地记录的上次播放时间
            localLastTimestamp = mCourseRecord.getPeriod();
            pKey = mCourseRecord.getTeacher();
            Logger.debug("数据库", "查询数据库本地有记录--mLocalLastTime = " + localLastTime + "mLocalLastTimestamp" + localLastTimestamp);
            // A positive stored day overrides lastPlayTime. A positive stored period means
            // heartbeats ran since the last successful save, so those values are sent at once with
            // saveStudyProgress(true).
            if (localLastTime > 0)
                lastPlayTime = localLastTime;
            if (localLastTimestamp > 0)
                saveStudyProgress(true);
        }
    }

    private void initView() {
        navigationTopBar = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        navigationTopBar.setNavigationTopListener(this);
        navigationTopBar.setBackHomeShown(true);
        navigationTopBar.setBackHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home button closes every activity except home and posts a "首页" PolyvEvent
                // for subscribers.
                ActivityStack.getInstance().finishAllExceptHome();
                EventBus.getDefault().post(new PolyvEvent("首页"));

            }
        });

        /* 设置statusbar的颜色 */
        StatusBarUtils.setStatusBarColor(this, R.color.top_backgroug);
        navigationTopBar.hideStatusBar();

        navigationTopBar.setLayoutBackground(getResources().getColor(R.color.top_backgroug));
        // setListeners is reached through initView, so findIdAndNew must have run first to set
        // videoView and the overlay views.
        setListeners();
    }

    @Override
    public void rightClick(View view) {

    }

    private void readIntentExtras() {
        try {

            courseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseInfo");

            resultCode = getIntent().getIntExtra("type", 100);

            if (courseInfo != null) {
                // The id falls back in order: coursewareid, then id, then courseid. Example: a
                // blank coursewareid with a non-blank id uses the id.
                coursewareId = StringUtils2.isBlank(courseInfo.getCoursewareid()) ? (StringUtils2.isBlank(courseInfo.getId()) ? courseInfo.getCourseid() : courseInfo.getId()) : courseInfo.getCoursewareid();
            }

            fromType = getIntent().getIntExtra(extraFrom, 0);
            taskId = getIntent().getStringExtra(extraTaskId);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /*******************************/

    private void loadCourseDetail() {
        // Without a CourseInfo nothing is requested, and the loading dialog opened in onCreate
        // stays up.
        if (courseInfo == null)
            return;
        String coursewareID = coursewareId;
        if (StringUtils2.isEmpty(coursewareID)) {
            coursewareID = courseInfo.getId();
        }

        CourseApi.getCoursewareDetail(coursewareID, new ResponseCallback<LessonInfo>() {
            @Override
            public void onFailure(ApiError error) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(LessonInfo data) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (data != null && data.isCode()) {
                    // An empty result dismisses the dialog and returns, leaving hasCourseData
                    // false and playing nothing.
                    if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                        hasCourseData = true;
                    } else {
                        return;
                    }
                    // The first detail entry replaces courseInfo, and the fragment gets it
                    // together with the chosen lesson index.
                    courseInfo = data.getData().getData().get(0);  //取出详情
                    if (detailFragment != null) {
                        detailFragment.loadCourse(courseInfo, choiceIndex);
                    }

                    if (courseInfo != null && !StringUtils2.isEmpty(courseInfo.getName())) {
                        navigationTopBar.setTitleName(courseInfo.getName());  //顶部的课程名称

                        // From here coursewareId is the detail's id. Later saves and local rows
                        // use this value.
                        coursewareId = courseInfo.getId();
                        mp3Flag = courseInfo.getIfmp3();

                        // Order matters: applyCourseInfo sets playUrl, the duration must be set
                        // before the percentage is converted, and play then uses both.
                        applyCourseInfo(courseInfo);

                        setDurationFromText(courseInfo.getDuration(), courseInfo.getRealduration());
                        applyPlayPercentage();
                        play(playUrl, 1, autoStart, false);

                        mediaController.tv_title.setText(courseInfo.getName());
                        studyTime = courseInfo.getStudytime();

                        waitCourse = courseInfo.getIfwaitcourse();

                        // The local record loads after play has been called. This still works
                        // because onPlay reads lastPlayTime only when playback actually starts.
                        loadLocalRecord();
                    }
                }
            }
        });
    }

    private void addFragment() {
        // initView runs here, so the top bar and player listeners are ready before the fragment is
        // added.
        initView();  //初始化菜单，注意这菜单跟播放器的菜单不一样
        detailFragment = new FrgPolyvDetail();  //创建了课程列表的fragment
        Bundle bundle = new Bundle();
        // fromType reaches the fragment through its arguments bundle. The fragment reports back
        // through the two listener callbacks set below.
        bundle.putInt("fromType", fromType);
        detailFragment.setArguments(bundle);

        detailFragment.setUrlListener(this);
        detailFragment.setLessonSelectListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();   //添加fragemnt
        transaction.add(R.id.fl_tab, detailFragment, "mFrgPlayDetail");
        transaction.commitAllowingStateLoss();
        // Sets the player area to a 16:9 height.
        PolyvScreenUtils.generateHeight16_9(this);  //16:9界面
    }

    /*******************************/
    private void startSaveTimer() {
        // Shuts down any earlier executor so that only one save schedule runs. The first run comes
        // 120 s after start and later runs every 120 s.
        if (saveExecutor != null) {
            saveExecutor.shutdown();
            saveExecutor = null;
        }

        saveExecutor = new ScheduledThreadPoolExecutor(1);
        saveExecutor.scheduleAtFixedRate(saveRunnable, 120, 120, TimeUnit.SECONDS);
    }

    /**
     * Same pattern for the heartbeat, every 20 s, which matches the 20 that saveLocalRecord adds
     * per write.
     */
    private void startHeartbeatTimer() {
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdown();
            heartbeatExecutor = null;
        }
        heartbeatExecutor = new ScheduledThreadPoolExecutor(1);
        heartbeatExecutor.scheduleAtFixedRate(heartbeatRunnable, 20, 20, TimeUnit.SECONDS);
    }

    /**
     * Moves focus to the controller's portrait layout, then hides the controller.
     */
    private void resetPortraitFocus() {
        mediaController.rl_port.setFocusable(true);
        mediaController.rl_port.requestFocus();
        mediaController.rl_port.setFocusableInTouchMode(true);
        mediaController.rl_port.requestFocusFromTouch();
        mediaController.setVisibility(View.GONE);
    }

    public void play(String vid/*videoId*/, int bitRate/*videoBitRate*/, boolean autoPlay, boolean playAduio) {

        // The previous source and its UI state are cleared before the new one is set. Callers pass
        // playUrl as vid.
        videoView.release();
        mediaController.hide();
        loadingBar.setVisibility(View.GONE);
        previewView.hide();
        progressView.resetMaxValue();

        if (!StringUtils2.isEmpty(courseInfo.getImagephoto())) {  //封面总是获取
            coverUrl = MyApplication.getImageBaseUrl() + courseInfo.getImagephoto();
        }

        // With autoPlay the source is set at once. Otherwise the preview view is shown and the
        // source is set only when the user taps start.
        if (autoPlay) {
            videoView.setVid(vid, bitRate, playAduio);
        } else {
            previewView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    videoView.setVid(vid, bitRate, playAduio);
                }
            });
            previewView.show(vid ,courseInfo);
        }
    }


    /**
     * 播放时长超过总时长的95%时提交
     */
    public void checkPlayedEnough() {
        // Example: totalDuration 1200 gives a threshold of 1140, so playedSeconds must exceed
        // 1140. With totalDuration 0, any played second is enough.
        int len = totalDuration;
        double threshold = 1.0 * len * 0.95;
        if (playedSeconds > threshold) {
            submitPeriodAction();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Removing the saved fragment state means a recreated activity does not restore the old
        // fragment, and addFragment adds a fresh one.
        if (savedInstanceState != null) { // 不恢复已保存的 Fragment 状态
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_polyv_play_detail);
        // Extras must be read before the fragment and the detail request, because both use
        // fromType, courseInfo and coursewareId.
        readIntentExtras();

        findIdAndNew();

        // The dialog stays up until the detail request returns, and both callbacks dismiss it.
        initLoadingDialog();

        addFragment();
        loadCourseDetail();

        mediaController.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ticker is cancelled first. A final live save is sent only when some watch time was
        // recorded.
        TimedTaskScheduler.getInstance().cancelTask(saveTaskKey);
        if (videoView.getWatchTimeDuration() > 0)
            saveStudyProgress(false);

        videoView.destroy();
        previewView.hide();
        mediaController.disable();

        ActivityStack.getInstance().remove(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Returns the "type" extra's value, default 100, to the caller, as onBackClick does.
        setResult(resultCode);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In landscape, back returns to portrait instead of leaving the screen.
                if (PolyvScreenUtils.isLandscape(PolyvPlayDetailAtivity.this) && mediaController != null) { /* 横屏时返回键切回竖屏 */
                    mediaController.changeToPortrait();
                    return true;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    /****************************/

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The top bar shows in portrait and is hidden in landscape, so the player fills the
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  /* 横竖屏切换的时候，收起ui */
            navigationTopBar.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navigationTopBar.setVisibility(View.GONE);
        }
    }

    public void initLoadingDialog() {
        // The dialog is created once and shown again on later calls.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onBackClick() {
        setResult(resultCode);
        finish();
    }

    private void setDurationFromText(int duration, String realDuration) {
        // Minutes are preferred: duration 20 gives 1200 seconds. Otherwise the real-duration text
        // is parsed by TimeUtils, and with neither the result is 0.
        if (duration != 0 || !StringUtils2.isEmpty(realDuration)) {
            if (duration > 0) {
                totalDuration = duration * 60;    //分钟
            } else {
                if (!StringUtils2.isEmpty(realDuration)) {
                    totalDuration = (int) TimeUtils.parseTimeToSeconds(realDuration);
                } else {
                    totalDuration = 0;
                }
            }
        } else {
            totalDuration = 0;
        }
    }

    public void submitPeriodAction() {
        // Both outcomes send loading-off. On success, a "refresh" flag with the result code is
        // added.
        CourseListApi.triggerAction(coursewareId, taskId, new ResponseCallback<PeriodActionBean>() {
            @Override
            public void onFailure(ApiError error) {
                Intent intent = new Intent("loading");
                intent.putExtra("state", false);
                sendBroadcast(intent);

            }

            @Override
            public void onSuccess(PeriodActionBean data) {
                Intent intent = new Intent("loading");
                intent.putExtra("state", false);
                intent.putExtra("refresh", data.isCode());
                sendBroadcast(intent);

                // The "period_dialog" broadcast, with the completion list and taskId, goes out
                // only when the response carries a complete model.
                if (data.getData() == null || data.getData().getData() == null || data.getData().getData().getCompleteModel() == null)
                    return;
                ArrayList<PeriodDetails> year = data.getData().getData().getCompleteModel();
                Intent intent1 = new Intent("period_dialog");
                intent1.putExtra("data", year);
                intent1.putExtra("taskid", taskId);
                sendBroadcast(intent1);
            }
        });
    }
}
