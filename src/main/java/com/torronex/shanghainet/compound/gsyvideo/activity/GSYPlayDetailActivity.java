/*
 * Plays one courseware video and keeps its study progress in step with a local table and the
 * server. onCreate reads the course from the intent, adds the lesson fragment and calls
 * loadCourseDetail. Its success path fills the course fields, sets the duration, rebuilds the
 * player and ends in queryLocalProgress, which either takes progress from the local row or fetches
 * the pkey and adds that row. Once playback starts, a one-second timer counts watch time, sends
 * progress to the server every 120 ticks and writes it locally every 20; onReset and onDestroy
 * send one more save. With from type 1, saves and a 95% watch check also trigger a period action
 * whose results go out as broadcasts.
 */
package com.torronex.shanghainet.compound.gsyvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import core.app.AppSession;
import app.common.ui.dialog.LoadingDialog;
import app.util2.ApiConstants;
import app.api.CourseApi;
import app.api.CourseListApi;
import app.dao.schedule.ScheduleCourse;
import app.dao.schedule.ScheduleCourseManager;
import app.net.api.ResponseCallback;
import app.player.model.VideoItem;
import app.util.StringUtils2;
import app.util.TimedTaskScheduler;
import app.util.Toaster;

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
import com.torronex.shanghainet.compound.gsyvideo.base.GSYVideoPlayBaseActivity;
import com.torronex.shanghainet.compound.gsyvideo.fragment.FrgVideoDetail;
import com.torronex.shanghainet.compound.polyv.model.PolyvEvent;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.ActivityStack;
import com.torronex.shanghainet.compound.utils.TimeUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.util.PolyvScreenUtils;
import com.easefun.polyvsdk.util.SharedPreferencesUtil;
import com.jiang.gsvvideoplayer.view.SelfStandardGSYVideoPlayer;

