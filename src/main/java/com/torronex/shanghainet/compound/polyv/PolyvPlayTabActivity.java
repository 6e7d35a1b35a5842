/*
 * Plays course videos and audio in a Polyv player, with a course-list fragment under it, and
 * reports viewing progress to the course API. onCreate reads the CourseInfo extra, picks a URL,
 * course id and duration, then binds the views, configures the player and adds the fragment.
 * Course clicks in the fragment call loadLastPlayInfo, which sets the resume point and playKey,
 * and loadLessonInfo, which refreshes the course, resolves the URL and calls play. Each onPlay
 * seeks once when needSeek is set and restarts a 20-second SaveProgressTask that calls
 * saveProgress. Completion resets the session fields and moves to the next course in courseList.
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
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils2;
import app.api.CourseApi;
import app.net.api.ResponseCallback;
import app.util2.ApiConstants;

import core.app.AppSession;
import app.common.ui.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.torronex.common.base.activity.BaseActivity;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.LastPlayinfo;
import com.torronex.http.entity.course.SaveProgress;
import com.torronex.http.entity.course.SaveResult;
import com.torronex.http.entity.course.detail.CourseDetail1;
import com.torronex.http.entity.course.detail.LessonInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnCourseClickListener;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.playDetail.FrgPlayDetail;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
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
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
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

import app.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

//这是一个关于视频播放界面的Activity
public class PolyvPlayTabActivity extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener, FrgPlayDetail.PlaySourceListener {

    /**
     * 屏幕模式 Enum
     */
    public enum PlayMode {
        /**
         * Each mode carries an int code so it can be stored as an Intent extra; createIntent
         * writes the code under PLAY_MODE.
         */
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;}

        public int getCode() {
            return code;}

        /**
         * Reverse lookup for getCode: 3 gives landScape, 4 gives portrait, and any other code
         * returns null, so callers must handle null.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
            }
            return null;}}

    //Intent操作参数
   //设置一个新的意图，用于视频内容参数的传递
    private static final String PLAY_MODE = "playMode";// 值为PlayMode的code值
    /**
     * 播放参数
     */
    private static final String VALUE = "value";
    //码率参数
    private static final String BIT_RATE = "bitrate";
    //是否立即播放
    private static final String START_NOW = "startNow";
    //是否进行本地播放
    private static final String IS_MUST_FROM_LOCAL = "isMustFromLocal";
    //标题参数
    private static final String Title = "title";
    //这是一个做全局的视图操作的父控件布局
     private RelativeLayout viewLayout = null;
    //视频视图控件
    private PolyvVideoView videoView = null;
     //这是一个播放控制器布局
    private PolyvPlayerMediaController mediaController = null;
    //ImageView控件，视频里面的封面
    private ImageView coverView = null;
    //预览界面的控件
    private PolyvPlayerPreviewView previewView = null;
   //亮度更改视图
     private PolyvPlayerLightView lightView = null;
    //这是一个进行音量控制的视图
    private PolyvPlayerVolumeView volumeView = null;
    //这是一个进度条视图
    private PolyvPlayerProgressView progressView = null;
    //加载进度条，当视频正在加载的时候，就会出现一个这个提醒图标
    private ProgressBar loadingProgress = null;

    // 观看课程定时任务
    private Timer timer = new Timer();

    // 默认返回码
    private static final int REQUEST_PLAY_TAB = 100;
    // 导航栏
    private NavigationTopBarNormal topBar;
    // 播放视频详情Fragment
    private FrgPlayDetail playDetailFragment;
    // 是否是从首页课程列表进入
    private boolean fromHomeList;
    private boolean isPlay = false;
    public boolean isDownLoad = false;
    private boolean arrangeJump = false;
    // 是否需要seek跳转
    private boolean needSeek = true;
    // 保存课堂数据bean
    private SaveProgress saveProgress = new SaveProgress();
    // 保存数据task
    private SaveProgressTask saveTask;

    /***************************************************************/
    // 加载框
    public LoadingDialog presenter = new LoadingDialog(this);

    // 上次学习时间
    private int lastStudyTime;
    // 是否等待
    private int ifWaitCourse;
    // 片长时间
    private int durationSeconds = 0;
    // 点击的行数
    private int listPosition = 0;
    // 手势滑动的目标进度
    private int seekPosition = 0;
    // 当前课程在列表中的位置
    private int courseIndex;

    // 视频地址
    private String videoUrl = "";
    // 课程id
    private String courseId = "";
    // 课程名字
    private String courseName = "";
    // 首页列表来源标记
    public String homeListSource = "";
    // 封面图片Url
    private String coverImageUrl;
    // 课程信息bean
    public CourseInfo courseInfo;
    // 课程详情bean
    public CourseDetail1 courseDetail;
    // 多课程集合
    private List<CourseInfo> courseList;

    // 将结果返回上一界面
    private int resultCode = REQUEST_PLAY_TAB;


    /**********************观课参数********************************/
    // playKey
    private String playKey;
    // 观看时间
    private int watchTime = 0;
    // 停留时间
    private int stayTime;
    // 基础观看时间
    private int baseWatchTime = 0;
    // 是否听课模式
    private boolean listenMode;
    // 本次观看的唯一标识
    private String sessionId = UUID.randomUUID().toString();
    // 是否已上传观看明细 0为没有上传，1为已经上传
    private int studyDetailFlag = 0;

    //这是一个构建意图Intent的方法，用于视频数据的传递
    public static Intent createIntent(Context context, PlayMode playMode, String value, int bitRate, String title, boolean startNow, boolean isMustFromLocal) {
        // The mode goes in as its int code. The start and buildIntent overloads always pass an
        // empty title.
        Intent intent = new Intent(context, PolyvPlayTabActivity.class);
        intent.putExtra(PLAY_MODE, playMode.getCode());
        intent.putExtra(VALUE, value);
        intent.putExtra(BIT_RATE, bitRate);
        intent.putExtra(START_NOW, startNow);
        intent.putExtra(IS_MUST_FROM_LOCAL, isMustFromLocal);
        intent.putExtra(Title,title);
        return intent;
    }


    /**
     * 启动播放
     *
     * @param context  上下文
     * @param playMode 播放模式
     * @param vids     播放参数
     */
    public static void start(Context context, PlayMode playMode, String vids) {
        // Each shorter overload fills one default and delegates: bitrate PolyvBitRate.ziDong, then
        // startNow false, then isMustFromLocal false.
        start(context, playMode, vids, PolyvBitRate.ziDong.getNum());
    }

    /**
     * 启动播放
     *
     * @param context  上下文
     * @param playMode 播放模式
     * @param vids     播放参数
     * @param bitRate  码率数
     */
    public static void start(Context context, PlayMode playMode, String vids, int bitRate) {
        // Delegates with startNow false, so the full overload receives false for both flags.
        start(context, playMode, vids, bitRate, false);
    }

    /**
     * 启动播放
     *
     * @param context  上下文
     * @param playMode 播放模式
     * @param vids     播放参数
     * @param bitRate  码率数
     * @param startNow 是否立即开始播放
     */
    public static void start(Context context, PlayMode playMode, String vids, int bitRate, boolean startNow) {
        // Delegates with isMustFromLocal false.
        start(context, playMode, vids, bitRate, startNow, false);
    }

    /**
     * 启动播放
     * @param context 上下文
     * @param playMode 播放模式
     * @param vids 播放参数
     * @param bitRate 码率数
     * @param startNow 是否立即开始播放
     * @param isMustFromLocal 是否从本地下载目录下进行查找
     */
    public static void start(Context context, PlayMode playMode, String vids, int bitRate, boolean startNow, boolean isMustFromLocal) {
        //这是一个通过构建意图Intent的方法，而来传递视频数据
        //通过跳转到当前播放的Activity页面上
        context.startActivity(createIntent(context, playMode, vids, bitRate, "", startNow, isMustFromLocal));
    }

    //这里是有关视频时间的进行相关配置
    private void loadDuration(CourseInfo courseInfo){
        // Sets durationSeconds, which onPlay uses to decide whether to resume. A positive duration
        // is read as minutes, so 45 gives 2700 seconds. When duration is 0 or negative, a
        // non-empty realduration is parsed by TimeUtils. When both are missing, the result is 0.
        int time = courseInfo.getDuration();
        String realDuration= courseInfo.getRealduration();
        // Both sources are empty, so the length is unknown; with 0, onPlay always seeks to the
        // start.
        if (time == 0 && StringUtils2.isEmpty(realDuration)) {
            durationSeconds = 0;
        } else {
            if (time > 0) {
                // 原有时间
                durationSeconds = time * 60;
            } else {
                // This branch is reached only when time is not positive, so realduration is used
                // only as a fallback.
                if (!StringUtils2.isEmpty(realDuration)) {
                    durationSeconds = (int) TimeUtils.parseTimeToSeconds(realDuration);
                } else {
                    durationSeconds = 0;
                }
            }
        }
    }
    //添加视频视图界面的方法
    private void addFragment() {
        // initView dereferences videoView and mediaController, so findIdAndNew must already have
        // run, as onCreate does. The fragment receives courseSelectListener and this activity as
        // its source listener, which routes course clicks to onCourseClick and source changes to
        // switchSource.
        initView();
        playDetailFragment = new FrgPlayDetail();
        playDetailFragment.setCourseClickListener(courseSelectListener);
        playDetailFragment.setSourceListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_tab, playDetailFragment, "mFrgPlayDetail");
        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved, instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
        // 按16:9生成高度
        PolyvScreenUtils.generateHeight16_9(this);
    }
    /**
     * 通用的Intent构建
     * @param context 上下文
     * @param playMode 播放模式
     * @param vids 播放参数
     */
    public static Intent buildIntent(Context context, PlayMode playMode, String vids) {
        // Same defaults chain as start, but the Intent is returned rather than launched.
        return buildIntent(context, playMode, vids, PolyvBitRate.ziDong.getNum());
    }

    /**
     * 通用的Intent构建
     * @param context 上下文
     * @param playMode 播放模式
     * @param vids 播放参数
     * @param bitRate 码率数
     */
    public static Intent buildIntent(Context context, PlayMode playMode, String vids, int bitRate) {
        // Delegates with startNow false.
        return buildIntent(context, playMode, vids, bitRate, false);
    }

    /**
     * 通用的Intent构建
     * @param context 上下文
     * @param playMode 播放模式
     * @param vids 播放参数
     * @param bitRate 码率数
     * @param startNow 是否立即开始播放
     */
    public static Intent buildIntent(Context context, PlayMode playMode, String vids, int bitRate, boolean startNow) {
        // Always passes an empty title and isMustFromLocal false.
        return createIntent(context, playMode, vids, bitRate, "", startNow, false);
    }

    //这是一个进行视频地址更新的方法
    private void updateVideoUrl(CourseInfo courseInfo) {
        // The mode is read from shared preferences with ApiConstants.getSessionId() as key and true
        // as default. setPlayer writes it.
        listenMode = (Boolean) SharedPreferencesUtil.getData(this, ApiConstants.getSessionId(), true);
        // Both URLs are read before any branch; which one wins depends on the playingTv label set
        // just below.
        String teacherVideoUrl = courseInfo.getTeachervideo();
        String audioVideoUrl = courseInfo.getAudio_url();
        // The label follows the stored mode: true shows 听课 and false shows 看课. The label text is
        // then read back below and in onPlay and switchSource to decide cover visibility and the
        // next mode. The null checks cover a fragment whose view is not yet created.
        if (listenMode && playDetailFragment.playingTv != null) {
            playDetailFragment.playingTv.setText("听课");
        } else if ( !listenMode && playDetailFragment.playingTv != null){
            playDetailFragment.playingTv.setText("看课");
        }
        // 封面图片Url
        if (!StringUtils2.isEmpty(courseInfo.getImagephoto())) {
            // The cover URL changes only when the course has an image path; otherwise the previous
            // course's cover URL stays in place.
            coverImageUrl = MyApplication.getImageBaseUrl() + courseInfo.getImagephoto();
        }
        // 有看课听课
        if (!StringUtils2.isEmpty(teacherVideoUrl) && !StringUtils2.isEmpty(audioVideoUrl)) {
            // 展示封面
            if (playDetailFragment.playingTv != null && "看课".equals((playDetailFragment.playingTv.getText().toString()))){
                // With both URLs present, a 看课 label shows the cover, loads it through Glide and
                // selects the audio URL. Any other label selects the teacher video URL.
                coverView.setVisibility(View.VISIBLE);
                Glide.with(this).load(coverImageUrl).into(coverView);
                videoUrl = courseInfo.getAudio_url();
                } else {
                    videoUrl = courseInfo.getTeachervideo();
                    }
            }
        // 没有看课视频
        else if (StringUtils2.isEmpty(teacherVideoUrl)) {
            // 也没有听课音频
            if (StringUtils2.isEmpty(audioVideoUrl))
                return;
                // With only audio present, audio is used. With neither present, the early return
                // leaves videoUrl at its earlier value, and loadLessonInfo still passes that value
                // to play.
                videoUrl = courseInfo.getAudio_url();
        }
        // 只有看课视频
        else {
             // Only the teacher video exists, so it is used whatever the mode.
             videoUrl = courseInfo.getTeachervideo();
        }
    }

    /**
     * Clears the video view's gesture state and hides all three gesture overlays (progress,
     * volume, light) together.
     */
    private void clearGestureInfo() {
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
        lightView.hide();
    }
    //这是一个进行控件寻找的方法
    private void findIdAndNew() {
        // Binds every player view field. initView, play and the lifecycle methods use these fields
        // without null checks, so this must run first in onCreate.
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        coverView = (ImageView) findViewById(R.id.mp_cover);
        previewView = (PolyvPlayerPreviewView) findViewById(R.id.polyv_player_first_start_view);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        // The controller is given the root layout before it is attached to the video view, so its
        // layout switching has a container to work with.
        mediaController.initConfig(viewLayout);
        videoView.setMediaController(mediaController);
        // The SDK shows and hides this spinner while buffering; play also hides it directly.
        videoView.setPlayerBufferingIndicator(loadingProgress);
    }

    //这是一个进行相关视图初始化的方法
    private void initView() {
        // Turns on the SDK features (ads, teaser, questions, subtitles, preload with 2, marquee).
        // Auto-continue is off so playback always starts from the position decided in onPlay. The
        // gesture detector must be on for the gesture callbacks below to fire.
        topBar = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        topBar.setNavigationTopListener(this);
        videoView.setOpenAd(true);
        videoView.setOpenTeaser(true);
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(false);
        videoView.setNeedGestureDetector(true);
        ((PolyvVideoViewListenerEvent) videoView)
                .setOnPreparedListener(new IPolyvOnPreparedListener2() {
                    @Override
                    public void onPrepared() {
                        // Once prepared, the controller is refreshed and the progress overlay gets
                        // the real duration, so swipe previews are scaled against it.
                        mediaController.preparedView();
                        progressView.setViewMaxValue(videoView.getDuration());
                    }
                });

        videoView.setOnPlayPauseListener(new IjkVideoView.OnPlayPauseListener() {

            @Override
            public void onPlay() {
                Logger.debug("开始");
                // Runs on every play event, so cover visibility always follows the current label:
                // shown for 看课, hidden otherwise.
                if (playDetailFragment.playingTv != null && "看课".equals((playDetailFragment.playingTv.getText().toString()))) {
                    // 展示封面
                    coverView.setVisibility(View.VISIBLE);}
                else {
                    coverView.setVisibility(View.GONE);
                    }

                // Resumes unless the saved point is within the last 30 seconds. For example, with
                // durationSeconds 2700, lastStudyTime 1200 is below 2670, so playback seeks to
                // 1,200,000 ms, while 2690 restarts at 0. Clearing needSeek keeps later play
                // events, such as resuming after a pause, from jumping again. The value read is
                // whatever lastStudyTime holds when this fires.
                if (lastStudyTime < durationSeconds - 30) {
                    if (needSeek) {
                        videoView.seekTo(lastStudyTime * 1000);
                        needSeek = false;
                    }
                    } else {
                        if (needSeek) {
                            videoView.seekTo(0);
                            needSeek = false;
                    }
                }
                // A TimerTask instance cannot be scheduled twice, so each play event creates a
                // fresh one. Cancelling the old task first keeps only one repeating save running.
                if (saveTask != null) {
                    saveTask.cancel();
                    saveTask = new SaveProgressTask();
                } else {
                    saveTask = new SaveProgressTask();
                }
                // The first save runs 20 s after play starts, then every 20 s, on the Timer's
                // background thread.
                timer.schedule(saveTask, 20000, 20000);
            }

            @Override
            public void onPause() {
                Logger.debug("aefasfa", "暂停");
            }

            @Override
            public void onCompletion() {
                Logger.debug("完成");
                // A finished course starts a new viewing session: new sessionId, detail flag 0 and
                // base watch time 0, so the next course's reports do not carry this one's totals.
                sessionId = UUID.randomUUID().toString();
                studyDetailFlag = 0;
                baseWatchTime = 0;
                playNextCourse();
            }
        });

        // Preload start needs no handling here.
        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {

            @Override
            public void onPlay() {
            }
            });

        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Returning true marks every info event as handled.
                return true;
            }});

        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                // Status codes below 60 are shown to the user as a toast; all others are only
                // logged.
                if (status < 60) {
                    Toast.makeText(PolyvPlayTabActivity.this, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Logger.debug(String.format("状态正常 %d", status));
                }
            }
        });

        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(int cause) {
                // Shows the SDK's message for the cause together with the numeric code in a modal
                // dialog that has a single dismiss button.
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(cause) + "(error code " + cause + ")";
                AlertDialog.Builder dialog = new AlertDialog.Builder(PolyvPlayTabActivity.this);
                dialog.setTitle("错误");
                dialog.setMessage(errorMsg);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });

        ((PolyvVideoViewListenerEvent) videoView)
                .setOnErrorListener(new IPolyvOnErrorListener2() {
                    @Override
                    public boolean onError() {
                        // A fixed message is shown for any generic player error; returning true
                        // marks it handled.
                        String errorMsg = "当前视频无法播放，请向管理员反馈(error code 20001)";
                        Toast.makeText(PolyvPlayTabActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

        videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO video) {
                Logger.debug("开始播放视频广告");
            }

            @Override
            public void onClick(PolyvADMatterVO data) {
                // The URL is built only to validate the ad address. A malformed address is logged
                // and nothing opens; a valid one is opened with ACTION_VIEW.
                if (!TextUtils.isEmpty(data.getAddrUrl())) {
                    URL url;
                    try {
                        url = new URL(data.getAddrUrl());
                    } catch (MalformedURLException e) {
                        Logger.error(BaseActivity.TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });

        ((PolyvVideoViewListenerEvent) videoView)
                .setOnCompletionListener(new IPolyvOnCompletionListener2() {
                    // Completion is handled by the play/pause listener's onCompletion instead.
                    @Override
                    public void onCompletion() {
                    }
                });

        // 手势功能：左边调节亮度，右边调节音量，左右滑动调节进度，单击显示或隐藏控制栏
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("LeftUp %b %b brightness %d", touchFlag, volumeChange, videoView.getBrightness(PolyvPlayTabActivity.this)));
                // Each upward step on the left side adds 5 brightness, capped at 100, so 97
                // becomes 100.
                int brightness = videoView.getBrightness(PolyvPlayTabActivity.this) + 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoView.setBrightness(PolyvPlayTabActivity.this, brightness);
                lightView.setViewLightValue(brightness, volumeChange);
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("LeftDown %b %b brightness %d", touchFlag, volumeChange, videoView.getBrightness(PolyvPlayTabActivity.this)));
                // Each downward step removes 5, floored at 0.
                int brightness = videoView.getBrightness(PolyvPlayTabActivity.this) - 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoView.setBrightness(PolyvPlayTabActivity.this, brightness);
                lightView.setViewLightValue(brightness, volumeChange);
            }
        });

        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("RightUp %b %b volume %d", touchFlag, volumeChange, videoView.getVolume()));
                // Right-side steps change volume by 10, capped at 100; for example, 95 becomes
                // 100.
                int volume = videoView.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, volumeChange);
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("RightDown %b %b volume %d", touchFlag, volumeChange, videoView.getVolume()));
                // Floors at 0; for example, 5 becomes 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, volumeChange);

            }
        });

        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("SwipeLeft %b %b", touchFlag, volumeChange));
                // seekPosition accumulates across callbacks, and 0 means "start from the current
                // position". Each intermediate step subtracts 10 s. A result of 0 or below is
                // stored as -1 so the next callback does not reread the current position. For
                // example, 25000 becomes 15000, then 5000, then -1. When volumeChange is true, -1
                // is clamped to 0 and playback seeks there.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (volumeChange) {
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    videoView.seekTo(seekPosition);
                    // 从播放结束状态拉进度条，需要开启播放器
                    if (videoView.isCompletedState()) {
                        // Seeking alone does not resume a completed player, so it is started
                        // explicitly.
                        videoView.start();
                    }
                    // Resets to the sentinel so the next swipe starts from the live position.
                    seekPosition = 0;
                } else {
                    seekPosition -= 10 * 1000;
                    if (seekPosition <= 0) {
                        seekPosition = -1;
                    }
                }
                progressView.setViewProgressValue(seekPosition, videoView.getDuration(), volumeChange, false);
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                Logger.debug(String.format("SwipeRight %b %b", touchFlag, volumeChange));
                // Mirrors the left swipe with +10 s steps capped at the duration. On the final
                // callback, a completed player is restarted only if the target is before the end;
                // a target equal to the duration leaves it finished.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                if (volumeChange) {
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(seekPosition);
                    } else if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                        videoView.seekTo(seekPosition);
                        videoView.start();
                    }
                    seekPosition = 0;
                } else {
                    seekPosition += 10 * 1000;
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.setViewProgressValue(seekPosition, videoView.getDuration(), volumeChange, true);

            }
        });

        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean touchFlag, boolean volumeChange) {
                // The controller is toggled only while the player is in a playback state, so taps
                // during loading or after release do nothing.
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

    //加载课件详情，成功后更新界面并开始播放
    private void loadLessonInfo() {
        // Does nothing without a current course. courseId is preferred, and the course's own id is
        // used only when courseId is empty.
        if (courseInfo == null) {
            return;
        }
        String targetId = courseId;
        if (StringUtils2.isEmpty(targetId)) {
            targetId = courseInfo.getId();
        }
        // The loading dialog is dismissed on both failure and success. On success, the first
        // course in the nested list replaces courseInfo and drives the title, courseId, URL and
        // playback. startNow is fromHomeList, so without it the preview view waits for a tap.
        CourseApi.getCoursewareDetail(targetId, new ResponseCallback<LessonInfo>() {
            @Override
            public void onFailure(ApiError apiError) {
                if (presenter != null) {
                    presenter.dismiss();
                }
            }

            @Override
            public void onSuccess(LessonInfo lessonInfo) {
                if (presenter != null) {
                    presenter.dismiss();
                }
                // Every level of the nested response is checked before get(0); if any level is
                // missing or empty, the whole update is skipped.
                if (lessonInfo != null && lessonInfo.isCode() && lessonInfo.getData() != null && lessonInfo.getData().getData() != null && !lessonInfo.getData().getData().isEmpty() && lessonInfo.getData().getData().get(0) != null) {
                    courseInfo = lessonInfo.getData().getData().get(0);
                    if (playDetailFragment != null) {
                        playDetailFragment.showCourseInfo(courseInfo, listPosition, true);
                    }
                    if (courseInfo != null) {
                        topBar.setTitleName(courseInfo.getName());
                        courseId = courseInfo.getId();
                        // 更新视频地址
                        updateVideoUrl(courseInfo);
                        // 开始播放视频
                        play(videoUrl, 1, fromHomeList, false);
                        // The controller title is set after play, so it shows the refreshed course
                        // name.
                        mediaController.tv_title.setText(courseInfo.getName());
                    }
                }
            }
        });
    }

    //获取上次播放信息（pkey和最后观看时间）
    private void loadLastPlayInfo() {
        // Requests the resume data for courseId using the current courseInfo's study time, so
        // courseInfo must be set first. On success, playKey feeds saveProgress and lastStudyTime,
        // in seconds, feeds onPlay. Failure leaves both values unchanged. This runs alongside
        // loadLessonInfo with no ordering between them.
        CourseApi.getVideoLogPKey(courseId, AppSession.getInstance().getUser().getStudentId(), courseInfo.getStudytime(), new ResponseCallback<LastPlayinfo>() {
            @Override
            public void onFailure(ApiError apiError) {
            }

            @Override
            public void onSuccess(LastPlayinfo lastPlayinfo) {
                if (lastPlayinfo != null && lastPlayinfo.isCode() && lastPlayinfo.getData() != null) {
                    // pkey
                    playKey = lastPlayinfo.getData().getPkey();
                    // 最后观看时间
                    lastStudyTime = lastPlayinfo.getData().getLastPlayInfo().getLaststudytime();
                }
            }
        });
    }

     //这是一个播放下一节课程前的准备
    private void playNextCourse() {
        // Advances through courseList and wraps past the end: with 3 courses, index 2 becomes 3
        // and wraps to 0. With no list, as for a course opened only from the intent, nothing more
        // plays.
        courseIndex++;
        CourseInfo nextCourse = null;
        if (courseList != null && courseList.size() > 0 && courseList.size() > courseIndex) {
            nextCourse = courseList.get(courseIndex);
        } else if (courseList != null) {
            courseIndex = 0;
            nextCourse = courseList.get(courseIndex);
        } else {
            return;
        }
            // Re-arms the one-time resume seek for the next course's first play event.
            needSeek = true;
            courseId = nextCourse.getId();
            loadLastPlayInfo();
            loadLessonInfo();
            if (playDetailFragment != null) {
                // Keeps the fragment's selected tab in step with the course now loading.
                playDetailFragment.selectTab(courseIndex);
            }
    }

    @Override
    public void onBackClick() {
        // Returns the code from the "type" extra, or 100 when it is absent.
        setResult(resultCode);
        finish();
    }

    @Override
    public void rightClick(View v) {
    }

    @Override
    public void switchSource(String pd_url) {
        // 获得每次播放完成视频的基本观看时间
        baseWatchTime += videoView.getWatchTimeDuration();
        // saveProgress reports baseWatchTime plus the view's current watch duration, so the
        // outgoing source's time is added here before playback restarts. Resetting the detail flag
        // makes the next save send 0 again.
        studyDetailFlag = 0;
        // Writes the listen-mode preference that updateVideoUrl reads: false when the label reads
        // 看课, true otherwise.
        if (playDetailFragment.playingTv != null && "看课".equals((playDetailFragment.playingTv.getText().toString()))) {
            SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), false);
        } else {
            SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), true);
        }
            Glide.with(this).load(coverImageUrl).into(coverView);
        // The new source resumes at the same second. For example, 83500 ms becomes 83 s, and
        // onPlay then seeks to 83000 ms because needSeek is set.
        this.lastStudyTime = videoView.getCurrentPosition() / 1000;
        this.needSeek = true;
        this.videoUrl = pd_url;
        // Source switches always start at once with bitrate 1, without the preview.
        play(videoUrl, 1, true, false);
    }


    @Override
    public void onBackPressed() {
        setResult(resultCode);
        finish();
    }

    //这是一个触发横竖屏进行切换的检测监听器
    //横屏或者竖排屏幕都需要进行该控件跟视图的刷新
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The top bar shows only in portrait; landscape gives the player the full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            topBar.setVisibility(View.VISIBLE);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the old fragment from being restored, because
        // addFragment always adds a new one.
        if (savedInstanceState != null) {
            // 删除报错时保存的fragments
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polyv_play_tab);
        try {
            // Any failure reading the extras is logged, and the defaults stay: null course, result
            // code 100, null source.
            courseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseInfo");
            resultCode = getIntent().getIntExtra("type", REQUEST_PLAY_TAB);
            homeListSource = getIntent().getStringExtra("home_list");

        } catch (Exception e) {
            Logger.error(e);
        }
        // Only the exact value "home_list" enables immediate playback in loadLessonInfo.
        if (!StringUtils2.isEmpty(homeListSource) && homeListSource.equals("home_list")) {
            fromHomeList = true;
        }
        // Views are bound before the course fields are used and before addFragment, which needs
        // them.
        findIdAndNew();
        if (courseInfo != null) {
            // The URL preferred by listenMode is tried first, and the other URL is used when it is
            // empty.
            if (listenMode) {
                videoUrl = courseInfo.getTeachervideo();
                if (StringUtils2.isEmpty(videoUrl)) {
                    videoUrl = courseInfo.getAudio_url();
                }
            } else {
                videoUrl = courseInfo.getAudio_url();
                if (StringUtils2.isEmpty(videoUrl)) {
                    videoUrl = courseInfo.getTeachervideo();
                }
            }
            // A fileType of "1" uses the course id; any other value uses its courseware id.
            if ("1".equals(courseInfo.getFileType())) {
                courseId = courseInfo.getId();
            } else {
                courseId = courseInfo.getCoursewareid();
            }
            ifWaitCourse = courseInfo.getIfwaitcourse();
            // 长度时间
            loadDuration(courseInfo);

        }
        // 展示进度条
        showLoading();
       // Adding the fragment also runs initView, so player listeners exist before any course click
       // can call play.
       addFragment();
        // The controller stays hidden here; the gesture click listener shows it once playback
        // starts.
        mediaController.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The repeating save task and the timer are cancelled so no background save runs during
        // teardown. One final save is sent only if an earlier save recorded watch time above 0.
        super.onDestroy();
        if (saveTask != null) {
            saveTask.cancel();
        }
        timer.cancel();
        if (watchTime > 0) {
            saveProgress();
        }
        // The player is destroyed only after the final save has read its position and durations.
        videoView.destroy();
        previewView.hide();
        mediaController.disable();
    }
    // 当屏幕为横屏时，按下返回键变为竖屏播放
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back rotates to portrait and consumes the key instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * @param vid     视频vid
     * @param bitrate 视频码率
     */
    public void play(String vid, int bitrate, boolean startNow, boolean isMp3) {
        // Releases any current playback and resets the overlays before loading vid as the new
        // source. With startNow, loading begins at once; otherwise the preview shows the course
        // cover and loads only when the user taps start.
        videoView.release();
        mediaController.hide();
        loadingProgress.setVisibility(View.GONE);
        previewView.hide();
        progressView.resetMaxValue();
        // 封面图片Url
        if (!StringUtils2.isEmpty(courseInfo.getImagephoto())) {
            coverImageUrl = MyApplication.getImageBaseUrl() + courseInfo.getImagephoto();
        }

        if (startNow) {
            videoView.setVid(vid, bitrate, isMp3);
        } else {
            previewView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    videoView.setVid(vid, bitrate, isMp3);
                }
            });
            previewView.show(vid, courseInfo);
        }
    }
    //显示加载框
    @Override
    public void showLoading() {
        // The dialog is created lazily and dismissed in both loadLessonInfo callbacks.
        if (presenter == null) {
            presenter = new LoadingDialog(this);
        }
        presenter.show();
    }

    /**
     * 定时保存观看进度
     * watchTime 观看的时间，sessionId 当前页面的唯一标识
     */
    class SaveProgressTask extends TimerTask {
        /**
         * Runs on the Timer thread every 20 s while scheduled.
         */
        @Override
        public void run() {
            saveProgress();
        }
    }

    public void saveProgress() {
        // Each call reuses the same SaveProgress object. Positions are in milliseconds and are
        // sent as whole seconds, so 125400 ms becomes "125". The watch time sent is baseWatchTime
        // plus the current source's watch time.
        stayTime = videoView.getStayTimeDuration();
        Logger.debug("" + stayTime);
        watchTime = baseWatchTime + videoView.getWatchTimeDuration();
        Logger.debug("" + watchTime);
        int currentTime = videoView.getCurrentPosition();
        Logger.debug("观看时间", "" + stayTime);
        Logger.debug("当前播放进度", "" + currentTime);
        // playKey comes from loadLastPlayInfo and stays unchanged until another success.
        saveProgress.setPkey(playKey);
        saveProgress.setStudentid(AppSession.getInstance().getUser().getStudentId());
        saveProgress.setTime(currentTime / 1000 + "");
        saveProgress.setStudytime(currentTime / 1000 + "");
        saveProgress.setVideoDuration(courseInfo.getRealduration());
        saveProgress.setCoursewareid(courseId);
        // sessionId identifies one viewing run and is replaced on completion and in the first
        // course-click variant.
        saveProgress.setCurrentID(sessionId);
        saveProgress.setTimestamp(watchTime + "");
        saveProgress.setAccountid(AppSession.getInstance().getUser().getAccountId());
        saveProgress.setCourwarestudytime(courseInfo.getStudytime() + "");
        saveProgress.setCoursewarename(courseInfo.getName());
        // Sends 0 until a save succeeds, then 1, until a new course, source switch or completion
        // resets it.
        saveProgress.setStudetailcount(studyDetailFlag + "");
        CourseApi.saveProgress(saveProgress, new ResponseCallback<SaveResult>() {
            @Override
            public void onFailure(ApiError apiError) {
            }
            @Override
            public void onSuccess(SaveResult saveResult) {
                Logger.debug("保存进度", saveResult.toString());
                // The flag is set only when both the outer and inner results report success.
                if (null != saveResult & saveResult.isCode() && saveResult.getData() != null && saveResult.getData().isCode()) {
                    studyDetailFlag = 1;
                }
            }
        });
    }

    // 课程选择
    private OnCourseClickListener courseSelectListener = new OnCourseClickListener() {
        @Override
        public void onCourseClick(CourseInfo course,View view, List<CourseInfo> courseList, int position, boolean isMp3) {
            // A full switch to a new course: new session, detail flag 0, base time 0, seek
            // re-armed and immediate playback. courseInfo is assigned before loadLastPlayInfo,
            // which reads its study time.
            sessionId = UUID.randomUUID().toString();
            // 新课程上传完成后为0
            studyDetailFlag = 0;
            // 新课程基础学习时间为0
            baseWatchTime = 0;
            // 当前列表课程
            courseIndex = position;
            // 需要跳转课程
            needSeek = true;
            // 从课程列表进入播放课程
            fromHomeList = true;
            // 准备播放课程id
            courseId = course.getId();
            CourseInfo tempCourse = course;
            // 准备播放课程集合
            PolyvPlayTabActivity.this.courseList = courseList;
            PolyvPlayTabActivity.this.courseInfo = tempCourse;
            loadLastPlayInfo();
            loadDuration(course);
            loadLessonInfo();
        }

        @Override
        public void onCourseClick(CourseInfo course,List<CourseInfo> courseList, int position) {
            // This variant updates the course, list, index and id and reloads. It leaves
            // sessionId, studyDetailFlag, baseWatchTime, needSeek and fromHomeList as they were.
            loadDuration(course);
            PolyvPlayTabActivity.this.courseInfo = course;
            CourseInfo tempCourse = course;
            PolyvPlayTabActivity.this.courseList = courseList;
            PolyvPlayTabActivity.this.courseIndex = position;
            // 准备播放课程id
            courseId = course.getId();
            loadLastPlayInfo();
            loadLessonInfo();
        }
    };


}
