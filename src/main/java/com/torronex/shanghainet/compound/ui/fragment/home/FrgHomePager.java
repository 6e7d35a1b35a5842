/*
 * Builds the home page: a banner carousel, a row of shortcut links, a fixed-height required-course
 * list and a three-page pager of elective-course lists, all filled by a pull-to-refresh cycle.
 * createContentView wires the views and starts refreshing, and the refresh callback sends the
 * banner, required-course and elective-list requests. Only the required-course response posts
 * message 1 to the handler, which ends the refresh spinner. The first response for sort type 2
 * that fails or carries a good code builds the tab pager through initTabPager, which then requests
 * sort types 1 and 0. Later responses resize and refill the matching page. In visitor mode, read
 * from the launching intent, clicks open a login prompt instead of navigating.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util.Toaster;

import core.app.AppSession;
import app.common.ui.dialog.LoadingDialog;

import app.adapter.FragmentsPagerAdapter;
import app.api.BannerApi;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import ui.binding.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common_ui.view.recycler.LoopRecyclerViewPager;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.course.xuankeZT.HomeDataPXB;
import com.torronex.http.entity.loop.LoopGet;
import com.torronex.http.entity.loop.LoopInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter;
import com.torronex.shanghainet.compound.adapter2.BannerAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.view.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页首页面板
 */


