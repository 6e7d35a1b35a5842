/*
 * Runs the main screen. A bottom tab bar, with this activity as its listener, swaps four lazily
 * created fragments in one container and reconfigures the top bar; visitors get a login prompt
 * instead of the course, study and mine tabs. onCreate must run initView before setupHomeTab, and
 * the EventBus and receiver registrations it makes are released in onDestroy. A period broadcast
 * feeds a list to showNextPeriodDialog, which shows one PeriodDialog at a time, each dismissal
 * pulling the next. A home-tab PolyvEvent sets pendingHomeRefresh, which onResume turns into a
 * return to a refreshed home tab.
 */
package com.torronex.shanghainet.compound.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import core.app.AppSession;
import app.util.StringUtils2;
import app.util.Toaster;
import app.common.ui.dialog.LoadingDialog;

import app.util.Logger;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.PeriodDetails;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnVideoControlListener;
import com.torronex.shanghainet.compound.polyv.model.PolyvEvent;
import com.torronex.shanghainet.compound.service.HomeKeyBroadCastReceiver;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.activity.search.AtySearch;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgHomePagerV1;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgMySelf;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgSelectClass;
import com.torronex.shanghainet.compound.ui.fragment.home.FrgStudyClass;
import com.torronex.shanghainet.compound.ui.view.NavigationBarMain;
import com.torronex.shanghainet.compound.ui.view.NavigationBarMainTop;
import com.torronex.shanghainet.compound.ui.view.PeriodDialog;
import com.torronex.shanghainet.compound.ui.view.PromptDialog;
import com.torronex.shanghainet.compound.utils.ActivityStack;
import com.torronex.shanghainet.compound.utils.AppUpdater;
import com.torronex.shanghainet.compound.utils.PrefsUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页底部菜单
 */
public class AtyHomePager extends BiBaseActivity implements OnVideoControlListener {

    /**
     * Boolean extra read by readVisitorFlag; when it is absent the value is false, so every tab
     * opens normally.
     */
    public static final String EXTRA_IS_VISITOR = "isvisitor";
    /**
     * Action for the local broadcasts handled by taskReceiver; the intent carries the period list
     * as the serializable "data" extra and a task id as "taskid".
     */
    public static final String ACTION_PERIOD_DIALOG = "period_dialog";

    private NavigationBarMain navigationBottom;
    private ToggleButton centerButton;

    /**
     * Each fragment stays null until its tab is first shown and is then reused for the life of the
     * activity.
     */
    private FrgHomePagerV1 homeFragment;
    private FrgStudyClass studyClassFragment;
    private FrgMySelf mySelfFragment;
    private FrgSelectClass selectClassFragment;

    /**
     * Time of the previous back press in ms; because it starts at 0, the first press always shows
     * the exit hint.
     */
    long lastBackPressTime = 0;
    /**
     * APK waiting for install permission; onActivityResult installs it once permission is granted
     * and then sets it back to null so it is installed only once.
     */
    private File apkFile;

    /**
     * Set from the intent in onCreate; when true, the course, study and mine tabs and the
     * Enter-key search show the login prompt instead.
     */
    public boolean isVisitor;// 游客模式

    private NavigationBarMainTop navigationTop;

    private RelativeLayout rootLayout;
    /**
     * At most one dialog is kept; showPeriodDialog dismisses a showing one before replacing it.
     */
    private PeriodDialog periodDialog;   // 课时弹出框

    private final int TAB_HOME = 0;
    /**
     * The course tab hosts FrgSelectClass.
     */
    private final int TAB_COURSE = 1;   //选课
    private final int TAB_STUDY = 2; //在学课程
    private final int TAB_MINE = 3;    //我的

    private HomeKeyBroadCastReceiver homeKeyReceiver;
    private boolean pendingHomeRefresh = false; // 收到首页事件后在 onResume 中刷新首页

