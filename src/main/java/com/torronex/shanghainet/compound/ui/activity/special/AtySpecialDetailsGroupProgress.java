/*
 * Shows a special-topic class as tabbed pages and lets the user sign up for it. onCreate starts
 * two parallel requests, one for the class detail and one for the sign-up state. Each network
 * callback only posts a status code to a Handler, and that Handler changes all UI state on the
 * thread that created it. The pages are built by whichever of the two results makes initView
 * succeed. Later results only update the existing pages and the sign button. A "SPECIAL_REFRESH"
 * broadcast reloads the detail, and the sign button posts a sign-up request through the same
 * Handler.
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
import com.torronex.shanghainet.compound.ui.fragment.special.FrgLessonGroupList;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgNull;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialGuide;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialMaterial;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialProgressGroup;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AtySpecialDetailsGroupProgress extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.view_tab)
    SlidingTabLayout viewTab;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Reset at the start of every initView; page order must line up with the tab title array.
     */
    private List<Fragment> fragments;
    private FrgSpecialGuide guideFragment;
    private FrgLessonGroupList lessonFragment;
    private FrgNull nullFragment;
    private FrgSpecialMaterial materialFragment;
    private FrgSpecialProgressGroup progressFragment;
    private List<SpecialSignInfo.DataBean> signInfos;
    /**
     * Starts true, so until the sign-up query answers, the button stays hidden and the lesson list
     * is created in signed mode.
     */
    private boolean signedUp = true;
    /**
     * Status codes posted by sendStatus and dispatched in initHandler.
     */
    private static final int LOAD_COMPLETE = 0;//主题
    private static final int LOAD_FAILD = 1;
    private static final int Sign_COMPLETE = 2;//查询是否报名
    private static final int Sign_FAILD = 3;
    private static final int ASIGN_UP_SUCCEEDED = 4;//报名
    private static final int ASIGN_UP_FAILD = 5;
    private String classId;
    private Handler handler;
    private SpecialInfo specialInfo;
    private int reserved;
    /**
     * Only applied in the four-tab layout; the single-tab layout always opens page 0.
     */
    private int pageIndex;//默认展示的tab
    /**
     * Written by the signUp callbacks just before ASIGN_UP_FAILD is posted, then read by the
     * handler to show the toast.
     */
    private String errorMessage;

    /**
     * handler is null after onDestroy, so results arriving after that are silently dropped.
     */
    private void sendStatus(int status) {
        if (handler != null) {
            handler.sendEmptyMessage(status);
        }
    }

    /**
     * Returns right after clearing fragments when the detail has not arrived yet, so a call made
     * from the sign-up result alone builds nothing.
     */
    private void initView() {
        fragments = new ArrayList<>();
        if (specialInfo == null) {
            return;
        }
        viewBar.setTitleName(specialInfo.getName());
        ImageDisplayHelper.displayImageWithFallback(specialInfo.getImage_servername(), ivIcon, R.mipmap.img_de_top);

        if (!signedUp) {
            btnSign.setVisibility(View.VISIBLE);
        } else {
            btnSign.setVisibility(View.GONE);
        }
        // The tab layout pairs titles with pages by index, so these four titles match the four
        // fragments added below.
        String[] strings = {"简介", "课程", "资料", "进度"};
        guideFragment = new FrgSpecialGuide();
        // Only the string "1" selects the full layout; null or any other value shows just the
        // intro page.
        if (!"1".equals(specialInfo.getIfinclass())) {
            viewTab.setTabSpaceEqual(false);
            strings = new String[]{"简介"};
            Bundle bundle = new Bundle();
            bundle.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(bundle);
            fragments.add(guideFragment);
            vpContent.setOffscreenPageLimit(1);
            FragmentsPagerAdapter fragmentPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(fragmentPagerAdapter);
            vpContent.setCurrentItem(0);
            viewTab.setViewPager(vpContent, strings);
        } else {

            viewTab.setTabSpaceEqual(true);
            lessonFragment = FrgLessonGroupList.newInstance(classId, signedUp);
            materialFragment = new FrgSpecialMaterial();
            progressFragment = new FrgSpecialProgressGroup();
            Bundle bundle = new Bundle();
            bundle.putSerializable("specialInfo", specialInfo);
            // The guide receives the info under "specialInfo" and the progress page under
            // "SpecialInfo"; bundle keys are case-sensitive, so each key must match what its
            // fragment reads.
            guideFragment.setArguments(bundle);

            Bundle b = new Bundle();
            b.putSerializable("SpecialInfo", specialInfo);
            b.putString("classid", classId);
            progressFragment.setArguments(b);
            Bundle b1 = new Bundle();
            b1.putString("classid", classId);
            materialFragment.setArguments(b1);
            fragments.add(guideFragment);
            fragments.add(lessonFragment);
            fragments.add(materialFragment);
            fragments.add(progressFragment);
            vpContent.setOffscreenPageLimit(4);
            FragmentsPagerAdapter fragmentPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(fragmentPagerAdapter);
            viewTab.setViewPager(vpContent, strings);
            // Set after the adapter is attached; ViewPager clamps an index outside 0 to 3 to the
            // nearest page.
            vpContent.setCurrentItem(pageIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        ButterKnife.bind(this);
        readIntentExtras();
        // Both callbacks are empty, so this request's outcome never affects the screen.
        SpecialApi.calcTopicProgress(classId, new ResponseCallback() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onFailure(ApiError error) {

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
        // The handler must exist before the two loads start; otherwise sendStatus would discard
        // their results.
        initHandler();
        loadSignInfo();
        loadSpecialDetail();

        IntentFilter filter = new IntentFilter();
        // Any such broadcast re-fetches the detail; because the pages already exist by then,
        // LOAD_COMPLETE only hands the new info to the progress page.
        filter.addAction("SPECIAL_REFRESH");
        registerInAppReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSpecialDetail();
        }
    };

    /**
     * Signing up is one-way here: the lesson list is only told to switch when signedUp is true.
     */
    private void updateSignButton() {
        if (signedUp) {
            btnSign.setVisibility(View.GONE);
            if (lessonFragment != null) {
                lessonFragment.setSignMode(signedUp);
            }
        } else {
            btnSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success needs a true code and a non-empty list; only the first SpecialInfo is used.
     */
    private void loadSpecialDetail() {
        showLoading();
        SpecialApi.loadTopicClassInfo(classId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onSuccess(SpecialBean t) {
                // Skips work once the activity is gone or going, since the views and handler may
                // already be released.
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                if (t.getCode() && t.getSpecialInfos() != null && t.getSpecialInfos().size() != 0) {
                    specialInfo = t.getSpecialInfos().get(0);
                    sendStatus(LOAD_COMPLETE);
                } else {
                    sendStatus(LOAD_FAILD);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                sendStatus(LOAD_FAILD);
            }
        });
    }

    private void loadSignInfo() {
        SpecialApi.loadIsSignUp(classId, new ResponseCallback<SpecialSignInfo>() {
            @Override
            public void onSuccess(SpecialSignInfo t) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // An empty data list still counts as success; the handler reads it as "not signed
                // up".
                if (t.isCode() && t.getData() != null) {
                    signInfos = t.getData();
                    sendStatus(Sign_COMPLETE);//查询是否报名
                } else {
                    sendStatus(Sign_FAILD);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendStatus(Sign_FAILD);
            }
        });
    }

    /**
     * Worked order: if the sign result comes first, initView returns early because specialInfo is
     * null, and the later LOAD_COMPLETE builds the pages with the correct signedUp. If the detail
     * comes first, the pages are built with signedUp still true, and the later Sign_COMPLETE only
     * pushes the real state into the lesson list and button.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case LOAD_COMPLETE:
                        dismissLoading();
                        // once the pages exist, only the progress tab is refreshed
                        if (progressFragment != null) {
                            if(specialInfo!=null){
                                progressFragment.setSpecialInfo(specialInfo);
                            }
                            return false;
                        }
                        // Reached on the first detail result, or whenever progressFragment stayed
                        // null because the single-tab layout was built.
                        initView();
                        break;
                    case LOAD_FAILD:
                        dismissLoading();
                        Toaster.showGlobal("数据请求失败");
                        break;

                    case Sign_COMPLETE:
                        dismissLoading();
                        // For example, zero records sets false and shows the button; one or more
                        // sets true.
                        if (signInfos.size() == 0) {
                            signedUp = false;
                        } else {
                            signedUp = true;
                        }
                        // once the four-tab pages exist, only the sign state is updated
                        if (progressFragment != null && lessonFragment != null) {
                            lessonFragment.setSignMode(signedUp);
                            updateSignButton();
                            break;
                        }
                        // Also reached in the single-tab layout, where lessonFragment is never
                        // created, so initView rebuilds the pages with the new flag.
                        initView();
                        break;
                    case Sign_FAILD:
                        dismissLoading();
                        Toaster.showGlobal("获取报名信息失败");
                        break;
                    case ASIGN_UP_SUCCEEDED:
                        // The flag is set before updateSignButton so the button hides and the
                        // lesson list switches to signed mode.
                        signedUp = true;
                        dismissLoading();
                        Toaster.showGlobal("报名成功");
                        updateSignButton();
                        break;
                    case ASIGN_UP_FAILD:
                        dismissLoading();
                        Toaster.showGlobal(errorMessage);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Missing extras leave classId null and pageIndex 0.
     */
    private void readIntentExtras() {
        if (getIntent() == null)
            return;
        classId = getIntent().getStringExtra("classid");
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
    }

    /**
     * Called through the debounced listener the generated binder attaches.
     */
    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        signUp();
    }

    /**
     * A sign-up can end in three ways: success, a server-side rejection with the server's message,
     * or a failed call with a fixed message. All three are posted to the handler.
     */
    private void signUp() {
        showLoading();
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                if (t.isCode()) {
                    // A true code with a false result means the server refused, and its message is
                    // what the user sees.
                    if (t.getData().isResult()) {
                        sendStatus(ASIGN_UP_SUCCEEDED);
                        return;
                    } else {
                        errorMessage = t.getData().getMessage();
                    }
                } else {
                    errorMessage = "接口请求失败";
                }

                sendStatus(ASIGN_UP_FAILD);
            }

            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                errorMessage = "接口请求失败";
                sendStatus(ASIGN_UP_FAILD);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        // Removing pending messages and nulling the handler keeps queued or late results from
        // touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public interface Callback {
        void onComplete();
    }
}