import app.util.Logger;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GSYPlayDetailActivity extends GSYVideoPlayBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener, FrgVideoDetail.PlayUrlListener, FrgVideoDetail.LessonListener {
    public static final String EXTRA_FROM ="from";
    public static final String EXTRA_TASK_ID ="taskid";
    public static final String BACK_HOME = "回到首页";
      @Bind(R.id.nav_main_top)
    NavigationTopBarNormal navMainTop;

    private SaveProgressTask saveTask;
    /**
     * One request object that every saveProgress call reuses; each call overwrites its fields
     * before sending.
     */
    private SaveProgress saveProgress = new SaveProgress();
    private int playCount = 0;
    // 本地上次播放的时间
    private int localLastTime;
    // 本地上次播放的时间戳
    private int localLastTimestamp;
    // 来源
    private int fromType;
    private String taskId;
    // 上次播放进度
    private String pkey;
    /**
     * Resume position in seconds. It comes from the course detail, is replaced by a larger local
     * position, and is set to the current position before a URL switch; onStarted seeks to it.
     */
    private int lastPlayTime;

    /**
     * Copied from the course's ifmp3 value; 1 makes applyCourseInfo set videoType to 1.
     */
    private int mp3Flag;
    private int waitCourseFlag;
    private FrgVideoDetail videoDetailFragment;
    /**
     * Starts as the intent's CourseInfo and is replaced by the first entry of the detail response;
     * refreshPlayer and saveProgress read it without a null check.
     */
    public CourseInfo courseInfo;
    private String teacherVideoUrl = "";
    private String courseId = "";
    private String studyTime = "";

    /**
     * Stays true until onStarted applies a start seek; lesson and URL changes set it again so the
     * next start seeks anew.
     */
    private boolean needSeek = true;
    private boolean lessonChanged = false;
    public boolean hasCourseData = false;

    public LoadingDialog loadingHelper = new LoadingDialog(this);
    /**
     * Seconds: minutes times 60, or parsed realduration, or the player's duration when still 0 at
     * start.
     */
    private int totalDuration = 0;//video's total duration

    /**
     * Returned as the activity result on back; read from the intent's "type" extra, default 100.
     */
    private int resultCode = 100;
    private int totalWatchTime = 0;
    /**
     * Watch seconds banked from earlier URLs in the same session; added to getPlayingSeconds() on
     * save and zeroed whenever a new currentId is made.
     */
    private int accumulatedWatchTime = 0;
    /**
     * Session id sent with every save; renewed on lesson change and on player reset.
     */
    private String currentId = UUID.randomUUID().toString();
    /**
     * Sent as studetailcount: 0 until a save succeeds in the session, then 1.
     */
    private int studyDetailCount = 0;
    private int lessonIndex = 0;
    private String imageUrl;
    ScheduledThreadPoolExecutor saveExecutor = null;
    ScheduledThreadPoolExecutor progressExecutor = null;
    /**
     * Watched seconds, seeded as a percentage of totalDuration and raised by one each timer tick;
     * compared with 95% of totalDuration.
     */
    private double allWatchTime = 0;
    /**
     * Assigned in queryLocalProgress; saveLocalProgress and saveProgress call it, so they need
     * that method to have run.
     */
    private ScheduleCourseManager progressDao;

    @Bind(R.id.view_player)
    SelfStandardGSYVideoPlayer viewPlayer;
    @Bind(R.id.fl_tab)
    FrameLayout flTab;

    /**
     * Each run sends a save of the live position (isLast false).
     */
    class SaveProgressTask extends TimerTask {
        @Override
        public void run() {
            saveProgress(false);      //保存进度
        }
    }

    /**
     * 视频类型
     */
    private int videoType = 0;
    private boolean isWatchingMode;
    /**
     * Scheduler tag of the play timer; releaseAll and onDestroy pause and cancel by the same tag.
     */
    private String timerTag = "savePrg";

    /**
     * Ticks counted by the play timer; nothing in this class resets it, so the 120 and 20 tick
     * marks keep counting across plays.
     */
    private int timeCount = 0;
    private int saveIntervalTicks = 120;
    private int reportIntervalTicks = 20;

    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveProgress(false);
        }
    };

    Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            saveLocalProgress();
        }
    };
    /**
     * Shuts down any earlier executor and starts a one-thread one that runs saveRunnable every 120
     * seconds after a first 120-second delay.
     */
    private void startSaveTimer() {
        if (saveExecutor != null) {
            saveExecutor.shutdown();
            saveExecutor = null;
        }
        saveExecutor = new ScheduledThreadPoolExecutor(1);
        saveExecutor.scheduleAtFixedRate(saveRunnable, 120, 120, TimeUnit.SECONDS);
    }
    /**
     * Same pattern as startSaveTimer with reportRunnable at a 20-second rate.
     */
    private void startReportTimer() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(reportRunnable, 20, 20, TimeUnit.SECONDS);

    }

    /**
     * Writes the current position and the stored day value plus 20 back to the local row. E.g. day
     * 40 and position 95000 ms give a row with period 95 and day 60, so day grows by the 20-second
     * report interval.
     */
    private void saveLocalProgress() {

        // Needs a local row for courseId; findByName's result is used directly.
        int localPeriod = progressDao.findByName(courseId).getDay();
        int localPeriod2 = getCurrentPosition() / 1000;
        progressDao.updateCourse(new ScheduleCourse(courseId, localPeriod2, localPeriod + 20, pkey, ""));
    }

    /**
     * Registers a callback under timerTag at 1000 ms. Each firing adds one to timeCount and
     * allWatchTime, saves to the server on every 120th tick and writes locally on every 20th,
     * where from type 1 also runs the 95% check. E.g. tick 240 does both.
     */
    private void startPlayTimer() {
        TimedTaskScheduler.getInstance().scheduleCounted(timerTag, 1000L, -1L, new TimedTaskScheduler.TaskCallback() {
            @Override
            public void onFire(String tag) {
                Log.e("-TIMETEST", "ITimer: TIME_COUNT: TIME_COUNT mAllWatchTime: " + allWatchTime);
                timeCount++;
                allWatchTime++;
                //save timer
                if (timeCount % saveIntervalTicks == 0) {
                    saveProgress(false);
                }
                //report timer
                if (timeCount % reportIntervalTicks == 0) {
                    //save to local db
                    saveLocalProgress();
                    if (fromType == 1) {
                        checkAndReportComplete();
                    }
                }
            }
        });
    }

    /**
     * 根据CourseInfo中的播放百分比计算已观看时长
     */
    private void initWatchTimeFromPercent() {
        // The last character of playpercentage is cut off before parsing, so "45%" with 600 s
        // gives 600*45/100 = 270.0 s. A non-numeric remainder makes parseInt throw.
        String playPercentage = courseInfo.getPlaypercentage();
        if (!StringUtils2.isEmpty(playPercentage)) {
            int count = Integer.parseInt(playPercentage.substring(0, playPercentage.length() - 1));
            allWatchTime = totalDuration * count * 1.0 / 100;
        }
    }


    private static final String EXTRA_KEY_PLAY_MODE = "playMode";
    private static final String EXTRA_KEY_VID_OR_PATH = "value";
    private static final String EXTRA_KEY_BITRATE = "bitrate";
    private static final String EXTRA_KEY_TITLE = "title";
    private static final String EXTRA_KEY_START_NOW = "startNow";
    private static final String EXTRA_KEY_IS_MUST_FROM_LOCAL = "isMustFromLocal";

    /**
     * Each mode's code is what createIntent stores under the playMode extra (3 or 4).
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }



    /**
     * Uses the ziDong bitrate number as the default bitrate.
     */
    public static Intent createDefaultIntent(Context context, PlayMode playMode, String vid) {
        return createDefaultIntent(context, playMode, vid, PolyvBitRate.ziDong.getNum());
    }

    public static Intent createDefaultIntent(Context context, PlayMode playMode, String vid, int bitrate) {
        return createDefaultIntent(context, playMode, vid, bitrate, false);
    }

    /**
     * Passes an empty title and isMustFromLocal false.
     */
    public static Intent createDefaultIntent(Context context, PlayMode playMode, String vid, int bitrate, boolean startNow) {
        return createIntent(context, playMode, vid, bitrate, "", startNow, false);
    }

    /**
     * Packs each argument into an extra under its EXTRA_KEY_ name, with the play mode stored as
     * its code.
     */
    public static Intent createIntent(Context context, PlayMode playMode, String videoIdOrPath, int bitrate, String title, boolean startNow, boolean isMustFromLocal) {
        Intent intent = new Intent(context, GSYPlayDetailActivity.class);
        intent.putExtra(EXTRA_KEY_PLAY_MODE, playMode.getCode());
        intent.putExtra(EXTRA_KEY_VID_OR_PATH, videoIdOrPath);
        intent.putExtra(EXTRA_KEY_BITRATE, bitrate);
        intent.putExtra(EXTRA_KEY_START_NOW, startNow);
        intent.putExtra(EXTRA_KEY_IS_MUST_FROM_LOCAL, isMustFromLocal);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        return intent;
    }

    public static void start(Context context, PlayMode playMode, String vid) {
        start(context, playMode, vid, PolyvBitRate.ziDong.getNum());
    }

    public static void start(Context context, PlayMode playMode, String vid, int bitrate) {
        start(context, playMode, vid, bitrate, false);
    }

    public static void start(Context context, PlayMode playMode, String vid, int bitrate, boolean startNow) {
        start(context, playMode, vid, bitrate, startNow, false);
    }

    public static void start(Context context, PlayMode playMode, String vid, int bitrate, boolean startNow, boolean isMustFromLocal) {
        context.startActivity(createIntent(context, playMode, vid, bitrate, "", startNow, isMustFromLocal));
    }

    /**
     * courseId takes the first non-blank of coursewareid, id and courseid; e.g. blank coursewareid
     * and id "12" give "12". An exception is logged, and the fields after the failing read keep
     * their defaults.
     */
    private void readIntentExtras() {
        try {
            courseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseInfo");
            resultCode = getIntent().getIntExtra("type", 100);
            if (courseInfo != null) {
                courseId = !StringUtils2.isBlank(courseInfo.getCoursewareid()) ? courseInfo.getCoursewareid()
                        : !StringUtils2.isBlank(courseInfo.getId()) ? courseInfo.getId() : courseInfo.getCourseid();
            }
            fromType = getIntent().getIntExtra("from", 0);
            taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * Does nothing without a courseInfo; an empty courseId falls back to courseInfo's id.
     */
    private void loadCourseDetail() {
        if (courseInfo == null) {
            return;
        }
        String id = courseId;
        if (StringUtils2.isEmpty(id)) {
            id =  courseInfo.getId();
        }
        CourseApi.getCoursewareDetail(id, new ResponseCallback<LessonInfo>() {

            @Override
            public void onSuccess(LessonInfo value) {
                // Callbacks can arrive after the activity is closing, so they stop before touching
                // views or the dialog.
                if (isDestroyed() || isFinishing()) return;

                if (value == null || !value.isCode()) {
                    if (loadingHelper != null) loadingHelper.dismiss();
                    Toaster.showGlobal( "详情获取失败");
                    return;
                }
                if (null != value.getData() && null != value.getData().getData()) {
                    if (value.getData().getData().size() > 0) {
                        hasCourseData = true;
                    }
                }
                if (null == value.getData() || null == value.getData().getData() || value.getData().getData().isEmpty()) {
                    if (loadingHelper != null) loadingHelper.dismiss();
                    Toaster.showGlobal( "详情获取失败");
                    return;
                }
                // Only the first entry of the list is used as the new course.
                courseInfo = value.getData().getData().get(0);
                //当视频更换时,刷新课件的目录lesson下标
                if (videoDetailFragment != null) {
                    videoDetailFragment.showCourse(courseInfo,lessonIndex);
                }
                // A missing name stops the chain here, leaving title, player and progress as they
                // were.
                if (courseInfo == null || StringUtils2.isEmpty(courseInfo.getName())) return;
                // 设置标题
                navMainTop.setTitleName(courseInfo.getName());
                // 课程ID
                courseId = courseInfo.getId();
                mp3Flag = courseInfo.getIfmp3();
                applyCourseInfo(courseInfo);
                // Duration must be set before initWatchTimeFromPercent, which multiplies by
                // totalDuration.
                setVideoDuration(courseInfo.getDuration(),courseInfo.getRealduration());
                initWatchTimeFromPercent();
                refreshPlayer(false);
                studyTime = courseInfo.getStudytime();
                waitCourseFlag = courseInfo.getIfwaitcourse();
                // lastPlayTime is set before queryLocalProgress so it can be compared with the
                // local position.
                lastPlayTime =  courseInfo.getLastplaytime();
                queryLocalProgress();
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) return;

                if (loadingHelper != null) loadingHelper.dismiss();
                Toaster.showGlobal( "详情获取失败");
            }
        });
    }

    /**
     * A positive duration is minutes and wins; otherwise a non-empty realduration is parsed to
     * seconds; with neither the total is 0. E.g. duration 10 gives 600.
     */
    private void setVideoDuration(int duration, String realduration) {
        if (duration != 0 || StringUtils2.isEmpty(realduration)) {
            if(duration>0){
                totalDuration = duration*60;
            }else{
                if (!StringUtils2.isEmpty(realduration)) {
                    totalDuration = (int) TimeUtils.parseTimeToSeconds(realduration);
                } else {
                    totalDuration = 0;
                }
            }
        } else if (!StringUtils2.isEmpty(realduration)) {
            totalDuration = (int) TimeUtils.parseTimeToSeconds(realduration);
        } else {
            totalDuration = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops the saved fragment state before super.onCreate so no old FrgVideoDetail is
            // restored; addFragment always adds a new one.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_gsy_play_detail);
        // Views must be bound before addFragment, whose initView uses navMainTop; intent extras
        // must be read before addFragment (fromType) and loadCourseDetail (courseInfo, courseId).
        ButterKnife.bind(this);
        readIntentExtras();
        addFragment();
        loadCourseDetail();
    }

    /**
     * Empty handler; it gives this registered activity a subscriber method, which EventBus
     * requires of every object it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PolyvEvent event) {
    }

    private void addFragment() {
        //填充点播界面内容
        initView();
        videoDetailFragment = new FrgVideoDetail();
        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        videoDetailFragment.setArguments(args);
        videoDetailFragment.setPlayUrlListener(this);
        videoDetailFragment.setLessonListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_tab, videoDetailFragment, "mFrgPlayDetail");
        // Allows the add even if the activity state was already saved.
        transaction.commitAllowingStateLoss();
        PolyvScreenUtils.generateHeight16_9(this);//宽屏的高度
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStack.getInstance().setCurrentActivity(this);
    }

    /**
     * 根据课程信息设置播放地址和视频类型
     *
     * @param myCourseInfo
     */
    private void applyCourseInfo(CourseInfo myCourseInfo){
        // Reads the watch-mode flag stored under the session id, defaulting to true, and sets
        // videoType from mp3Flag: 1 gives 1, any other value 0.
        isWatchingMode = (boolean)SharedPreferencesUtil.getData(this, ApiConstants.getSessionId(), true);
        String videoUrl = myCourseInfo.getTeachervideo();
        if (mp3Flag == 1) {
            videoType = 1;
        }else{
            videoType = 0;
        }
        teacherVideoUrl = videoUrl;

    }

    private void initView() {
        navMainTop.setNavigationTopListener(this);
        navMainTop.setBackHomeShown(true);
        // Closes all activities except home and posts a "首页" event.
        navMainTop.setBackHomeListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 跳转主页面
                ActivityStack.getInstance().finishAllExceptHome();
                EventBus.getDefault().post(new PolyvEvent("首页"));
            }
        });
    }
    /**
     * Without a local row for courseId the pkey is fetched from the server and the row is added in
     * that callback. With a row, its period and teacher values give the local position and pkey.
     */
    private void queryLocalProgress() {

        progressDao = ScheduleCourseManager.getInstance();
        boolean canQuery = progressDao.contains(courseId);
        if (!canQuery) {
            // 数据库本地没有记录
            Logger.debug("查询数据库本地没有记录-----------", new Object[]{});

            queryLastPlayInfo(true);
            Log.e("-TEST", "查询数据库本地没有记录");

        } else {
            if (isDestroyed() || isFinishing()){ return;}
            if (loadingHelper != null) loadingHelper.dismiss();

            ScheduleCourse scheduleCourse = progressDao.findByName(courseId);
            // 获取上次播放时间
            localLastTime = scheduleCourse.getPeriod();
            // getPKey
            pkey = scheduleCourse.getTeacher();

            // When the server position is ahead of the local one, the server wins: its value goes
            // into day and period is zeroed. Otherwise the local row supplies position and stored
            // total. The pkey comes from the local row either way.
            if (lastPlayTime > localLastTime) {
                // E.g. server 300 and local 120: the row gets day 300 and period 0, and no
                // catch-up save runs.
                localLastTime = lastPlayTime;
                scheduleCourse.setDay(lastPlayTime);
                scheduleCourse.setPeriod(0);
                progressDao.updateCourse(scheduleCourse);
            } else{
                localLastTimestamp = scheduleCourse.getDay();
                // A blank pkey shows a message and closes only when nothing is playing; playback
                // that is already running continues.
                if(StringUtils2.isBlank(pkey)) {
                    Toaster.showGlobal( "暂时无法播放，请从新打开");
                    if (!isPlaying()) {
                        finish();
                        return;
                    }
                }
                Logger.debug("数据库",  new Object[]{"查询数据库本地有记录--mLocalLastTime = " + localLastTime + "mLocalLastTimestamp" + localLastTimestamp});
                Log.e("-TEST", "mLocalLastTime: " + localLastTime + " mLocalLastTimestamp: " + localLastTimestamp);
                // E.g. server 120 and local 500: the local 500 becomes the resume point.
                if (localLastTime > 0) {
                    lastPlayTime = localLastTime;
                }
                if (localLastTimestamp > 0) {
                    // Sends the stored local position and total to the server as an isLast save.
                    saveProgress(true);
                }
            }
        }

    }
    /**
     * 更新上次播放进度
     **/
    private void queryLastPlayInfo(final boolean isLast) {
        // Asks the server for this student's pkey for the courseware. With isLast true, a new
        // local row is added with lastPlayTime as position and day 0; saveLocalProgress and
        // saveProgress later read and update it.
        CourseApi.getVideoLogPKey(courseId, AppSession.getInstance().getUser().getStudentId(), studyTime, new ResponseCallback<LastPlayinfo>() {

            @Override
            public void onSuccess(final LastPlayinfo value) {
                if (isDestroyed() || isFinishing()) return;

                if (loadingHelper != null) loadingHelper.dismiss();
                if (null == value || !value.isCode() || null == value.getData()) {
                    // On an error response with a known pkey only a message is shown; without one
                    // the activity closes unless a video is playing.
                    if (!StringUtils2.isBlank(pkey)) {
                        Toaster.showGlobal( "详情获取失败");

                    } else {
                        Toaster.showGlobal( "暂时无法播放，请从新打开");
                        if (isPlaying()) {
                            Toaster.showGlobal( "详情获取失败");
                        } else {
                            finish();
                        }
                    }
                    return;
                }
                pkey = value.getData().getPkey();
                if (StringUtils2.isBlank(pkey)) {
                    Toaster.showGlobal( "暂时无法播放，请从新打开");
                    if (!isPlaying()) {
                        finish();
                        return;
                    }
                }
                Logger.debug("上次进度", lastPlayTime + "");
                if (isLast) {
                    // This add runs even when the pkey is blank while playing.
                    progressDao.add(new ScheduleCourse(courseId, lastPlayTime, 0, pkey, ""));
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) return;

                if (loadingHelper != null) loadingHelper.dismiss();
                // A network failure closes the activity only when there is no pkey and nothing is
                // playing.
                if (StringUtils2.isBlank(pkey)) {
                    Toaster.showGlobal( "暂时无法播放，请从新打开");
                    if (!isPlaying()) {
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void onBackClick() {
        setResult(resultCode);
        finish();
    }

    @Override
    public void rightClick(View view) {

    }


















    /**
     * 弹出期次学习测试
     */
    public void showPeriodDialog() {
        Log.e("-SAVE", "getPop");
        // Broadcasts "loading" with state false and the response's code flag as refresh, then
        // "period_dialog" with the complete-model list and task id when the response carries one.
        // Failure only clears loading.
        CourseListApi.triggerAction(courseId,taskId,new ResponseCallback<PeriodActionBean>() {
            @Override
            public void onSuccess(PeriodActionBean value) {
                Intent intentLoading = new Intent("loading");
                intentLoading.putExtra("state", false);
                intentLoading.putExtra("refresh", value.isCode());
                sendBroadcast(intentLoading);
                if (value.getData() != null && value.getData().getData() != null && value.getData().getData().getCompleteModel() != null) {
                    ArrayList<PeriodDetails> data = value.getData().getData().getCompleteModel();
                    Intent intent = new Intent("period_dialog");
                    intent.putExtra("data", data);
                    intent.putExtra("taskid", taskId);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                Intent intentLoading = new Intent("loading");
                intentLoading.putExtra("state", false);
                sendBroadcast(intentLoading);
            }
        });
    }

    // 观看时长超过总时长的95%时弹出期次学习测试
    public void checkAndReportComplete() {
        // E.g. totalDuration 600 gives a 570.0 s threshold. With totalDuration 0 any positive
        // watch time passes. Nothing records that it fired, so every later 20th tick calls
        // showPeriodDialog again.
        if (allWatchTime > totalDuration * 1.0 * 0.95) {
            showPeriodDialog();
        }
    }

    @Override
    public void showLoading() {
        // Creates a dialog if the field was cleared, then shows it.
        if (loadingHelper == null) loadingHelper = new LoadingDialog(this);
        loadingHelper.show();
    }






    @Override
    public void onLessonSelected(ChoiceLesson lesson, int index) {

        // Starts a new study session for the chosen lesson: new id, counters zeroed and seek
        // re-armed, then courseId is switched and loadCourseDetail rebuilds the player and
        // progress state.
        this.currentId = UUID.randomUUID().toString();
        this.studyDetailCount = 0;
        this.accumulatedWatchTime = 0;
        lessonChanged = true;
        needSeek = true;

        this.lessonIndex = index;
        this.courseId =  lesson.getCoursewareid();
        loadCourseDetail();
    }

    @Override
    public void onUrlSelected(String url) {
        Log.e("-TIMETEST", "updateVid " + "getWatchTimeDuration(): " + getPlayingSeconds()
                + "   current_time: " + accumulatedWatchTime);
        // Banks seconds played under the old URL; e.g. 40 played plus 100 banked gives 140.
        accumulatedWatchTime = getPlayingSeconds() + accumulatedWatchTime;
        studyDetailCount = 0;

        if (videoDetailFragment.playingView != null) {
            String text = videoDetailFragment.playingView.getText().toString();
            // Stores the watch-mode flag under the session id: false when the fragment's playing
            // view reads 看课, true otherwise or when there is no view.
            if ("看课".equals(text)) {
                SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), false);
            } else {
                SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), true);
            }
        } else {
            SharedPreferencesUtil.saveData(this, ApiConstants.getSessionId(), true);
        }

        // The new URL resumes at the same second, since needSeek is set again.
        lastPlayTime = getCurrentPosition() / 1000;
        needSeek = true;
        teacherVideoUrl = url;
        refreshPlayer(true);
    }
    /**
     * videoType 0 builds an item with no second URL, and 1 passes the URL twice; any other type
     * returns with the player unchanged. imageUrl is updated only when the course has an image
     * path.
     */
    public void refreshPlayer(boolean autoStartPlay){
        String imgUrl = MyApplication.getBaseUrl()+courseInfo.getImagephoto();
        VideoItem videoItem = null;
        if (videoType == 0) {
            videoItem = new VideoItem(0, teacherVideoUrl, null,courseInfo.getName(),imgUrl);
        } else if (videoType == 1) {
            videoItem = new VideoItem(1, teacherVideoUrl, teacherVideoUrl,courseInfo.getName(),imgUrl);
        }

        if(videoItem == null) {
            return;
        }
        playSingle(viewPlayer, videoItem, autoStartPlay);
        if (!StringUtils2.isEmpty(courseInfo.getImagephoto())) {

            imageUrl = MyApplication.getBaseUrl()+ courseInfo.getImagephoto();
        }
    }
    public void saveProgress(boolean isLast) {
        int seconds =0;
        // isLast true re-sends the local row's position and stored total. False sends the live
        // state: played plus banked seconds as timestamp and the position converted from ms to s.
        // E.g. 30 played, 90 banked, 125400 ms give timestamp 120 and time 125.
        if (isLast) {
            //设置上次播放时间
            saveProgress.setTimestamp(localLastTimestamp + "");
            saveProgress.setTime(String.valueOf(localLastTime));
            saveProgress.setStudytime(String.valueOf(localLastTime));
            Log.e("-TEST", "mLocalLastTimestamp: " + localLastTimestamp + " mLocalLastTime: " + localLastTime +" mLocalLastTime: " + localLastTime);
        } else {
            totalWatchTime = getPlayingSeconds() + accumulatedWatchTime;
            //设置当前播放时间
            seconds = getCurrentPosition();
            saveProgress.setTimestamp(totalWatchTime + "");
            saveProgress.setTime(String.valueOf(seconds / 1000));
            saveProgress.setStudytime(String.valueOf(seconds / 1000));
            Log.e("-TEST", "mWatchTimeDuration: " + totalWatchTime + " mCurrentPosition: " + seconds);
        }
        if (pkey == null) {
            pkey = courseInfo.getPkey();
        }
        saveProgress.setPkey(pkey);
        saveProgress.setStudentid(AppSession.getInstance().getUser().getStudentId());
        saveProgress.setVideoDuration(courseInfo.getRealduration());
        saveProgress.setCoursewareid(courseId);
        saveProgress.setCurrentID(currentId);
        saveProgress.setAccountid(AppSession.getInstance().getUser().getAccountId());
        saveProgress.setCourwarestudytime(courseInfo.getStudytime() + "");
        saveProgress.setCoursewarename(courseInfo.getName());
        saveProgress.setStudetailcount(studyDetailCount + "");

        // With from type 1 a loading state is broadcast here and cleared by the callback or by the
        // period action.
        if (fromType == 1) {
            Intent intentLoading = new Intent("loading");
            intentLoading.putExtra("state", true);
            sendBroadcast(intentLoading);
        }
        Logger.debug("-SAVETIME_BEGAIN"+"isLast= "+isLast+"  --------"+saveProgress.toString());

        // The local row is written before the request, with day reset to 0, so the position is
        // kept even if the request fails.
        if (isLast) {
            progressDao.updateCourse(new ScheduleCourse(courseId,localLastTime, 0, pkey, ""));
        } else {
            progressDao.updateCourse(new ScheduleCourse(courseId,seconds / 1000, 0, pkey, ""));
        }
        Log.e("-SAVE", "saveVideoProgress");
        CourseApi.saveProgress(saveProgress, new ResponseCallback<SaveResult>() {
            @Override
            public void onSuccess(SaveResult value) {
                Logger.debug("保存进度"+"------"+"isLast= "+isLast+"  --------"+value);
                if (null != value && value.isCode() && null != value.getData() && value.getData().isCode()) {
                    // Later saves in the same session send a count of 1.
                    studyDetailCount = 1;
                    if (fromType == 1) {
                        showPeriodDialog();
                    }
                } else {
                    if (fromType == 1) {
                        Intent intentLoading = new Intent("loading");
                        intentLoading.putExtra("state", false);
                        sendBroadcast(intentLoading);
                    }
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (fromType == 1) {
                    Intent intentLoading = new Intent("loading");
                    intentLoading.putExtra("state", false);
                    sendBroadcast(intentLoading);
                }
            }
        });
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
        Logger.debug("暂停");
        // Pauses the play timer so watch seconds stop counting while released.
        TimedTaskScheduler.getInstance().pauseTask(timerTag);
    }


    @Override
    public void onStarted() {
        super.onStarted();
        Log.e("-TEST", "onPlayStart");
        // Fills the total from the player when the course gave no duration.
        if (totalDuration == 0) {
            totalDuration = getDuration();
        }
        // A resume point more than 5 s before the end is sought once, with 0 mapped to 1000 ms; a
        // point nearer or past the end starts at 0. E.g. total 600: last 598 starts at 0, last 120
        // seeks to 120000 ms.
        if (lastPlayTime < totalDuration - 5) {
            if (needSeek) {
                if (lastPlayTime == 0) {
                    setSeekOnStart(1000);
                    Log.e("-TEST", "seekTo: 1000");
                } else {
                    setSeekOnStart(lastPlayTime * 1000);
                    Log.e("-TEST", "seekTo: " + lastPlayTime * 1000);
                }
                needSeek = false;
            }
        } else {
            if (needSeek) {
                setSeekOnStart(0);
                needSeek = false;
            }
        }
        //开始计时数据
        startPlayTimer();
    }

    @Override
    public void onReset() {
        super.onReset();
        Logger.debug("结束");
        // Ends the session before saving, so the save carries the new id, count 0 and only the
        // current play seconds.
        currentId = UUID.randomUUID().toString();
        studyDetailCount = 0;
        accumulatedWatchTime = 0;
        saveProgress(false);
    }
    @Override
    public void onBackPressed() {
        // Returns the same result code as the top bar's back button.
        setResult(resultCode);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the last save so no tick runs after destruction. The save
        // is skipped when getPlayingSeconds() is 0 or less.
        TimedTaskScheduler.getInstance().cancelTask(timerTag);
        int currentPosition = getPlayingSeconds();
        if (currentPosition > 0) {
            saveProgress(false);
        }
        // Removes the activity from the stack and EventBus after the final save.
        ActivityStack.getInstance().remove(this);
        EventBus.getDefault().unregister(this);
    }
}
