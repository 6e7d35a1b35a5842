/*
 * Shows one special zone's header image and title and three lists: classes, columns in a
 * two-column grid, and lessons with exam buttons, all inside a collapsing app bar with pull-down
 * refresh. onCreate reads the zone id from the intent and configures the views. initView then
 * starts a refresh, whose delegate callback calls requestSpecialZone. That request stores the
 * response in title, imageUrl and the three lists, then calls updateViews, which rebuilds every
 * adapter and sizes each list to fit its rows. Opening a child screen sets needRefresh, and
 * onResume reloads once when it is set.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.StringUtils2;
import app.util.Toaster;
import app.util.DensityUtils;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.SpecialZoneGET;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.GridCourseAdapter;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import core.app.AppSession;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AtySpecialZone extends BiBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Intent extra key for the zone id. readSpecialId reads it, and it is sent with the zone,
     * lesson-list and exam requests.
     */
    public static final String EXTRA_ID = "ID";

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.rv_class)
    RecyclerView rvClass;
    @Bind(R.id.rv_column)
    RecyclerView rvColumn;
    @Bind(R.id.rv_lesson)
    RecyclerView rvLesson;
    @Bind(R.id.btn_test)
    Button btnTest;
    @Bind(R.id.btn_test_self)
    Button btnTestSelf;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    private String specialId;
    private String title;
    private String imageUrl;
    /**
     * These start empty so that a failed first load still renders empty lists. Each successful
     * load replaces them rather than appending.
     */
    private List<CourseInfo> classes = new ArrayList<>();
    private List<CourseInfo> columns = new ArrayList<>();
    private List<CourseInfo> lessons = new ArrayList<>();
    @Bind(R.id.layout_app_bar)
    AppBarLayout layoutAppBar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.ll_more_class)
    LinearLayout llMoreClass;
    @Bind(R.id.ll_more_column)
    LinearLayout llMoreColumn;
    @Bind(R.id.ll_more_lesson)
    LinearLayout llMoreLesson;
    /**
     * Set whenever a tap opens another screen. onResume consumes it to reload the zone once on
     * return.
     */
    private boolean needRefresh;
    private List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow setContentView because the bound views are found in the inflated
        // layout. readSpecialId and initView both come after it because initView uses the bound
        // fields.
        setContentView(R.layout.activity_zone_details);
        ButterKnife.bind(this);

        readSpecialId();
        initView();
    }

    private void readSpecialId() {
        try {
            // getStringExtra returns null when the extra is absent, so specialId can be null. Only
            // a thrown exception sets it to an empty string.
            specialId = getIntent().getStringExtra(EXTRA_ID);
        } catch (Exception err) {
            Logger.error(err);
            specialId = "";
        }
    }

    private void initView() {
        viewBar.setTitleName("专区详情");
        // post defers the call until after layout, so getHeight returns the measured bar height
        // rather than 0. The header keeps at least that height when the app bar collapses.
        viewBar.post(new Runnable() {
            @Override
            public void run() {
                rlHead.setMinimumHeight(viewBar.getHeight());
            }
        });
        layoutAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar offset: 0 when fully expanded and negative as it collapses. For
                // example, with a 150 px bar and an offset of -200, the bar is shown and pull-down
                // refresh is disabled, so dragging down scrolls the content back instead of
                // refreshing. Refresh works only while the header is near the top.
                if (-i > viewBar.getHeight()) {
                    viewBar.setVisibility(View.VISIBLE);
                    viewRefresh.setPullDownRefreshEnable(false);
                } else {
                    viewBar.setVisibility(View.INVISIBLE);
                    viewRefresh.setPullDownRefreshEnable(true);
                }
            }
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

        // This title shows only until updateViews replaces it with the zone name or the default.
        viewBar.setTitleName("课程详情");
        RefreshLoadViewHolder refreshViewHolder = new RefreshLoadViewHolder(this, false, true);
        viewRefresh.setRefreshViewHolder(refreshViewHolder);
        // The delegate must be set before beginRefreshing so that the refresh start reaches
        // onBGARefreshLayoutBeginRefreshing, which issues the first request.
        viewRefresh.setDelegate(this);
        viewRefresh.beginRefreshing();
    }

    private void requestSpecialZone() {
        SpecialApi.loadZoneData(specialId, new ResponseCallback<SpecialZoneGET>() {
            @Override
            public void onFailure(ResponseCallback.ApiError err) {
                // The response can arrive after the screen has closed. Returning here keeps the
                // callback from touching views.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // 加载失败, 依然更新界面
                updateViews();
                // updateViews above re-renders whatever was last loaded, which is empty lists on a
                // first failure. Ending the refresh stops the spinner either way.
                viewRefresh.endRefreshing();
            }

            @Override
            public void onSuccess(SpecialZoneGET data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // On a failed code or a missing payload, the previous data and views stay
                // untouched, unlike onFailure, which re-renders.
                if (!data.isCode() || data.getData() == null) {
                    Toaster.showGlobal("数据加载失败");
                    viewRefresh.endRefreshing();
                    return;
                }

                title = data.getData().getClassname();
                imageUrl = data.getData().getImgdata();
                // A null list becomes a fresh empty list, so the adapters and the size-based
                // heights never see null.
                classes = (data.getData().getClassdata() == null) ? new ArrayList<CourseInfo>() : data.getData().getClassdata();
                columns = (data.getData().getTopicdata() == null) ? new ArrayList<CourseInfo>() : data.getData().getTopicdata();
                lessons = (data.getData().getCoursedata() == null) ? new ArrayList<CourseInfo>() : data.getData().getCoursedata();

                // 更新界面
                updateViews();

                // 刷新结束
                viewRefresh.endRefreshing();
            }
        });
    }

    /**
     * 更新界面
     */
    private void updateViews() {
        // A blank zone name falls back to the default title.
        viewBar.setTitleName(StringUtils2.isBlank(title) ? "专区详情" : title);

        // 加载图片
        if (StringUtils2.isBlank(imageUrl)) {
            imageUrl = "";
        }
        // Any url without "http" is treated as relative and gets the base url from MyApplication
        // as a prefix. For example, "a/b.png" becomes base + "a/b.png", and a blank value becomes
        // the base alone. Glide shows the placeholder while loading and img_default if the load
        // fails.
        if (!imageUrl.contains("http")) {
            imageUrl = MyApplication.getImageBaseUrl() + imageUrl;
        }
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.mipmap.icon_special_head)
                .error(R.mipmap.img_default)
                .into(ivBg);

        // 专区课程列表
        setupClassList();

        // 专栏列表
        setupColumnGrid();

        // 专区课程
        setupLessonList();
    }

    /**
     * 初始化专区课程列表
     */
    private void setupClassList() {
        // A new adapter is built on every updateViews, so each refresh redraws the list from the
        // current classes.
        TypeOneCourseAdapter classesAdapter = new TypeOneCourseAdapter(this, classes);
        rvClass.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvClass.setAdapter(classesAdapter);
        classesAdapter.setListener(new TypeOneCourseAdapter.OnTypeOneCourseClickListener() {
            @Override
            public void onCourseClick(CourseInfo info) {
                int page = info.getIscategories();
                // 类型3按类型6打开
                if (page == 3) {
                    page = 6;
                }
                // The router gets the possibly remapped type code together with the item's id,
                // name and image name.
                PageRouter.openByCode(page, AtySpecialZone.this, null, info.getId(), info.getName(), info.getImage_servername());
                // 跳转到下一级需要刷新
                needRefresh = true;
            }
        });

        // Each row is a fixed 105 dp tall, and nested scrolling is off, so every row lays out
        // inside the outer scrolling parent. For example, 3 classes at density 2.0 give 3 × 210 =
        // 630 px, and an empty list gives a height of 0.
        int surplus = DensityUtils.dp2px(this, 105.0F);
        int listHeight = classes.size() * surplus;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        rvClass.setLayoutParams(params);
        rvClass.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化专栏列表
     */
    private void setupColumnGrid() {
        // The grid never scrolls on its own. Its height is set to fit all rows below, and the
        // outer container does the scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        rvColumn.setLayoutManager(layoutManager);

        GridCourseAdapter columnAdapter = new GridCourseAdapter(this, columns);
        rvColumn.setAdapter(columnAdapter);
        columnAdapter.setListener(new GridCourseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 按类型跳转
                CourseInfo info = columns.get(position);
                // position comes from the adapter and indexes columns, the same list the adapter
                // was built with.
                int page = info.getIscategories();
                // 类型3按类型6打开
                if (page == 3) {
                    page = 6;
                }

                PageRouter.openByCode(page, AtySpecialZone.this, null, info.getId(), info.getName(), info.getImage_servername());
                // 跳转到下一级需要刷新
                needRefresh = true;
            }
        });

        // Row height is (screen width − 30 dp) / 2 / 2 + 10 dp, using integer division. For
        // example, at a width of 1080 px and density 3: (1080 − 90) / 2 / 2 = 247, plus 30, gives
        // 277 px.
        int surplus = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 30.0F)) / 2 / 2 + DensityUtils.dp2px(this, 10.0F);
        // This rounds up so a half-filled last row still gets room. For example, 5 columns give 3
        // rows, or 831 px with the numbers above, and 0 columns give 0.
        int lineCount = (columns.size() + 1) / 2;
        int totalSurplus = surplus * lineCount;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalSurplus);
        rvColumn.setLayoutParams(params);
        rvColumn.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化专区课程
     */
    private void setupLessonList() {
        CourseLessonAdapter lessonAdapter = new CourseLessonAdapter(lessons, "");
        lessonAdapter.setStudyStatus(1);
        lessonAdapter.enableExamMode();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        rvLesson.setLayoutManager(layoutManager);
        rvLesson.setAdapter(lessonAdapter);
        lessonAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view) {
                CourseInfo info = (CourseInfo) object;
                PageRouter.openCourseWithType(AtySpecialZone.this, null, info, 100);
                // 跳转到下一级需要刷新
                needRefresh = true;
            }
        });
        lessonAdapter.setExamClickListener(new CourseLessonAdapter.OnExamClickListener() {
            @Override
            public void onExamClick(int position) {
                // This guards against a position past the current list or a null entry before the
                // list is read.
                if (position >= lessons.size() || lessons.get(position) == null) {
                    return;
                }

                // The exam opens for this zone with the lesson id. A blank id falls back to the
                // courseware id below.
                String courseId = lessons.get(position).getId();
                if (StringUtils2.isBlank(lessons.get(position).getId())) {
                    // id为空时使用课件id
                    courseId = lessons.get(position).getCoursewareid();
                }
                // 点击考试按钮
                PageRouter.openExam(AtySpecialZone.this, (Fragment) null, specialId, courseId);
            }
        });
        // Each lesson row is a fixed 60 dp. For example, 4 lessons at density 3 give 720 px.
        int surplus = DensityUtils.dp2px(this, 60.0F);
        int listHeight = lessons.size() * surplus;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
        rvLesson.setLayoutParams(params);
        rvLesson.setNestedScrollingEnabled(false);
    }

    private void initData() {}

    /**
     * Called on initView's and onResume's beginRefreshing and on a user pull. Each call issues one
     * request, and its callback ends the refresh.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 刷新专区详情
        requestSpecialZone();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only pull-down refresh ever runs on this screen.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // beginRefreshing goes through the delegate, so the zone reloads once. Clearing the flag
        // afterwards means a later resume without new navigation does not reload again.
        if (needRefresh) {
            if (viewRefresh != null) {
                viewRefresh.beginRefreshing();
            }
            needRefresh = false;
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_more_class, R.id.ll_more_column, R.id.ll_more_lesson, R.id.btn_test, R.id.btn_test_self})
    public void onViewClicked(View view) {
        // An empty student id becomes an empty string. The value is appended as the userid query
        // parameter of the web exam page opened by both test buttons.
        String userId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" :
                AppSession.getInstance().getUser().getStudentId();
        // Back finishes the activity, just like the top bar's back listener. The column and lesson
        // entries open their screens and mark a reload. Both test buttons open the same web exam
        // page, and the more-class entry does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_more_class:
                break;
            case R.id.ll_more_column:
                PageRouter.openSpeechColumn(this);
                // 跳转到下一级需要刷新
                needRefresh = true;
                break;
            case R.id.ll_more_lesson:
                PageRouter.openColumnLesson(this, specialId);
                // 跳转到下一级需要刷新
                needRefresh = true;
                break;
            case R.id.btn_test:
                String url = "https://learning.example/app/answer/page?userid=" + userId;
                PageRouter.openX5Web(this, null, null, url, false, true, "考试");
                break;
            case R.id.btn_test_self:
                PageRouter.openX5Web(this, null, null, "https://learning.example/app/answer/page?userid=" + userId, false, true, "考试");
                break;
        }
    }
}
