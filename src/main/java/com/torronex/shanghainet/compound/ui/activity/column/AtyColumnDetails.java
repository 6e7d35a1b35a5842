/*
 * Displays one column: a collapsing header with cover image, blurred background, title and learner
 * count, above two tabs for the description and the course list. onCreate binds the views,
 * readIntentExtras fills the id, name, image and type, and initView builds the tabs, fragments and
 * listeners from them, so that order is required. The list fragment reports loaded data through
 * onColumnLoaded, which fills the learner count and the course count in the second tab title. The
 * app bar offset switches the list's pull-down refresh and the compact title bar.
 */
package com.torronex.shanghainet.compound.ui.activity.column;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.StringUtils2;

import app.adapter.FragmentsPagerAdapter;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.column.ColumnCourseBean;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.fragment.column.FrgColumnDes;
import com.torronex.shanghainet.compound.ui.fragment.column.FrgColumnIList;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.ui.view.RoundImageView;
import com.flyco.tablayout.SlidingTabLayout;

import app.util.Logger;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

public class AtyColumnDetails extends BiBaseActivity implements FrgColumnIList.ColumnCallback {

    //专栏: ID
    public static final String extraId = "ID";
    public static final String extraName = "NAME";
    public static final String extraImg = "IMG";
    public static final String extraType = "TYPE";

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;

    @Bind(R.id.iv_img)
    RoundImageView ivImg;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.cv_img)
    CardView cvImg;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_num_study)
    TextView tvNumStudy;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.layout_app_bar)
    AppBarLayout layoutAppBar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.view_tab)
    SlidingTabLayout viewTab;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    private String columnId;//专栏id
    private String columnName;//专栏名称
    private String imgUrl;//专栏首页图片
    /**
     * Only 1 shows the type label in the header; 0 is the default when the extra is missing.
     */
    private int columnType;//专栏类型

    private String[] tabTitles;//tab标题

    private void initView() {
        // Posted so it runs after layout, once viewBar has a measured height; before layout
        // getHeight returns 0.
        viewBar.post(new Runnable() {
            @Override
            public void run() {
                rlHead.setMinimumHeight(viewBar.getHeight());
            }
        });

        //设置tab内容
        viewTab.setTabSpaceEqual(true);
        // The count reads 0 until onColumnLoaded rebuilds the titles with the real number.
        tabTitles = new String[]{"简介", "列表(0)"};

        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fDes = new FrgColumnDes();//简介
        Bundle bundleDes = new Bundle();
        bundleDes.putString("ID", columnId);
        fDes.setArguments(bundleDes);

        final FrgColumnIList columnList = new FrgColumnIList();//列表
        Bundle bundleList = new Bundle();
        bundleList.putString("ID", columnId);
        columnList.setArguments(bundleList);

        fragmentList.add(fDes);
        fragmentList.add(columnList);

        // A limit of 2 keeps both pages in memory while switching tabs.
        vpContent.setOffscreenPageLimit(2);
        FragmentsPagerAdapter pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(pagerAdapter);
        // Opens on the list tab, index 1, rather than the description.
        vpContent.setCurrentItem(1);
        viewTab.setViewPager(vpContent, tabTitles);

        //appbar监听
        layoutAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the header is fully expanded and negative while it
                // collapses; pull-down refresh is allowed only when fully expanded.
                if (i >= 0) {
                    if (columnList != null) {
                        columnList.setPullDownRefreshEnabled(true);
                    }
                } else {
                    if (columnList != null) {
                        columnList.setPullDownRefreshEnabled(false);
                    }
                }

                // Example: with a bar 120 px high, offset -150 gives 150 > 120 and shows the bar,
                // while -100 hides it. INVISIBLE keeps the bar's height for this comparison and
                // for rlHead's minimum height.
                if (-i > viewBar.getHeight()) {
                    viewBar.setVisibility(View.VISIBLE);
                } else {
                    viewBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        //头部
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View rightView) {

            }
        });
        viewBar.setTitleName(columnName);
        tvTitle.setText(columnName);
        //头部类型
        if (columnType == 1)
            tvType.setVisibility(View.VISIBLE);
        else
            tvType.setVisibility(View.GONE);

        //头图
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.img_default_square).into(ivImg);
        //背景
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.class_banner)
                .bitmapTransform(new BlurTransformation(this, 20, 5))
                .into(ivBg);
    }

    private void readIntentExtras() {
        try {
            columnId = getIntent().getStringExtra(extraId);
            imgUrl = getIntent().getStringExtra(extraImg);
            columnName = getIntent().getStringExtra(extraName);
            columnType = getIntent().getIntExtra(extraType, 0);
        } catch (Exception e) {
            // On a throw the strings fall back to empty and columnType keeps 0 or any value
            // already read.
            Logger.error(e);
            columnId = "";
            imgUrl = "";
            columnName = "";
        }

        // A value without http is treated as a relative path and prefixed with the image base URL,
        // so a/b.png becomes the base URL followed by a/b.png; null stays null.
        if (imgUrl != null && !imgUrl.contains("http")) {
            imgUrl = MyApplication.getImageBaseUrl() + imgUrl;
        }
    }

    @Override
    public void onColumnLoaded(ColumnCourseBean.ColumnBean data) {
        // Null data is ignored, leaving the learner count and the list title as they were.
        if (data == null) return;

        // A blank count shows 0; otherwise the server's value is shown unchanged with the suffix.
        if (StringUtils2.isBlank(data.getLearncount()))
            tvNumStudy.setText("0人次学习");
        else
            tvNumStudy.setText(data.getLearncount() + "人次学习");

        // Example: 7 courses give the title 列表(7), and a null list counts as 0. setViewPager is
        // called again so the tab strip picks up the new titles.
        tabTitles = new String[]{"简介",
                "列表(" + (data.getColumnCourses() == null ? 0 : data.getColumnCourses().size()) + ")"};
        viewTab.setViewPager(vpContent, tabTitles);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_details);
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
