/*
 * Shows the detail page of one special column, identified by an id passed in the launching Intent.
 * onCreate binds views, reads the id, and then starts an asynchronous request for the column's
 * details and banners. initView builds the single-tab pager and ties the collapsing header to the
 * list fragment and the top bar. When the request returns, refreshViews shows either a static
 * header image or a banner carousel with one indicator dot per banner. Click handling for the back
 * icon and the exam entry goes through onViewClicked.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ui.binding.ViewBinder;
import app.util.StringUtils2;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.adapter.FragmentsPagerAdapter;
import app.util.Logger;

import com.bumptech.glide.Glide;
import com.torronex.common_ui.view.recycler.LoopRecyclerViewPager;
import com.torronex.http.entity.loop.ClassLoopInfo;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter2.ClassLoopAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.special.FrgSpecialLessonList;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏课程详情列表界面
 *
 * @description: 专题列表
 */
public class AtySpecialListDetails extends BiBaseActivity {

    /**
     * 详情页面ID传递Key
     */
    public static final String extraIdKey = "ID";

    @Bind(R.id.loop_view)
    LoopRecyclerViewPager loopView;
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rg_Ad)
    RadioGroup rgAd;
    @Bind(R.id.loop_height)
    RelativeLayout loopHeight;

    /**
     * 顶部栏视图
     */
    @Bind(R.id.iv_back)
    ImageView                   ivBack;
    @Bind(R.id.tv_num_study)
    TextView                    tvNumStudy;
    /**
     * 课程标题区域
     */
    @Bind(R.id.rl_head)
    RelativeLayout              rlHead;
    @Bind(R.id.iv_bg)
    ImageView                   ivBg;
    @Bind(R.id.layout_app_bar)
    AppBarLayout                layoutAppBar;
    @Bind(R.id.view_tab)
    SlidingTabLayout            viewTab;
    @Bind(R.id.vp_content)
    ViewPager                   vpContent;
    @Bind(R.id.tv_name_loop)
    TextView                    tvNameLoop;


    // 标签页标题
    private String[]         tabTitles;
    //ID
    private String           specialId;
    /**
     * This is always a full URL once refreshViews has run, because a relative path gets the
     * application's image base URL added in front.
     */
    private String           imageUrl;
    //轮询图片信息
    private List<ClassLoopInfo> loopInfoList;
    private SpecialInfo         specialInfo;
    /**
     * A value of 1 forces the static header image even when banner data exists; a missing extra
     * defaults to 0.
     */
    private int                 pageType;


    /**
     * 设置滑动页签
     */
    private void initView() {
        // 头部区域最小高度与导航栏高度一致
        viewBar.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the read until after layout, when the bar has a real height. The
                // header's minimum height then matches the bar, so the collapsed header is never
                // shorter than the bar.
                int barH = viewBar.getHeight();
                rlHead.setMinimumHeight(barH);
            }
        });
        viewTab.setTabSpaceEqual(true);// 均分TAB此处适用于固定的TAB

        tabTitles = new String[]{"\t列表\t"};

        final List<Fragment> fragmentList = new ArrayList<>();

        // The fragment receives the column id under the same key the activity reads from its
        // Intent.
        final FrgSpecialLessonList frgSpecialLessonList = new FrgSpecialLessonList();
        Bundle args = new Bundle();
        args.putString(extraIdKey, specialId);
        frgSpecialLessonList.setArguments(args);
        fragmentList.add(frgSpecialLessonList);

        vpContent.setOffscreenPageLimit(2); //设置缓存页面数量
        FragmentsPagerAdapter fragmentsPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(fragmentsPagerAdapter);
        vpContent.setCurrentItem(1);//设置初始显示页为第2个

        viewTab.setViewPager(vpContent, tabTitles);
        layoutAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses. Pull-down refresh in the list is therefore allowed only while the
                // header is fully shown.
                if (verticalOffset >= 0) {
                    if (frgSpecialLessonList != null) {
                        frgSpecialLessonList.setPullDownEnabled(true);
                    }

                } else {
                    if (frgSpecialLessonList != null) {
                        frgSpecialLessonList.setPullDownEnabled(false);
                    }
                }
                // The top bar appears only after the header has scrolled further than the bar's
                // own height. For example, with a bar height of 120, an offset of -150 shows the
                // bar, while an offset of -100 hides it.
                if (-verticalOffset > viewBar.getHeight()) {
                    viewBar.setVisibility(View.VISIBLE);
                } else {
                    viewBar.setVisibility(View.INVISIBLE);
                }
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
        viewBar.setTitleName("课程详情");
    }

    /**
     * 创建轮询指示点
     */
    private RadioButton createPointButton() {
        RadioButton button = new RadioButton(this);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams
                .WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Each dot gets a margin of 8 on both sides. It is not clickable, so only scrolling the
        // carousel changes which dot is checked.
        params.setMargins(8, 0, 8, 0);
        button.setLayoutParams(params);
        button.setClickable(false);
        button.setButtonDrawable(getResources().getDrawable(R.drawable.selector_point_checked));
        return button;
    }

    private void loadSpecialDetails() {
        SpecialApi.loadTopicClassInfo(specialId, new ResponseCallback<SpecialBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // The callback can arrive after the user has left the page, and updating views of
                // a finishing activity is skipped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                refreshViews();
            }

            @Override
            public void onSuccess(SpecialBean specialBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The banner list is taken from the response in both branches. specialInfo is set
                // to the first entry only when the info list is non-empty. When getCode is false,
                // neither field changes, but refreshViews still runs.
                if (specialBean.getCode()) {
                    if (specialBean.getSpecialInfos() == null || specialBean.getSpecialInfos().size() == 0) {
                        loopInfoList = specialBean.getAppbannerdata();
                    } else {
                        loopInfoList = specialBean.getAppbannerdata();
                        specialInfo = specialBean.getSpecialInfos().get(0);
                    }
                }
                refreshViews();
            }
        });
    }

    private void readIntentArgs() {
        try {
            Intent intent = getIntent();
            // If reading the extras throws, specialId falls back to an empty string and the
            // request is still sent.
            specialId = intent.getStringExtra(extraIdKey);
            //pageType=1 时不显示轮播图
            pageType = intent.getIntExtra("pageType", 0);
        } catch (Exception e) {
            Logger.error(e);
            specialId = "";
        }
        loadSpecialDetails();
    }

    private void setupLoopView() {
        loopView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loopView.setLongClickable(true);
        loopView.setHasFixedSize(true);
        loopView.setFlingFactor(0.25f);
        loopView.setTriggerOffset(0.15f);
        //设置适配器
        final ClassLoopAdapter adapter = new ClassLoopAdapter(this, loopInfoList);
        loopView.setAdapter(adapter);
        // Removing old dots first keeps exactly one dot per banner even if this method runs again.
        rgAd.removeAllViews();
        for (int i = 0; i < loopInfoList.size(); i++) {
            rgAd.addView(createPointButton());
        }
        loopView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The null check skips positions that have no matching dot, for example when the
                // carousel reports a position past the end of the dot list.
                int selectPosition = loopView.getSelectPosition();
                if (rgAd.getChildAt(selectPosition) != null) {
                    ((RadioButton) rgAd.getChildAt(selectPosition)).setChecked(true);
                }
            }
        });
        adapter.setListener(new ViewBinder() {
            @Override
            public void bind(Object o, View view) {
                if (o != null && o instanceof ClassLoopInfo) {
                    ClassLoopInfo info = (ClassLoopInfo) o;
                    // A banner without a link ignores the tap. Type 3 is routed with code 5, and
                    // every other type is passed to PageRouter unchanged.
                    if (!info.isHref()) {
                        return;
                    }
                    PageRouter.openByCode(
                            info.getType() == 3 ? 5 : info.getType(),
                            AtySpecialListDetails.this, null, info.getId(), info.getTitle(), info.getImg());
                }
            }
        });

    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // imageUrl is resolved before the null check below, so on a failed request it ends up as
        // the base URL alone. A relative path such as "img/a.png" becomes the base URL followed by
        // "img/a.png".
        imageUrl = specialInfo != null ? specialInfo.getImage_servername() : "";
        if (StringUtils2.isBlank(imageUrl)) {
            imageUrl = "";
        }
        if (!imageUrl.contains("http")) {
            imageUrl = MyApplication.getImageBaseUrl() + imageUrl;
        }

        if (specialInfo == null) {
            return;
        }
        // The exam entry is only ever made visible here, never hidden, so its hidden state must
        // come from the layout.
        if ("1".equals(specialInfo.getIsexam())) {
            tvNumStudy.setVisibility(View.VISIBLE);
        }
        viewBar.setTitleName(specialInfo.getName());
        // The static image is used when there are no banners or when pageType is 1. Otherwise the
        // carousel is built and shown in its place.
        if (loopInfoList == null || loopInfoList.size() == 0 || pageType == 1) {
            ivBg.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).placeholder(R.mipmap.class_banner).into(ivBg);
            loopHeight.setVisibility(View.GONE);
        } else {
            setupLoopView();
            ivBg.setVisibility(View.GONE);
            loopHeight.setVisibility(View.VISIBLE);
        }

    }

    private void openStudyPage() {
        // Any exception thrown while opening the exam page is printed rather than passed on, so
        // the tap simply does nothing.
        try {
            // 打开练习界面
            PageRouter.openExamById(AtySpecialListDetails.this, specialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_list_details);
        // Binding must happen first, because both readIntentArgs and initView use the bound
        // fields. readIntentArgs must also run before initView so that specialId is set before it
        // is placed in the fragment's arguments.
        ButterKnife.bind(this);
        readIntentArgs();
        initView();
    }

    @OnClick({R.id.iv_back, R.id.tv_num_study})
    public void onViewClicked(View view) {
        // Both bound views call this method through the listeners attached in the view binder, and
        // the view id decides the action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_num_study:
                openStudyPage();
                break;
        }
    }
}