public class FrgHomePager extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RelativeLayout loopHeightLayout;
    private LoopRecyclerViewPager loopPager;
    private RadioGroup adRadioGroup;
    /**
     * Shown or hidden together with loopImageNormal by setLoopVisible, so either the carousel or
     * the fallback image is visible.
     */
    private LinearLayout loopLayout;
    private ImageView loopImageNormal;
    private LinearLayout contentLayout;
    private BannerAdapter loopAdapter;

    private View rootView;
    private SlidingTabLayout tabLayout;
    /**
     * Titles are in page order and must line up with tabFragments and with the page heights set in
     * initTabPager.
     */
    private String[] tabTitles;
    private CustomViewPager viewPager;
    private FragmentsPagerAdapter tabPagerAdapter;
    private List<Fragment> tabFragments;

    /**
     * Page 0 is tabList0 (source 200, filled by sort type 2), page 1 is tabList1 (source 100, sort
     * type 0) and page 2 is tabList2 (source 300, sort type 1).
     */
    private FrgHomeTabList tabList0, tabList1, tabList2;
    /**
     * Courses from the first-load response for sort type 2, held until initTabPager can hand them
     * to page 0; stays null if that first response failed or was empty.
     */
    private List<CourseInfo> pendingCourses;

    /**
     * The same list instance is given to courseAdapter, so loadCourseData clears and refills it in
     * place rather than replacing it.
     */
    private List<CourseInfo> courseList = new ArrayList<>();
    private TypeOneCourseAdapter courseAdapter;
    private RecyclerView bixiuRecyclerView;

    /**
     * Its size decides how many indicator dots initLoopPager creates.
     */
    private List<LoopInfo> loopList = new ArrayList<>();
    /**
     * True until the tab pager has been built; it controls both the branch in loadCourseList and
     * which sort types a refresh requests.
     */
    private boolean firstLoad = true;
    /**
     * Pixel heights for pages 0, 1 and 2, each worked out by calcTabHeight from the size of that
     * page's list.
     */
    private int tabHeight0, tabHeight1, tabHeight2;
    /** 0特色课程 1上传时间 2评价*/
    public int currentTab = 0;

    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;

    /**
     * Defaults to false and is set only by readVisitorFlag; when true, clicks on courses, banners
     * and shortcuts show the login dialog.
     */
    private boolean isVisitor;

    private LoadingDialog loadingDialog;

    /**
     * 轮播广告显示
     *
     * @param flag
     */
    private void setLoopVisible(boolean flag) {
        // True shows the carousel and hides the fallback image; false does the opposite. The
        // banner request's failure path passes false.
        if (flag) {
            loopLayout.setVisibility(View.VISIBLE);
            loopImageNormal.setVisibility(View.GONE);
        } else {
            loopLayout.setVisibility(View.GONE);
            loopImageNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新建一个轮播指示点
     *
     * @return
     */
    private RadioButton createIndicator() {
        RadioButton indicator = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the dots are 8 px apart on each side whatever the screen
        // density.
        params.setMargins(8, 0, 8, 0);
        indicator.setLayoutParams(params);
        indicator.setClickable(false);//无法被点击
        indicator.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.selector_point_checked));
        return indicator;
    }


    /**
     * 初始化UI
     */
    private void initView() {
        refreshLayout = rootView.findViewById(R.id.bga_rl);

        //轮播的viewpager
        loopPager = rootView.findViewById(R.id.loop_view);
        loopHeightLayout = rootView.findViewById(R.id.loop_height);
        //轮播指示点的radiogroup
        adRadioGroup = rootView.findViewById(R.id.rg_Ad);
        loopLayout = rootView.findViewById(R.id.layout_loop);
        loopImageNormal = rootView.findViewById(R.id.loop_img_normal);

        //内容的layout
        contentLayout = rootView.findViewById(R.id.lin_content);

        LinearLayout searchXuankeLayout = rootView.findViewById(R.id.ll_xuanxue);
        LinearLayout searchZhuantiLayout = rootView.findViewById(R.id.ll_zhuanti);
        LinearLayout searchZhiboLayout = rootView.findViewById(R.id.ll_zhibo);
        LinearLayout searchKaoshiLayout = rootView.findViewById(R.id.ll_kaoshi);

        searchXuankeLayout.setOnClickListener(this);
        searchZhuantiLayout.setOnClickListener(this);
        searchZhiboLayout.setOnClickListener(this);
        searchKaoshiLayout.setOnClickListener(this);

        RelativeLayout moreLayout = rootView.findViewById(R.id.rl_more_bx);
        moreLayout.setOnClickListener(this);

        TextView tvMore = rootView.findViewById(R.id.tv_more_kc);
        ImageView ivMore = rootView.findViewById(R.id.iv_more_kc);
        tvMore.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        //必修课程列表
        bixiuRecyclerView = rootView.findViewById(R.id.recy_bixiu);
        // Vertical scrolling is turned off so the list never scrolls inside the page; its full
        // height is set instead by updateRecyclerHeight.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bixiuRecyclerView.setLayoutManager(linearLayoutManager);

        //中间的tabLayout
        tabLayout = rootView.findViewById(R.id.slidingTabLayout_main);
        viewPager = rootView.findViewById(R.id.viewPager_main);

        ImageView zblus = rootView.findViewById(R.id.iv_zt_zb);
        TextView zt_zh = rootView.findViewById(R.id.tv_zt_zb);
    }

    /**
     * 初始化RecyclerView adapter
     */
    private void initCourseAdapter() {
        courseAdapter = new TypeOneCourseAdapter(getActivity(), courseList);
        bixiuRecyclerView.setAdapter(courseAdapter);
        // A visitor gets the login prompt. Anyone else opens the detail page, identified only by
        // the clicked course's id.
        courseAdapter.setListener(new TypeOneCourseAdapter.OnTypeOneCourseClickListener() {
            @Override
            public void onCourseClick(CourseInfo courseInfo) {
                if (isVisitor) {
                    showLoginDialog();
                    return;
                }
                //跳转到详情页面
                PageRouter.openSpecialDetailsByFragment((Activity) FrgHomePager.this.getActivity(), (Fragment) null, courseInfo.getId());
            }
        });
    }

    /**
     * 设置tab选择监听
     */
    private void initPageListener() {
        //设置选择的tab监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the CustomViewPager's own page index in step with the selection.
                // currentTab is what the "more" buttons later read.
                viewPager.setCurrentPage(position);
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化选课tab对应的fragment
     */
    private void initTabLists() {
        // The order in which fragments are added is the page order that the tab titles and page
        // heights rely on.
        tabFragments = new ArrayList<>();
        tabList0 = new FrgHomeTabList();
        tabList1 = new FrgHomeTabList();
        tabList2 = new FrgHomeTabList();

        tabFragments.add(tabList0);
        tabFragments.add(tabList1);
        tabFragments.add(tabList2);

        // Each page is tagged with its own code (200, 100, 300) in the same order as the tab
        // titles.
        tabList0.setSourceCode(200);//特色
        tabList1.setSourceCode(100);//上传时间
        tabList2.setSourceCode(300);//评价
    }

    /**
     * 初始化轮播背景
     */
    private void initLoopPager() {
        //设置RecyclerView
        loopPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        //设置是否可以长按
        loopPager.setLongClickable(true);
        //每个页面的大小是否固定
        loopPager.setHasFixedSize(true);
        //滚动的速度
        loopPager.setFlingFactor(0.25f);
        //滚动的触发因子，0.1f代表滑动的整体屏幕百分之10的时候就触发滚动 ，而不是以item的大小来算
        loopPager.setTriggerOffset(0.15f);
        //设置adapter
        loopPager.setAdapter(loopAdapter);

        // The same RadioGroup as adRadioGroup, looked up again so the scroll listener can capture
        // it as a final local.
        final ViewGroup radioContainer = rootView.findViewById(R.id.rg_Ad);
        final TextView tvname = rootView.findViewById(R.id.tv_name_loop);

        // Cleared first, so calling this again rebuilds the dots rather than adding a second set.
        radioContainer.removeAllViews();

        // One dot per banner item; with an empty loopList no dots are added.
        for (int i = 0; i < loopList.size(); i++) {
            radioContainer.addView(createIndicator());
        }

        loopPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前的位置对应的选中状态
                int currentPosition = loopPager.getSelectPosition();
                // Guards positions that have no matching dot, for example when loopList is empty
                // or shorter than the adapter.
                if (null != radioContainer.getChildAt(currentPosition)) {
                    ((RadioButton) radioContainer.getChildAt(currentPosition)).setChecked(true);
                }
            }
        });

        loopAdapter.setListener(new ViewBinder() {
            @Override
            public void bind(Object tag, View view) {

                // For a visitor, tapping a banner only prompts for login.
                if (isVisitor) {
                    showLoginDialog();
                }else {
                    // Banners whose tag is missing or is not a LoopInfo are ignored.
                    if (tag == null || !(tag instanceof LoopInfo)) {
                        return;
                    }
                    LoopInfo loopInfo = (LoopInfo) tag;
                    // Builds a CourseInfo from the banner's playback and interaction fields so the
                    // course player can be opened directly. No course id is copied.
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setCoursewareid(loopInfo.getCoursewareid());
                    courseInfo.setPlaytype(loopInfo.getPlaytype());
                    courseInfo.setTeachervideo(loopInfo.getTeachervideo());
                    courseInfo.setPcrichmediaurl(loopInfo.getPcrichmediaurl());
                    courseInfo.setPhonerichmediaurl(loopInfo.getPhonerichmediaurl());
                    courseInfo.setIfcollectedcourse(loopInfo.getIfcollectedcourse());
                    courseInfo.setIsappraised(loopInfo.getIsappraised());
                    courseInfo.setIfenablecomment(loopInfo.getIfenablecomment());
                    PageRouter.openCourse(getActivity(), null, courseInfo);
                }

            }
        });

    }

    /**
     * 是否是游客模式
     */
    private void readVisitorFlag() {
        // Reads the "isvisitor" intent extra, which defaults to false. If the intent is null, the
        // field keeps its false default.
        if (getActivity().getIntent() != null) {
            isVisitor = getActivity().getIntent().getBooleanExtra("isvisitor", false);
        }
    }

    /**
     * 选课数据详情，第一次加载使用，更改tab使用adapter改变数据
     */
    private void initTabPager() {
        // A limit of 2 on each side keeps all three pages alive, so a page's list survives while
        // another page is shown.
        viewPager.setOffscreenPageLimit(2);
        tabPagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(tabPagerAdapter);

        //选课tab标题
        tabTitles = new String[]{"特色课程", "上传时间", "评价"};
        // Binds the tab strip to the pager with the three titles.
        tabLayout.setViewPager(viewPager, tabTitles);

        viewPager.setCurrentItem(currentTab);
        // Page 0 uses the height measured from the first sort-type-2 response, or one row if that
        // response failed or was empty. Pages 1 and 2 start at one row (169 dp) until their own
        // responses resize them.
        viewPager.setPageHeight(0, tabHeight0);
        viewPager.setPageHeight(1, calcTabHeight(1));
        viewPager.setPageHeight(2, calcTabHeight(1));

        viewPager.setCurrentPage(currentTab);//当前默认选中的

        // Hands the first-load courses to page 0. pendingCourses may still be null here.
        if (null != tabList0) {
            tabList0.replaceCourses(pendingCourses);
        }

        // Requests the other two sort types now that their pages exist. Their responses update
        // pages 2 and 1, because the callers set firstLoad to false right after this method
        // returns.
        loadCourseList(1);
        loadCourseList(0);
    }

    /**
     * 课程数据
     */
    private void loadCourseData() {

        // A dialog is created for this request and dismissed in both callbacks.
        LoadingDialog dialog = new LoadingDialog(getActivity());

        String studentId = "";
        if (!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())) {
            studentId = AppSession.getInstance().getUser().getStudentId();
        }

        CourseListApi.getHomePageClassList("1", "3", new ResponseCallback<HomeDataPXB>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Each callback returns early if the page has been destroyed, so views are not
                // touched after teardown.
                if (isPageDestroyed()) {
                    return;
                }
                // Message 1 tells the handler to end the refresh spinner, whether this request
                // fails or succeeds.
                handler.sendEmptyMessage(1);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(HomeDataPXB data) {

                if (isPageDestroyed()) {
                    return;
                }
                CourseXuanZTGet courseMapInfo = data.getData();

                handler.sendEmptyMessage(1);
                dialog.dismiss();
                if (data != null && data.isCode()) {
                    // The list is cleared on any successful code. Height and adapter are refreshed
                    // after every such response, and the height is set before the adapter is
                    // notified.
                    courseList.clear();
                    if (courseMapInfo != null && courseMapInfo.getData().size()>0) {
                        courseList.addAll(courseMapInfo.getData());
                    }
                    updateRecyclerHeight();
                    courseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 轮播背景
     */
    private void loopData() {
        // Requests the banner images. A failure swaps the carousel for the fallback image. A
        // success leaves the carousel as it is, apart from the destroyed-page check.
        BannerApi.getAllBannerImages(new ResponseCallback<LoopGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                setLoopVisible(false);
            }

            @Override
            public void onSuccess(LoopGet resultMap) {
                if (isPageDestroyed()) {
                    return;
                }
            }
        });

    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Registers this fragment as the delegate, so starting a refresh calls
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.setDelegate(this);
        // Creates the view holder that draws the refresh header and passes it to the layout.
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), false, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    @Override
    public View createContentView() {
        // The setup order matters: views must be found before the adapter, tab lists, page
        // listener and refresh layout are set up.
        rootView = View.inflate(getActivity(), R.layout.frg_home_pager, null);
        readVisitorFlag();
        initView();
        initCourseAdapter();
        initTabLists();
        initPageListener();
        initRefreshLayout();
        // Starting the refresh calls the delegate, which sends every request for the page; this is
        // the only place loading begins on creation.
        if (null != refreshLayout) {
            refreshLayout.beginRefreshing();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // In visitor mode every click target shows the login dialog and nothing else runs.
        if (isVisitor) {
            showLoginDialog();
            return;
        }

        switch (v.getId()) {
            // The course-selection shortcut only shows a notice toast.
            case R.id.ll_xuanxue://选课
                Toaster.getInstance().show("功能正在建设中...");
                break;
            case R.id.ll_zhuanti://专题
                PageRouter.openHomeSpecialList(getContext(), false, "");
                break;
            case R.id.ll_zhibo://直播
                PageRouter.openResourceCenter(getContext(), "", 0, "", "");
                break;
            case R.id.ll_kaoshi://线下考试
                PageRouter.openOfflineCourse(getContext());
                break;
            case R.id.rl_more_bx://更多专题
                PageRouter.openMoreBxzt(getActivity());
                break;
            case R.id.tv_more_kc:
            case R.id.iv_more_kc:
                //跳转到列表界面，传入tab位置
                showMoreCourses(currentTab);
                break;
            default:
                break;
        }

    }


    /**
     * 点击 更多 跳转
     *
     * @param tabIndex
     */
    public void showMoreCourses(int tabIndex) {
        // Maps a page to the sort type that fills it: page 0 uses 2, page 1 uses 0 and page 2 uses
        // 1, the same mapping loadCourseList uses. Any other index falls through with sort type 0
        // and an empty title.
        int sorttype = 0;
        String title = "";
        if (tabIndex == 0) {
            sorttype = 2;
            title = "特色课程";
        } else if (tabIndex == 1) {
            sorttype = 0;
            title = "上传时间";
        } else if (tabIndex == 2) {
            sorttype = 1;
            title = "评价";
        }
        PageRouter.openCourseSearch(getActivity(), this, "", sorttype, "", "", title);
    }

    /**
     * 加载选课列表数据
     *
     * @param tabIndex 排序类型
     */
    public void loadCourseList(final int tabIndex) {

        // Only the first page of six courses is requested. Six is also the point at which
        // calcTabHeight stops growing, at three rows.
        int courseType = 1;
        int studyProgress = 1;
        int sortType = tabIndex;
        int pageSize = 6;// 每页数量

        CourseListApi.getElectiveCourseList(courseType, studyProgress, sortType, 1, pageSize, AppSession.getInstance().getUser().getStudentId(), new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }

                // A failure, on the first load or later, stores a one-row height for page 0. Only
                // the first-load path then builds the pager with that height.
                tabHeight0 = calcTabHeight(1);
                if (firstLoad) {
                    initTabPager();
                    firstLoad = false;
                }

            }

            @Override
            public void onSuccess(CourseXuanKCGet data) {
                if (isPageDestroyed()) {
                    return;
                }
                if (data != null && data.isCode() && data.getData() != null) {
                    // A failed code, or a missing or empty list after the first load, leaves every
                    // page and height as it was.
                    if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {

                        List<CourseInfo> courseInfoList = data.getData().getList();

                        if (firstLoad) {
                            // During the first load only a sort-type-2 response supplies courses
                            // and a height for page 0. The pager is built whichever response
                            // arrives first.
                            if (tabIndex == 2) {
                                pendingCourses = data.getData().getList();
                                tabHeight0 = calcTabHeight(pendingCourses.size());
                            }
                            initTabPager();
                            firstLoad = false;
                        } else {
                            // After the first load, each sort type updates its own page: 2 goes to
                            // page 0, 0 to page 1 and 1 to page 2. The height is set before the
                            // page's list is replaced.
                            if (tabIndex == 2) {
                                tabHeight0 = calcTabHeight(courseInfoList.size());
                                viewPager.setPageHeight(0, tabHeight0);
                                if (tabList0 == null) {
                                    // Returning here skips the list replacement, but the new
                                    // height has already been applied.
                                    return;
                                }
                                tabList0.replaceCourses(courseInfoList);
                            } else if (tabIndex == 0) {
                                tabHeight1 = calcTabHeight(courseInfoList.size());
                                viewPager.setPageHeight(1, tabHeight1);
                                if (tabList1 == null) {
                                    return;
                                }
                                tabList1.replaceCourses(courseInfoList);
                            } else if (tabIndex == 1) {
                                tabHeight2 = calcTabHeight(courseInfoList.size());
                                viewPager.setPageHeight(2, tabHeight2);
                                if (tabList2 == null) {
                                    return;
                                }
                                tabList2.replaceCourses(courseInfoList);
                            }
                        }
                    } else if (firstLoad) {
                        // A good code with no courses still builds the pager on first load, with
                        // page 0 one row high.
                        tabHeight0 = calcTabHeight(1);
                        initTabPager();
                        firstLoad = false;
                    }
                }
            }
        });
    }

    /**
     * 计算tabList页签的高度
     */

    public int calcTabHeight(int size) {
        // The row count is the course count divided by two, rounded up, with at least one row and
        // at most three. For example, 5 courses give 1 + 5/2 = 3 rows, 4 give 2 rows, 0 gives 1
        // row, and 6 or more give 3 rows.
        int rows = 1;
        if (size > 0) {
            if (size >= 6) {
                rows = 3;
            } else {
                if (size % 2 == 1) {
                    rows = 1 + (size / 2);
                } else {
                    rows = (size / 2);
                }
            }
        }
        // Each row is 169 dp converted to pixels, so 2 rows are 338 dp.
        return DensityUtils.dp2px(getContext(), 169 * rows);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Banners and required courses are reloaded on every refresh.
        loopData();
        loadCourseData();

        // firstLoad is read before any request is sent. While the pager does not exist yet, only
        // sort type 2 is requested here, and initTabPager requests the other two. After that, all
        // three are refreshed.
        boolean connected = firstLoad;
        loadCourseList(2);
        if (!connected) {
            loadCourseList(1);
            loadCourseList(0);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means this page offers no load-more action.
        return false;
    }

    /**
     * Starts a new refresh cycle, which reloads every section of the page.
     */
    public void endRefresh() {
        if (null != refreshLayout) {
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Ends the refresh spinner on message 1 and ignores every other message code.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                refreshLayout.endRefreshing();
            }

        }
    };

    public void updateRecyclerHeight() {
        // Each required course gets 105 dp, so the list height is the count times 105 dp. For
        // example, 3 courses give 315 dp, and an empty list gets a height of 0.
        int height = DensityUtils.dp2px(getActivity(), 105.0f);
        int reHeight = courseList.size() * height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, reHeight);
        bixiuRecyclerView.setLayoutParams(params);
    }

    private void showLoginDialog() {
        // Confirming opens the login page and finishes the current activity. Cancelling only
        // closes the dialog.
        LoadingDialog.showConfirm("提示", "请先登录", "取消", "确定", getActivity(), new LoadingDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PageRouter.openLogin(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
