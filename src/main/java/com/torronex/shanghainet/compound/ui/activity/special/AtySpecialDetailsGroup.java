/*
 * Shows a course topic, identified by the "classid" intent extra, as a header with a tabbed
 * ViewPager and a sign-up button. onCreate starts two requests: one for the topic details and one
 * for the user's sign-up records. Their callbacks only store results and post numbered messages to
 * a main-thread Handler, which updates the UI. Each result rebuilds the pages through initView,
 * whose result depends on both specialInfo and signedUp. A "SPECIAL_REFRESH" broadcast reloads the
 * details, and the sign-up button posts a request whose outcome updates the button and the lesson
 * page without rebuilding.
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
import android.support.v4.app.FragmentTransaction;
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
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
public class AtySpecialDetailsGroup extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.view_tab)
    SlidingTabLayout viewTab;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Created in onCreate, so it runs on the main thread; nulled in onDestroy so that late network
     * callbacks post nothing.
     */
    private Handler handler;
    private SpecialInfo specialInfo;
    /**
     * Starts true, so the sign-up button stays hidden until the sign-up records say otherwise.
     */
    private boolean signedUp = true;
    private int reservedFlag;
    /**
     * Tab to open when the topic has three tabs, taken from the "pageIndex" extra (default 0).
     */
    private int pageIndex;
    private String classId;
    private String errorMessage;
    private List<SpecialSignInfo.DataBean> signInfos;

    private List<Fragment> fragments;
    private FrgSpecialGuide guideFragment;
    private FrgNull emptyFragment;
    private FrgSpecialMaterial materialFragment;
    private FrgLessonGroupList lessonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);
        ButterKnife.bind(this);
        readIntentExtras();
        // The progress request runs with both callbacks empty, so its result never reaches this
        // screen.
        SpecialApi.calcTopicProgress(classId, new ResponseCallback() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {}

            @Override
            public void onSuccess(Object object) {}
        });
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View v) {

            }
        });
        // Must run before either load, because their callbacks deliver results only through the
        // handler.
        createHandler();
        loadSignInfo();
        loadSpecialInfo();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SPECIAL_REFRESH");
        registerInAppReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        // Drops queued messages so none of them touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Codes: 0 details loaded, 1 details failed, 2 sign-up records loaded, 3 records failed, 4
     * sign-up succeeded, 5 sign-up error held in errorMessage.
     */
    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 显示界面数据
     */
    private void initView() {
        // Old pages are cleared before a new adapter is built, because initView runs once per
        // arriving result and again on each refresh.
        removeFragments(fragments);
        fragments = new ArrayList<>();
        // If the sign-up records arrive before the details, this exits after clearing, and the
        // later details message builds the pages.
        if (specialInfo == null) {
            return;
        }
        viewBar.setTitleName(specialInfo.getName());
        ImageDisplayHelper.displayImageWithFallback(specialInfo.getImagephoto(), ivIcon, R.mipmap.img_de_top);
        if (!signedUp) {
            btnSign.setVisibility(View.VISIBLE);
        } else {
            btnSign.setVisibility(View.GONE);
        }
        guideFragment = new FrgSpecialGuide();
        // Only a topic whose include-class flag is "1" gets the lesson and material tabs. Any
        // other value, including null, shows the single intro tab.
        if ("1".equals(specialInfo.getIfinclass())) {
            viewTab.setTabSpaceEqual(true);
            final String[] ss = {"简介", "课程", "资料"};
            lessonFragment = FrgLessonGroupList.newInstance(classId, signedUp);
            materialFragment = new FrgSpecialMaterial();
            Bundle bundle = new Bundle();
            bundle.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(bundle);
            Bundle bundle1 = new Bundle();
            bundle1.putString("classid", classId);
            materialFragment.setArguments(bundle1);
            fragments.add(guideFragment);
            fragments.add(lessonFragment);
            fragments.add(materialFragment);
            // A limit of 3 with three pages keeps every page alive while the user swipes.
            vpContent.setOffscreenPageLimit(3);
            FragmentsPagerAdapter pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(pagerAdapter);
            viewTab.setViewPager(vpContent, ss);
            // An out-of-range pageIndex is left for ViewPager to handle.
            vpContent.setCurrentItem(pageIndex);
        } else {
            viewTab.setTabSpaceEqual(false);
            final String[] ss = {"简介"};
            Bundle bundle = new Bundle();
            bundle.putSerializable("specialInfo", specialInfo);
            guideFragment.setArguments(bundle);
            fragments.add(guideFragment);
            vpContent.setOffscreenPageLimit(1);
            FragmentsPagerAdapter pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
            vpContent.setAdapter(pagerAdapter);
            vpContent.setCurrentItem(0);
            viewTab.setViewPager(vpContent, ss);
        }
    }

    /**
     * Removes the previous adapter's fragments from the manager so they do not remain attached
     * beside the new ones.
     */
    private void removeFragments(List<Fragment> old) {
        if (old == null || old.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : old) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Runs the removal immediately, before the caller sets a new adapter that adds fresh
        // fragments.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 刷新报名标识
     */
    private void refreshSignState() {
        // Once signed up, the lesson page switches mode in place instead of the whole pager being
        // rebuilt.
        if (signedUp) {
            btnSign.setVisibility(View.GONE);
            if (lessonFragment != null) {
                lessonFragment.setSignMode(signedUp);
            }
        } else {
            btnSign.setVisibility(View.VISIBLE);
        }
    }

    private void loadSpecialInfo() {
        showLoading();
        SpecialApi.loadTopicClassInfo(classId, new ResponseCallback<SpecialBean>() {

            @Override
            public void onSuccess(SpecialBean data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // An OK code with an empty topic list is treated the same as a failure: message 1,
                // and no pages are built.
                if (data.getCode() && data.getSpecialInfos() != null && data.getSpecialInfos().size() != 0) {
                    specialInfo = data.getSpecialInfos().get(0);
                    sendMessage(0);
                } else {
                    sendMessage(1);
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendMessage(1);
            }
        });
    }

    private void loadSignInfo() {
        SpecialApi.loadIsSignUp(classId, new ResponseCallback<SpecialSignInfo>() {
            @Override
            public void onSuccess(SpecialSignInfo data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // An empty but non-null list counts as success here, and the handler then reads it
                // as "not signed up".
                if (!data.isCode() || data.getData() == null) {
                    sendMessage(3);
                } else {
                    signInfos = data.getData();
                    sendMessage(2);
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendMessage(3);
            }
        });
    }

    private void createHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every branch dismisses the loading indicator, because either load or the sign-up
                // may be the one that showed it.
                switch (msg.what) {
                    case 0:
                        dismissLoading();
                        initView();
                        if (guideFragment != null) {
                            break;
                        } else {
                            initView();
                            break;
                        }
                    case 1:
                        dismissLoading();
                        Toaster.showGlobal("数据请求失败");
                        break;
                    case 2:
                        dismissLoading();

                        // For example, an empty list gives signedUp = false, so initView shows the
                        // button and creates the lesson page in unsigned mode.
                        if (signInfos.size() == 0) {
                            signedUp = false;
                        } else {
                            signedUp = true;
                        }
                        initView();
                        break;
                    case 3:
                        dismissLoading();
                        Toaster.showGlobal("获取报名信息失败");
                        break;
                    case 4:
                        // Set before refreshSignState, which reads it to hide the button and
                        // update the lesson page.
                        signedUp = true;
                        dismissLoading();
                        Toaster.showGlobal("报名成功");
                        refreshSignState();
                        break;
                    case 5:
                        dismissLoading();
                        Toaster.showGlobal(errorMessage);
                        break;
                }
                // Returning false lets Handler's own handleMessage run as well, and this plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        // A missing extra leaves classId null, and that null is passed unchanged to every request.
        classId = getIntent().getStringExtra("classid");
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
    }

    /**
     * Also wired by the generated binder with a debouncing listener.
     */
    @OnClick(R.id.btn_sign)
    public void onViewClicked() {
        signUp();
    }

    /**
     * Only the details are reloaded, so the sign-up state from the last records load or sign-up is
     * kept when the pages rebuild.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSpecialInfo();
        }
    };

    public interface Callback {
        void call();
    }

    private void signUp() {
        showLoading();
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The outer code marks whether the call succeeded, and the inner result marks
                // whether the sign-up was accepted. A rejection carries the server's message for
                // the toast.
                if (data.isCode()) {
                    if (data.getData().isResult()) {
                        sendMessage(4);
                    } else {
                        errorMessage = data.getData().getMessage();
                        sendMessage(5);
                    }
                } else {
                    // Message 5 reads this field on the main thread, so it is set before the
                    // message is posted.
                    errorMessage = "接口请求失败";
                    sendMessage(5);
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                errorMessage = "接口请求失败";
                sendMessage(5);
            }
        });
    }
}