    /**
     * Fragments are created on first selection and kept in fields. Later selections reuse the same
     * instance after calling beginRefreshing or loadStudyInfo on it.
     */
    private void showFragment(int index) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding every created fragment first leaves only the selected one visible after the
        // commit.
        hideFragments(transaction);
        BaseFragment fragment;
        switch (index) {
            case TAB_HOME:
                fragment = homeFragment;
                if (fragment != null) {
                    homeFragment.beginRefreshing();
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new FrgHomePagerV1();
                    fragment = homeFragment;
                    transaction.add(R.id.fl_home_content, fragment);
                }
                break;
            case TAB_COURSE:    // 选课
                if (selectClassFragment != null) {
                    // An existing course fragment is told to refreshFragments before it is shown
                    // again.
                    selectClassFragment.refreshFragments();
                    transaction.show(selectClassFragment);
                } else {
                    selectClassFragment = new FrgSelectClass();
                    transaction.add(R.id.fl_home_content, selectClassFragment);
                }
                break;
            case TAB_STUDY:   //在学课程
                fragment = studyClassFragment;
                if (fragment != null) {
                    studyClassFragment.beginRefreshing();
                    transaction.show(studyClassFragment);
                } else {
                    studyClassFragment = new FrgStudyClass();
                    fragment = studyClassFragment;
                    transaction.add(R.id.fl_home_content, fragment);
                }
                break;

            case TAB_MINE:    // 我的
                fragment = mySelfFragment;
                if (fragment != null) {
                    mySelfFragment.loadStudyInfo();
                    transaction.show(mySelfFragment);
                } else {
                    mySelfFragment = new FrgMySelf();
                    fragment = mySelfFragment;
                    transaction.add(R.id.fl_home_content, fragment);
                }
                break;
            // An unknown index leaves every fragment hidden and nothing shown, yet the transaction
            // is still committed.
            default:
                break;
        }
        transaction.commit();
    }


    /**
     * Only fragments that already exist are hidden; null fields are skipped, so this works before
     * any tab has been opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (studyClassFragment != null) {
            transaction.hide(studyClassFragment);
        }
        if (mySelfFragment != null) {
            transaction.hide(mySelfFragment);
        }
        if (selectClassFragment != null) {
            transaction.hide(selectClassFragment);
        }
    }


    private void showPeriodDialog(final List<PeriodDetails> periods, PeriodDetails details, final String taskId) {
        // A null details ends the chain: nothing is shown and no dismiss listener is set, so
        // showNextPeriodDialog is not called again.
        if (details != null) {
            // The dialog goes on the activity that ActivityStack reports as current, which is not
            // necessarily this one, so it appears over the screen the user is on.
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            final View decorView = activity.getWindow().getDecorView();
            if (this.periodDialog != null && this.periodDialog.isShowing()) {
                this.periodDialog.dismiss();
            }
            this.periodDialog = new PeriodDialog(activity, details, taskId);

            // Each dismissal pulls the next entry from the same list, so the dialogs appear one
            // after another until no level 1 to 3 entry is left.
            this.periodDialog.setOnDismissListener(new PeriodDialog.OnDismissListener() {

                @Override
                public void dismiss() {// 弹窗关闭后展示下一个
                    showNextPeriodDialog(periods, taskId);
                }
            });
            this.periodDialog.show(decorView);
        }
    }


    /**
     * Picks by priority: the first entry with level "3", else the first with "2", else the first
     * with "1". It shows that entry and removes it from the shared list. For levels [1, 3, 2] the
     * dialogs come as 3, then 2, then 1. Entries with any other level are never shown, and an
     * empty list shows nothing.
     */
    private void showNextPeriodDialog(final List<PeriodDetails> periods, final String taskId) {
        PeriodDetails nextDetail = null;
        for (PeriodDetails periodDetail : periods) {
            if ("3".equals(periodDetail.getLevel())) {
                nextDetail = periodDetail;
                showPeriodDialog(periods, nextDetail, taskId);
                // Returning right after the removal keeps the loop from iterating over the changed
                // list.
                periods.remove(periodDetail);
                return;
            }
        }

        for (PeriodDetails periodDetail : periods) {
            if ("2".equals(periodDetail.getLevel())) {
                nextDetail = periodDetail;
                showPeriodDialog(periods, nextDetail, taskId);
                periods.remove(periodDetail);
                return;
            }
        }

        for (PeriodDetails periodDetail : periods) {
            if ("1".equals(periodDetail.getLevel())) {

                nextDetail = periodDetail;
                showPeriodDialog(periods, nextDetail, taskId);
                periods.remove(periodDetail);
                return;
            }
        }
    }

    // 收到课时列表后依次弹出提示框
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        // The unchecked cast of "data" sits inside the try, so a wrong extra type is logged
        // instead of crashing the receiver; broadcasts without "data" are ignored.
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = ActivityStack.getInstance()
                    .getCurrentActivity();
            final View decorView = activity.getWindow().getDecorView();
            if (intent.getSerializableExtra("data") != null) {
                try {
                    String taskId = intent.getStringExtra("taskid");
                    ArrayList<PeriodDetails> periods = (ArrayList<PeriodDetails>) intent
                            .getSerializableExtra("data");
                    showNextPeriodDialog(periods, taskId);
                } catch (Exception e) {
                    Logger.error(e);
                }

            }

        }

    };


    /**
     * Wires both bars: this activity receives the bottom bar's tab callbacks, and the top bar's
     * right icon opens settings. The search field is made non-focusable, so a tap opens AtySearch
     * instead of taking typed input.
     */
    private void initView() {

        rootLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        navigationBottom = (NavigationBarMain) findViewById(R.id.nav_main_bottom);
        centerButton = (ToggleButton) findViewById(R.id.iv_study);

        navigationBottom.setNaviGationListener(this);
        navigationBottom.setCenterBt(centerButton);

        navigationTop = (NavigationBarMainTop) findViewById(R.id.nav_main_top1);
        navigationTop.setRightImg(R.mipmap.setting_icon);

        navigationTop.searchEdit.setFocusable(false);
        navigationTop.searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AtyHomePager.this, AtySearch.class));
            }
        });

        navigationTop.setNavigationTopListener(new NavigationBarMainTop.NavigationBarMainTopListener() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onSearch(String searchName) {
                startActivity(new Intent(AtyHomePager.this, AtySearch.class));
            }

            @Override
            public void onRightClick() {
                PageRouter.openSettings(AtyHomePager.this);
            }
        });

        setupSearchKeyListener();
    }

    /**
     * Set once a prompt dialog has been shown, which stops onWindowFocusChanged from checking
     * again in this activity instance.
     */
    private boolean dialogShown = false;

    /**
     * Prompts only users whose cellphone is blank. With the ignore-hint preference off, the prompt
     * shows on every check; with it on, the prompt shows only when at least 7 whole days have
     * passed since the stored last hint time. When the prompt is skipped, dialogShown stays false,
     * so the next focus gain checks again.
     */
    private void showPromptIfNeeded() {
        boolean ignoreHint = PrefsUtils.getBoolean(PrefsUtils.KEY_IGNORE_HINT);

        long lastTime = PrefsUtils.getLong(PrefsUtils.KEY_LAST_HINT_TIME);
        // Counts whole days elapsed, truncated by integer division: 604,800,000 ms gives 7, while
        // 6.9 days gives 6 and no prompt.
        int dayMin = (int) ((System.currentTimeMillis() - lastTime) / 1000 / 60 / 60 / 24);

        String cellPhone = AppSession.getInstance().getUser().getCellphone();
        if (StringUtils2.isBlank(cellPhone)) {
            if (ignoreHint) { // 不提示,且时间超过7天，提示一次
                if (dayMin >= 7) {
                    new PromptDialog(this).show(rootLayout);
                } else {
                    return;
                }
            } else {
                new PromptDialog(this).show(rootLayout);
            }
            dialogShown = true;
        }
    }

    /**
     * Puts the UI in the home state: tab 0 (TAB_HOME) is shown and selected, with the home title,
     * the search layout visible and the right icon hidden.
     */
    private void setupHomeTab() {
        showFragment(0);
        navigationBottom.selectTab(0);
        navigationTop.setTitleName("首页");

        navigationTop.setMainLayoutShown(true);
        navigationTop.setShowRightImg(false);
    }

    /**
     * Runs after setupHomeTab in onCreate; that order works because the home tab never checks
     * isVisitor. The flag is also copied to MyApplication.initialized.
     */
    private void readVisitorFlag() {
        if (getIntent() != null) {
            isVisitor = getIntent().getBooleanExtra(EXTRA_IS_VISITOR, false);
            MyApplication.initialized = isVisitor;
        }
    }


    /**
     * Consumes every Enter event, both down and up, but acts only on the up: it hides the soft
     * keyboard, then either prompts a visitor to log in or opens course search with the typed
     * keyword, passing "" for an empty one. Other keys return false and are handled normally.
     */
    private void setupSearchKeyListener() {
        navigationTop.getSearchView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                String sear = "";
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) AtyHomePager.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AtyHomePager.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (isVisitor) {
                        showLoginPrompt();
                    } else {
                        sear = navigationTop.getSearchKeyword();
                        if (StringUtils2.isEmpty(sear)) {
                            sear = "";
                        }
                        PageRouter.openHomeCourseSearch(AtyHomePager.this, "", sear, "课程");
                        flag = true;

                    }
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyBroadCastReceiver();
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * Confirming opens login and finishes this activity; cancelling only selects tab 0 on the
     * bottom bar.
     */
    private void showLoginPrompt() {
        LoadingDialog.showConfirm("提示", "请先登录", "取消", "确定", AtyHomePager.this, new LoadingDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PageRouter.openLogin(AtyHomePager.this);
                AtyHomePager.this.finish();
            }

            @Override
            public void cancel() {
                // 回到首页
                navigationBottom.selectTab(0);
            }
        });
    }

    /**
     * Delivered on the main thread, it only marks the refresh, so the switch to home happens in
     * onResume. Events with any other tab name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PolyvEvent event) {
        if ("首页".equals(event.getTabName())) {
            this.pendingHomeRefresh = true;
        }
    }


    //底部菜单控制

    // 选课
    @Override
    public void onCourseTab() {

        // Visitors get the login prompt and the current tab stays as it was. The same rule applies
        // to onStudyTab and onMineTab.
        if (isVisitor) {

            showLoginPrompt();

        } else {
            // The course, study and mine tabs hide the main search layout; only the mine tab shows
            // the right icon, which initView set to the settings icon.
            navigationTop.setTitleName("选课");
            navigationTop.setMainLayoutShown(false);
            navigationTop.setShowRightImg(false);
            showFragment(TAB_COURSE);
        }

    }

    //在学课程
    @Override
    public void onStudyTab() {
        if (isVisitor) {
            showLoginPrompt();
        } else {
            navigationTop.setTitleName("在学课程");
            navigationTop.setMainLayoutShown(false);
            navigationTop.setShowRightImg(false);
            showFragment(TAB_STUDY);
        }
    }

    // 我的
    @Override
    public void onMineTab() {
        if (isVisitor) {
            showLoginPrompt();
        } else {
            navigationTop.setTitleName("我的");
            navigationTop.setMainLayoutShown(false);
            navigationTop.setShowRightImg(true);
            showFragment(TAB_MINE);

            if (!StringUtils2.isEmpty(AppSession.getInstance().getUser().getId())) {
                AppSession.getInstance().getUser().getId();
            }
            if (!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())) {
                AppSession.getInstance().getUser().getStudentId();
            }


        }

    }

    // 首页
    @Override
    public void onHomeTab() {
        // There is no visitor check here, so the home tab is always reachable; an existing home
        // fragment is refreshed by showFragment.
        navigationTop.setTitleName("首页");
        navigationTop.setMainLayoutShown(true);
        navigationTop.setShowRightImg(false);
        showFragment(TAB_HOME);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is first offered to the zxing parser, which returns non-null only for its
        // own scan requests; the request-code checks below run independently of it.
        try {
            IntentResult res = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (res != null) {
                // The scanned contents are toasted; when it is null, an empty string is toasted
                // instead.
                String message = res.getContents();
                if (message == null) {
                    Toaster.getInstance().show("");
                } else {
                    Toaster.getInstance().show(message);
                }
            }

            // 检查是否需要安装下载的APK（8.0 未知来源权限回调）
            if (requestCode == AppUpdater.REQUEST_CODE_UNKNOWN_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canRequestPackageInstalls exists only from Android O, hence the SDK check;
                // without the permission the user is sent back to the settings screen.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Toaster.showGlobal("未授权安装");
                    AppUpdater.openUnknownSourcesSettings(this);
                } else {
                    // 允许了，重新拉起安装
                    if (apkFile != null) {
                        AppUpdater.installApk(this, apkFile);
                        apkFile = null;
                    }
                }
            }
            // Request code 100 reloads courses on the home fragment, but only if that fragment has
            // been created.
            if (requestCode == 100 && homeFragment != null) {
                homeFragment.loadCourses(2);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    @Override
    public void onBackPressed() {
        // The time is updated on every press, so exit needs two presses within 2000 ms: presses
        // 1500 ms apart exit, while presses 2500 ms apart only show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 两秒内再次按返回才退出
            Toaster.getInstance().show("再按一次退出");
        } else {
            super.onBackPressed();
            MyApplication.crashReportEnabled=true;
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must find the bars before setupHomeTab uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_home_pager);
        EventBus.getDefault().register(this);
        // Android O 未知来源
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10010);

        initView();
        setupHomeTab();
        readVisitorFlag();
        registerInAppReceiver(taskReceiver, new IntentFilter(ACTION_PERIOD_DIALOG));
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(taskReceiver);
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a home refresh requested by a PolyvEvent: resets the bottom bar to tab 0,
        // unchecks the center button, runs onHomeTab and clears the flag. Several events while
        // paused therefore cause only one refresh.
        if (pendingHomeRefresh) {
            navigationBottom.updateTabs(0);
            this.navigationBottom.centerButton.setChecked(false);
            onHomeTab();
            this.pendingHomeRefresh = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the cellphone prompt check each time the window regains focus, until a prompt has
        // been shown.
        if (!dialogShown && hasFocus) {
            showPromptIfNeeded();
        }
    }
}
