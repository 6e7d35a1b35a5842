/*
 * Shows a topic's details as a tabbed pager, from the classid and start page passed in the intent.
 * onCreate starts a sign-up status request and a topic info request side by side, plus a progress
 * calculation request whose result is ignored. Each callback posts a numbered message to a
 * Handler, and the handler updates state and the UI. Whichever of messages 0 and 2 arrives while
 * specialInfo is set builds the pager through initView. The sign button and the SPECIAL_REFRESH
 * broadcast go back through the same requests and messages.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ImageDisplayHelper;
import app.util.Toaster;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.adapter.FragmentsPagerAdapter;

import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.http.entity.special.SpecialSignInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgLessonGroupList;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgNull;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialGuide;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialMaterial;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialTotalProgress;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AtySpecialDetailsGroupTotalProgress extends BiBaseActivity {
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.view_tab)
    SlidingTabLayout viewTab;

    // ---------- Data ----------

    private List<Fragment> fragments;

    /**
     * Read from the intent extra "classid" and passed to every request this screen makes.
     */
    private String classId;
    /**
     * Written by the signUp callbacks just before they post message 5, which shows it as a toast.
     */
    private String errorMessage;
    private int pendingIndex;
    /**
     * Starts true, so the sign button stays hidden and the lesson list is built in signed mode
     * until the sign-up status reply says otherwise.
     */
    private boolean signedUp = true;
    /**
     * Holds the first entry of the topic info reply; while it is null, initView builds nothing.
     */
    private SpecialInfo specialInfo;
    /**
     * Start tab from the intent, 0 by default; it is applied only in the four-tab layout, so 3
     * opens the progress tab.
     */
    private int pageIndex;

    /**
     * An empty list from the status request means the user has not signed up.
     */
    private List<SpecialSignInfo.DataBean> signInfos;

    // 专题介绍 Fragment
    private FrgSpecialGuide guideFragment;

    // 课程列表 Fragment
    private FrgLessonGroupList lessonFragment;

    // 空页 Fragment（占位）
    private FrgNull nullFragment;

    // 学习资料 Fragment
    private FrgSpecialMaterial materialFragment;

    // 学习进度 Fragment
    private  FrgSpecialTotalProgress progressFragment;
    // Handler
    private Handler handler;

    /**
     * onDestroy sets handler to null, so a reply that lands after that is dropped here instead of
     * failing.
     */
    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void initView() {
        // The list is replaced on every call, even when the method returns early because
        // specialInfo is not loaded yet.
        fragments = new ArrayList<>();
        if (specialInfo == null) {
            return;
        }

        // 设置标题
        viewBar.setTitleName(specialInfo.getName());

        // 设置封面
        ImageDisplayHelper.displayImageWithFallback(MyApplication.getImageBaseUrl() +
                specialInfo.getImage_servername(), ivIcon, R.mipmap.img_de_top);

        // 根据报名状态显示或隐藏报名按钮
        if (!signedUp) {
            btnSign.setVisibility(View.VISIBLE);
        } else {
            btnSign.setVisibility(View.GONE);
        }
        // 实例化所有 Fragment 页面
        String[] array;
        guideFragment = new FrgSpecialGuide();
        // The four-tab layout is used only when ifinclass is exactly "1"; any other value, null
        // included, gives a single intro tab.
        if ("1".equals(specialInfo.getIfinclass())) {
            viewTab.setTabSpaceEqual(true);
            // 是否包含课程，确定 Tab 页签标题
            array = new String[]{"简介", "课程", "资料", "进度"};
            // The lesson list gets the sign-up state when it is created; a later sign-up reaches
            // it through updateSignButton.
            lessonFragment = FrgLessonGroupList.newInstance(classId, signedUp);
            materialFragment = new FrgSpecialMaterial();
            progressFragment = new FrgSpecialTotalProgress();
            // 设置 Fragment 参数
            Bundle guideArgs = new Bundle();
            guideArgs.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(guideArgs);

            Bundle progressBundle = new Bundle();
            progressBundle.putSerializable("SpecialInfo",specialInfo);
            progressBundle.putString("classid",classId);
            progressFragment.setArguments(progressBundle);
            Bundle materialBundle = new Bundle();
            materialBundle.putString("classid", classId);
            materialFragment.setArguments(materialBundle);

            // 将所有 Fragment 添加到 fragments 列表中
            fragments.add(guideFragment);
            fragments.add(lessonFragment);
            fragments.add(materialFragment);
            fragments.add(progressFragment);

            // A limit of 4 with four pages keeps every page alive while the user swipes between
            // tabs.
            vpContent.setOffscreenPageLimit(4);
            FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(),
                    fragments);
            vpContent.setAdapter(adapter);
            viewTab.setViewPager(vpContent, array);

            // Calling this after setViewPager lets the tab strip follow the page the intent asked
            // for.
            vpContent.setCurrentItem(pageIndex);
        } else {
            viewTab.setTabSpaceEqual(false);
            // 不包含课程，只显示介绍页
            array = new String[]{"简介"};
            // 设置 Fragment 参数
            Bundle guideArgs = new Bundle();
            guideArgs.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(guideArgs);
            // 将介绍 Fragment 添加到列表中
            fragments.add(guideFragment);

            // Here progressFragment stays null, so a later message 0 rebuilds the single-tab view
            // instead of updating a progress page.
            vpContent.setOffscreenPageLimit(1);
            FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(),
                    fragments);
            vpContent.setAdapter(adapter);
            vpContent.setCurrentItem(0);
            viewTab.setViewPager(vpContent, array);
        }
    }

    private void updateSignButton() {
        // Used only after a sign-up succeeds: it changes the button and the lesson list's mode
        // without rebuilding the pager.
        if (signedUp) {
            // 已报名，隐藏按钮，并通知课程列表
            btnSign.setVisibility(View.GONE);
            if (lessonFragment != null) {
                lessonFragment.setSignMode(signedUp);
            }
        } else {
            // 未报名，显示按钮
            btnSign.setVisibility(View.VISIBLE);
        }
    }

    private void loadSpecialInfo() {
        // Loading is shown only here and in signUp; loadSignInfo relies on this call, which
        // onCreate makes right after it.
        showLoading();
        SpecialApi.loadTopicClassInfo(classId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onFailure(ApiError e) {
                // Each callback here and in the other requests returns early once the activity is
                // finishing, so no message is posted for a screen that is going away.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendMessage(1);
            }

            @Override
            public void onSuccess(SpecialBean specialBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Message 0 is posted only when the reply code is true and the list has at least
                // one entry; an empty or missing list or a false code posts 1.
                if (specialBean.getCode()) {
                    if (specialBean.getSpecialInfos() != null &&
                            specialBean.getSpecialInfos().size() != 0) {
                        specialInfo = specialBean.getSpecialInfos().get(0);
                        // 设置进度 Fragment 的专题信息
                        sendMessage(0);
                    } else {
                        sendMessage(1);
                    }
                } else {
                    sendMessage(1);
                }
            }
        });
    }

    private void loadSignInfo() {
        SpecialApi.loadIsSignUp(classId, new ResponseCallback<SpecialSignInfo>() {
            @Override
            public void onFailure(ApiError e) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendMessage(3);
            }

            @Override
            public void onSuccess(SpecialSignInfo specialSignInfo) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A true code with a null data list counts as a failure and posts 3, the same as a
                // network error.
                if (specialSignInfo.isCode() && specialSignInfo.getData() != null) {
                    signInfos = specialSignInfo.getData();
                    sendMessage(2);
                } else {
                    sendMessage(3);
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 topic info loaded, 1 topic info failed, 2 sign-up status
                // loaded, 3 status failed, 4 sign-up succeeded, 5 sign-up failed.
                switch (msg.what) {
                    case 0:
                        dismissLoading();
                        // Once the four-tab layout exists, a reload such as the refresh broadcast
                        // only passes the new info to the progress page and leaves the pager as it
                        // is.
                        if (progressFragment != null) {
                            if (specialInfo != null) {
                                progressFragment.setSpecialInfo(specialInfo);
                            }
                            return false;
                        }
                        // If message 2 came first, specialInfo was still null at that point and
                        // initView returned early, so the pager is built here with the sign-up
                        // state already known.
                        initView();
                        break;
                    case 1:
                        // 加载专题信息失败，显示错误信息
                        dismissLoading();
                        Toaster.showGlobal("数据请求失败");
                        break;
                    case 2:
                        // 获取报名状态成功，更新报名按钮状态并初始化 TabLayout
                        dismissLoading();
                        // If topic info came first, the pager was built with the default signedUp
                        // of true; this message sets the real state and initView rebuilds the
                        // fragments and adapter with it.
                        if (signInfos.size() == 0) {
                            signedUp = false;
                        } else {
                            signedUp = true;
                        }
                        // 根据报名状态更新按钮显示和课程列表模式
                        initView();
                        break;
                    case 3:
                        // 获取报名状态失败，显示错误信息
                        dismissLoading();
                        Toaster.showGlobal("获取报名信息失败");
                        break;
                    case 4:
                        // 报名成功
                        signedUp = true;
                        dismissLoading();
                        Toaster.showGlobal("报名成功");
                        updateSignButton();
                        break;
                    case 5:
                        // 报名失败
                        dismissLoading();
                        Toaster.showGlobal(errorMessage);
                        break;
                }
                return false;
            }
        });
    }

    // 读取传入参数
    private void readIntentArgs() {
        if (getIntent() == null) {
            return;
        }
        classId = getIntent().getStringExtra("classid");
        pageIndex = getIntent().getIntExtra("pageIndex",0);
    }

    private void signUp() {
        showLoading();
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ApiError e) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                errorMessage = "接口请求失败";
                sendMessage(5);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (resultBean.isCode()) {
                    // A true code with a false result posts the server's own message; a false
                    // code, or a network failure, posts a fixed text instead.
                    if (resultBean.getData().isResult()) {
                        sendMessage(4);
                    }else{
                        errorMessage = resultBean.getData().getMessage();
                        sendMessage(5);
                    }

                } else {
                    errorMessage = "接口请求失败";
                    sendMessage(5);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        ButterKnife.bind(this);
        // This must run before the requests below, since each of them sends classId.
        readIntentArgs();
        // Both callbacks are empty, so the outcome of the progress calculation has no effect on
        // this screen.
        SpecialApi.calcTopicProgress(classId, new ResponseCallback<Object>() {
            @Override
            public void onFailure(ApiError e) {

            }

            @Override
            public void onSuccess(Object o) {

            }
        });
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // The handler has to exist before the loads start, or sendMessage would drop their
        // replies.
        initHandler();
        loadSignInfo();
        loadSpecialInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SPECIAL_REFRESH");
        // Any SPECIAL_REFRESH broadcast received while the activity is alive makes it request the
        // topic info again.
        registerInAppReceiver(refreshReceiver, filter);
    }

    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        signUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        // Clearing pending messages before the handler is nulled stops any queued message from
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Only the topic info is requested again; the sign-up status is left as it was.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 重新加载专题信息
            loadSpecialInfo();
        }
    };
    public interface ActionListener{void onAction();}
}
