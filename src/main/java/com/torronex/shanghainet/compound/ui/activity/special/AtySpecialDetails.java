/*
 * Shows one topic's details as tabs and lets the user sign up for it. onCreate reads the class id
 * and start tab from the intent, then requests the sign-up status and the topic details at once.
 * Each network callback stores its result in a field and posts a numeric code to a main-thread
 * Handler. The handler builds the tabs, updates the sign-up button or shows a toast. Once tabs
 * exist, later sign-up results update the button and lesson tab rather than rebuilding, and a
 * SPECIAL_REFRESH broadcast reloads the topic details.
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

import app.adapter.FragmentsPagerAdapter;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.ImageDisplayHelper;
import app.util.Toaster;

import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.http.entity.special.SpecialSignInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgNull;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialGuide;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialLesson;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialMaterial;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialProgress;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：专题详情
 */

public class AtySpecialDetails extends BiBaseActivity {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.view_tab)
    SlidingTabLayout viewTab;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.btn_sign)
    Button btnSign;

    private List<Fragment> fragments;

    private FrgSpecialGuide guideFragment;
    private FrgSpecialLesson lessonFragment;
    private FrgSpecialMaterial materialFragment;
    private FrgSpecialProgress progressFragment;
    private FrgNull nullFragment;

    /**
     * Created in onCreate on the main thread; its codes are 0 or 1 for topic info loaded or
     * failed, 2 or 3 for sign-up status loaded or failed, 4 for sign-up accepted, and 5 for a
     * sign-up error whose text is in errorMessage.
     */
    private Handler handler;

    /**
     * Topic id from the intent extra classid; sent with every request and passed to the lesson,
     * material and progress tabs.
     */
    private String classId;

    // 专题相关信息
    private SpecialInfo specialInfo;
    private int pendingTab;
    // 用户是否报名 默认true
    private boolean signedUp = true;
    // 报名信息
    private List<SpecialSignInfo.DataBean> signInfos;

    /**
     * Written by submitSignUp just before it posts code 5, and read by the handler when it shows
     * the toast.
     */
    private String errorMessage;

    /**
     * Start tab from the intent extra pageIndex, default 0; applied only when the four-tab layout
     * is built.
     */
    private int pageIndex;

    public interface SpecialCallback {
        void onComplete();
    }

    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Any broadcast with the SPECIAL_REFRESH action reloads the topic info; the reply arrives as
     * code 0, so existing four-tab pages get the new info through progressFragment instead of
     * being rebuilt.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSpecialDetails();
        }
    };

    private void initView() {
        fragments = new ArrayList<>();

        // fragments is reset before this check, so while specialInfo is still null, as when
        // sign-up status arrives before the topic info, the method builds no tabs and the handler
        // can call it again later.
        if (specialInfo == null) return;

        viewBar.setTitleName(specialInfo.getName());
        ImageDisplayHelper.displayImageWithFallback(specialInfo.getImagephoto(), ivIcon, R.mipmap.img_de_top);

        // signedUp is still its default true if the sign-up status has not arrived, so the button
        // stays hidden until a status with no entries turns it on.
        if (!signedUp) {
            btnSign.setVisibility(View.VISIBLE);
        } else {
            btnSign.setVisibility(View.GONE);
        }

        guideFragment = new FrgSpecialGuide();
        // 判断是否有抽取课程
        if ("1".equals(specialInfo.getIfinclass())) {
            // Reached only when ifinclass is exactly "1"; any other value, null included, takes
            // the single-tab branch below.
            viewTab.setTabSpaceEqual(true);
            String[] titles = {"简介", "课程", "资料", "进度"};
            lessonFragment = new FrgSpecialLesson();
            materialFragment = new FrgSpecialMaterial();
            progressFragment = new FrgSpecialProgress();

            // 简介
            Bundle guideBundle = new Bundle();
            guideBundle.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(guideBundle);
            // 课程
            Bundle lessonBundle = new Bundle();
            lessonBundle.putString("classid", classId);
            // Snapshot of signedUp at build time; later changes reach the tab through setIsSign.
            lessonBundle.putBoolean("isSign", signedUp);
            lessonFragment.setArguments(lessonBundle);
            // 进度
            Bundle progressBundle = new Bundle();
            // Bundle keys are case-sensitive: the guide tab gets the topic under "specialInfo"
            // while this tab gets it under "SpecialInfo", and each must match what its fragment
            // reads.
            progressBundle.putSerializable("SpecialInfo", specialInfo);
            progressBundle.putString("classid", classId);
            progressFragment.setArguments(progressBundle);
            // 资料
            Bundle materialBundle = new Bundle();
            materialBundle.putString("classid", classId);
            materialFragment.setArguments(materialBundle);

            fragments.add(guideFragment);
            fragments.add(lessonFragment);
            fragments.add(materialFragment);
            fragments.add(progressFragment);

            vpContent.setOffscreenPageLimit(4);
            FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(adapter);
            // titles must hold one label per fragment, in the same order as the fragments list.
            viewTab.setViewPager(vpContent, titles);
            // ViewPager clamps an out-of-range index, so a pageIndex of 7 opens the last of the
            // four tabs.
            vpContent.setCurrentItem(pageIndex);
        } else {
            viewTab.setTabSpaceEqual(false);
            String[] titles = {"简介"};

            Bundle guideBundle = new Bundle();
            guideBundle.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(guideBundle);

            fragments.add(guideFragment);

            vpContent.setOffscreenPageLimit(1);
            FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(adapter);
            vpContent.setCurrentItem(0);
            viewTab.setViewPager(vpContent, titles);
        }
    }

    /**
     * Pushes the flag to lessonFragment only when the user is signed up; the false case just shows
     * the button.
     */
    private void refreshSignButton() {
        if (signedUp) {
            btnSign.setVisibility(View.GONE);
            if (lessonFragment != null) {
                lessonFragment.setIsSign(signedUp);
            }
        } else {
            btnSign.setVisibility(View.VISIBLE);
        }
    }

    private void loadSpecialDetails() {
        showLoading();
        SpecialApi.loadTopicClassInfo(classId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Results that arrive after the screen is finishing or destroyed are dropped
                // without touching views or fields.
                if (isDestroyed() || isFinishing()) return;
                sendMessage(1);
            }

            @Override
            public void onSuccess(SpecialBean data) {
                if (isDestroyed() || isFinishing()) return;
                int code = 0;
                // Only a true code with at least one entry counts as success, and only the first
                // entry is kept; for example, an empty list posts 1 and shows the failure toast.
                if (data.getCode() && data.getSpecialInfos() != null && data.getSpecialInfos().size() != 0) {
                    specialInfo = data.getSpecialInfos().get(0);
                    code = 0;
                } else {
                    code = 1;
                }
                sendMessage(code);
            }
        });

    }

    private void loadSignInfo() {
        SpecialApi.loadIsSignUp(classId, new ResponseCallback<SpecialSignInfo>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) return;
                sendMessage(3);
            }

            @Override
            public void onSuccess(SpecialSignInfo data) {
                if (isDestroyed() || isFinishing()) return;
                // An empty but non-null list still counts as loaded and later means the user has
                // not signed up.
                if (data.isCode() && data.getData() != null) {
                    signInfos = data.getData();
                    sendMessage(2);
                } else {
                    sendMessage(3);
                }
            }
        });
    }

    private void createHandler() {
        // A Handler built with only a callback uses the looper of the thread that builds it, here
        // the main thread in onCreate, so every case below may touch views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 获取专题相关信息
                    case 0:
                        dismissLoading();
                        // 进度页面已存在时只更新专题信息，否则初始化界面
                        if (progressFragment != null) {
                            // 更新进度页面的专题相关信息
                            if (specialInfo != null) {
                                progressFragment.setSpecialInfo(specialInfo);
                            }
                        } else {
                            // Also reached on every reload of a single-tab topic, since
                            // progressFragment is only created in the four-tab layout.
                            initView();
                        }
                        break;
                    case 1:
                        dismissLoading();
                        Toaster.showGlobal("数据请求失败");
                        break;
                    // 判断是否报名
                    case 2:
                        dismissLoading();
                        // An empty status list means not signed up; any entry means signed up.
                        if (signInfos.size() == 0) {
                            signedUp = false;
                        } else {
                            signedUp = true;
                        }
                        // Once the tabs exist, update the button and lesson tab instead of rebuilding.
                        if (guideFragment == null) {
                            initView();
                        } else {
                            refreshSignButton();
                            // refreshSignButton only updates lessonFragment for a signed-up user,
                            // so this call is what passes a false flag to the lesson tab.
                            if (lessonFragment != null) {
                                lessonFragment.setIsSign(signedUp);
                            }
                        }
                        break;
                    case 3:
                        dismissLoading();
                        Toaster.showGlobal("获取报名信息失败");
                        break;
                    // 报名成功
                    case 4:
                        signedUp = true;
                        dismissLoading();
                        Toaster.showGlobal("报名成功");
                        refreshSignButton();
                        break;
                    case 5:
                        dismissLoading();
                        Toaster.showGlobal(errorMessage);
                        break;
                }
                // Returning false lets Handler also run its own handleMessage, which does nothing
                // because Handler is not subclassed here.
                return false;
            }
        });
    }

    private void readIntent() {
        if (getIntent() == null) return;
        classId = getIntent().getStringExtra("classid");
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
    }

    /**
     * 提交报名信息
     */
    private void submitSignUp() {
        showLoading();
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) return;
                errorMessage = "接口请求失败";
                sendMessage(5);
            }

            @Override
            public void onSuccess(ResultBean data) {
                if (isDestroyed() || isFinishing()) return;
                // For example, isCode true with isResult true posts 4; isCode true with isResult
                // false posts 5 with the server's message; isCode false posts 5 with the generic
                // failure text. The initial 1 is always overwritten.
                int code = 1;

                if (data.isCode()) {
                    code = 4;
                    if (!data.getData().isResult()) {
                        errorMessage = data.getData().getMessage();
                        code = 5;
                    }
                } else {
                    code = 5;
                    errorMessage = "接口请求失败";
                }
                sendMessage(code);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        ButterKnife.bind(this);
        readIntent();
        // Both the result and the failure of this progress request are ignored, and nothing below
        // waits for it.
        SpecialApi.calcTopicProgress(classId, new ResponseCallback() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
            }

            @Override
            public void onSuccess(Object data) {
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

        // The handler has to exist before the two requests start, since sendMessage drops codes
        // while it is null.
        createHandler();
        // The two replies may arrive in either order, which is why codes 0 and 2 each check
        // whether the tabs already exist.
        loadSignInfo();
        loadSpecialDetails();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SPECIAL_REFRESH");
        registerInAppReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        // Clearing queued messages and nulling the handler makes any later sendMessage a no-op.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        submitSignUp();
    }
}
