/*
 * Home screen fragment that inflates one layout, wires a banner carousel and three vertically
 * locked course lists inside a pull-to-refresh layout, and routes taps to other pages. Each
 * pull-to-refresh starts five independent requests (banners, pxb courses, column courses, elective
 * courses, tasks); their callbacks refill field-held lists that the adapters share, then notify
 * the adapters. The refresh spinner is stopped only through the handler's message 1, which the pxb
 * request sends on success and failure and the column request sends on failure. A visitor flag
 * read from the host intent swaps most navigation for a login prompt. createContentView builds
 * everything in a fixed order and starts the first refresh.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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

import core.app.AppSession;
import ui.binding.ViewBinder;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util.Toaster;
import app.common.ui.dialog.LoadingDialog;
import app.net.api.ResponseCallback;
import app.api.BannerApi;
import app.api.CourseListApi;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common_ui.view.recycler.LoopRecyclerViewPager;
import com.torronex.http.entity.column.ColumnCourse;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.course.xuankeZT.HomeDataPXB;
import com.torronex.http.entity.loop.BannerInfo;
import com.torronex.http.entity.loop.LoopGet;
import com.torronex.http.entity.task.MyTaskModel;
import com.torronex.http.entity.task.TasksBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.adapter.HomeZlAdapter;
import com.torronex.shanghainet.compound.adapter.TypeOneCourseAdapter;
import com.torronex.shanghainet.compound.adapter2.BannerAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.BannerRouter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.view.GridSpacingItemDecoration;
import com.torronex.shanghainet.compound.ui.view.TaskListPopup;

import java.util.ArrayList;
import java.util.List;

public class FrgHomePagerV1 extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Inflated in createContentView; every view lookup goes through it, so it is null until that
     * method runs.
     */
    private View rootView;
    private LinearLayout rootLayout;
    private BGARefreshLayout refreshLayout;
    private LoopRecyclerViewPager loopPager;
    private RelativeLayout loopHeightLayout;
    private RecyclerView bixiuRecycler;
    private RecyclerView zhuanliRecycler, jpkcRecycler;//专栏和精品课程的recycler
    private CourseLessonAdapter courseAdapter;//课程的adapter
    private HomeZlAdapter columnAdapter;
    private TypeOneCourseAdapter courseListAdapter;

    private RadioGroup adRadioGroup;
    private int loopWidth, loopTop, loopOffset;
    /**
     * Read once from the host intent in readVisitorFlag; checked by onClick, the banner listener
     * and the bixiu list listener before navigating.
     */
    private boolean isVisitor;//是普通用户还是游客
    /**
     * Backs courseListAdapter; loadPxbCourses clears and refills it in place, and its size sets
     * the bixiu list height in adjustBixiuHeight.
     */
    private List<CourseInfo> courseList = new ArrayList<>();
    /**
     * The same list instance is handed to BannerAdapter, so loadLoopData must mutate it in place
     * rather than reassign it.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    /**
     * Kept so a popup still showing from an earlier refresh is dismissed before a new one is
     * built.
     */
    private TaskListPopup taskDialog;
    private boolean isFirstLoad = true;
    private LinearLayout loopLayout, contentLayout, changeLayout;//轮播图页面,普通图片页面
    private ImageView loopImageNormal;//普通图片
    /**
     * Backs columnAdapter; loadColumnCourses replaces its contents with one page of up to 6 items.
     */
    private List<ColumnCourse.DataBeanX.DataBean> columnCourses = new ArrayList<>();
    /**
     * Backs courseAdapter; loadCourses replaces its contents only when a non-empty page arrives.
     */
    private List<CourseInfo> courseInfos = new ArrayList<>();
    /**
     * columnPage is 1-based and reset to 1 on every pull-to-refresh; columnTotal holds the item
     * count from the last successful column response and drives the page cycling in onClick.
     */
    private int columnPage = 1, columnTotal;//用于换一换 判断是否已经获取到所有数据
    private LoadingDialog loadingDialog;//加载的dialog
    private RefreshLoadViewHolder refreshViewHolder;
    /**
     * Kept so setupLoop can remove the previous listener; without that each banner reload would
     * stack another listener on the pager.
     */
    private RecyclerView.OnScrollListener loopScrollListener;

    /**
     * Shows exactly one of the carousel block and the static fallback image.
     */
    private void setLoopVisible(boolean visible) {
        if (visible) {
            loopLayout.setVisibility(View.VISIBLE);
            loopImageNormal.setVisibility(View.GONE);
        } else {
            loopLayout.setVisibility(View.GONE);
            loopImageNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after rootView is inflated and before setupLists and initRefresh, which use the
     * views bound here; the entry rows and more buttons all route to onClick.
     */
    private void initView() {
        rootLayout = rootView.findViewById(R.id.ll_parent);
        refreshLayout = rootView.findViewById(R.id.bga_rl);
        loopPager = rootView.findViewById(R.id.loop_view);
        loopHeightLayout = rootView.findViewById(R.id.loop_height);
        adRadioGroup = rootView.findViewById(R.id.rg_Ad);
        loopLayout = rootView.findViewById(R.id.layout_loop);
        loopImageNormal = rootView.findViewById(R.id.loop_img_normal);
        contentLayout = rootView.findViewById(R.id.lin_content);
        zhuanliRecycler = rootView.findViewById(R.id.zl_list);
        jpkcRecycler = rootView.findViewById(R.id.jpkc_list);
        changeLayout = rootView.findViewById(R.id.ll_change);
        LinearLayout llxuanxue = rootView.findViewById(R.id.ll_xuanxue);
        LinearLayout llzhuanti = rootView.findViewById(R.id.ll_zhuanti);
        LinearLayout llzhibo = rootView.findViewById(R.id.ll_zhibo);
        LinearLayout llkaoshi = rootView.findViewById(R.id.ll_kaoshi);
        llxuanxue.setOnClickListener(this);
        llzhuanti.setOnClickListener(this);
        llzhibo.setOnClickListener(this);
        llkaoshi.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        RelativeLayout rlmorebx = rootView.findViewById(R.id.rl_more_bx);
        rlmorebx.setOnClickListener(this);
        TextView tvmorekc = rootView.findViewById(R.id.tv_more_kc);
        ImageView ivmorekc = rootView.findViewById(R.id.iv_more_kc);
        tvmorekc.setOnClickListener(this);
        ivmorekc.setOnClickListener(this);
        bixiuRecycler = rootView.findViewById(R.id.recy_bixiu);
        //禁止滑动  在滚动view里面
        bixiuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ImageView ivZHZB = rootView.findViewById(R.id.iv_zt_zb);
        TextView tvZHZB = rootView.findViewById(R.id.tv_zt_zb);

    }

    /**
     * Builds one carousel indicator dot; it is not clickable, so only the pager scroll listener
     * changes which dot is checked, and inside the RadioGroup checking one dot unchecks the rest.
     * Margins are raw pixels, not dp.
     */
    private RadioButton createPointButton() {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 0, 8, 0);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setClickable(false);
        radioButton.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.selector_point_checked));
        return radioButton;
    }

    // 请求我的任务数据
    private void loadMyTasks() {
        // A failure is ignored; a success with a non-empty task list replaces any showing popup,
        // and a response whose code is false shows its message as a toast.
        CourseListApi.getProjectileFrameList(new ResponseCallback<MyTaskModel>() {

            @Override
            public void onFailure(ResponseCallback.ApiError error) {

            }

            @Override
            public void onSuccess(MyTaskModel model) {
                if (model.isCode()) {
                    MyTaskModel.DataBeanX data = model.getData();
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        final List<TasksBean> tasks = data.getData();
                        if (taskDialog != null && taskDialog.isShowing()) {
                            taskDialog.dismiss();
                        }
                        taskDialog = new TaskListPopup(getActivity(), tasks);
                        taskDialog.showAtParent(rootLayout);
                        taskDialog.setOnTaskClickListener(new TaskListPopup.OnTaskClickListener() {
                            @Override
                            public void onTaskClick(int position) {
                                // Guards the position against the captured list so a stale index
                                // cannot go past its end.
                                if (tasks != null && tasks.size() > position) {
                                    TasksBean tasksBean = tasks.get(position);
                                    if (tasksBean != null){
                                        PageRouter.openTaskWeb(getContext(),tasksBean.getId(),tasksBean.getName());
                                    }
                                }
                            }
                        });
                    }
                } else {
                    Toaster.showGlobal(model.getMessage());
                }
            }
        });
    }

    // 加载专栏课程
    private void loadColumnCourses() {
        // Requests page columnPage with page size "6"; the first two filters are sent empty.
        CourseListApi.getBoutiqueColumnList("", "", columnPage + "", "6", new ResponseCallback<ColumnCourse>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Only the failure path stops the spinner here; the success path leaves that to
                // the other requests.
                if (isPageDestroyed()) return;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(ColumnCourse entity) {
                if (isPageDestroyed()) return;
                if (entity.isCode()) {
                    if (entity.getData() != null) {
                        // The list is cleared and the adapter notified before the inner code is
                        // checked, so an inner failure leaves the section empty rather than
                        // showing the old page.
                        columnCourses.clear();
                        columnAdapter.notifyDataSetChanged();
                        if (entity.getData().isCode()) {
                            List<ColumnCourse.DataBeanX.DataBean> courses = entity.getData().getData();
                            // columnTotal is updated only when the inner code is true; otherwise
                            // the previous total keeps driving the page cycling.
                            columnTotal = entity.getData().getTotal();
                            if (courses != null && courses.size() > 0) {
                                columnCourses.addAll(courses);
                                columnAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    // 初始化课程适配器，专栏适配器，精品课程适配器
    private void setupLists() {
        // Must run after initView, since it needs the recyclers, and before any load callback,
        // since those callbacks notify the adapters created here.
        courseListAdapter = new TypeOneCourseAdapter(getActivity(), courseList);
        bixiuRecycler.setAdapter(courseListAdapter);
        courseListAdapter.setListener(new TypeOneCourseAdapter.OnTypeOneCourseClickListener() {
            @Override
            public void onCourseClick(CourseInfo data) {
                if (isVisitor) {
                    showLoginDialog();
                    return;
                }
                // A category value of 3 is passed to openByCode as 6; every other value passes
                // unchanged.
                int type = data.getIscategories();
                if (type == 3) {
                    type = 6;
                }
                PageRouter.openByCode(type, getActivity(), null, data.getId(), data.getName(), data.getImage_servername());
            }
        });

        // Three fixed columns with scrolling disabled, so the grid shows all of its at most 6
        // items as two rows inside the outer scroller; the decoration adds 8dp spacing across the
        // 3 spans.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        zhuanliRecycler.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8), 3));
        zhuanliRecycler.setLayoutManager(manager);
        columnAdapter = new HomeZlAdapter(getActivity(), columnCourses);
        zhuanliRecycler.setAdapter(columnAdapter);
        columnAdapter.setListener(new HomeZlAdapter.OnHomeZlClickListener() {
            @Override
            public void onItemClick(ColumnCourse.DataBeanX.DataBean bean) {
                if (bean != null) {
                    // One column whose name matches a fixed title opens a message page instead of
                    // its detail page.
                    if (!StringUtils2.isEmpty(bean.getName()) && bean.getName().equals("与樊树志一起学历史")) {
                        PageRouter.openAlterMessage(getActivity(), bean.getName(), "本专题为第26期领导干部“弘扬人文精神与提升领导力”专题班配套课程");
                    } else {
                        PageRouter.openColumnDetails(getActivity(), bean.getId(), bean.getName(), bean.getImgurl(), bean.getIsexcellent());
                    }
                }
            }
        });


        jpkcRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        courseAdapter = new CourseLessonAdapter(courseInfos, "home");
        jpkcRecycler.setAdapter(courseAdapter);
        courseAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View v) {
                if (data != null && data instanceof CourseInfo) {
                    // This check reads the visitor flag from the host activity, not from this
                    // fragment's field, so the host must be AtyHomePager or the cast throws.
                    if (((AtyHomePager) getActivity()).isVisitor) {//是游客登录
                        showLoginDialog();
                        return;
                    }
                    CourseInfo course = (CourseInfo) data;
                    PageRouter.openCourseWithType(getActivity(), null, course, 100);
                }
            }
        });
    }

    /**
     * Called on every successful banner load, it rebuilds the adapter and recreates one dot per
     * banner, so the dot count always matches bannerList.size().
     */
    private void setupLoop() {
        loopPager.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        loopPager.setLongClickable(true);
        loopPager.setHasFixedSize(true);
        loopPager.setFlingFactor(0.25f);
        loopPager.setTriggerOffset(0.15f);
        bannerAdapter = new BannerAdapter(getContext(), bannerList);
        loopPager.setAdapter(bannerAdapter);
        final ViewGroup adGroup = (ViewGroup) rootView.findViewById(R.id.rg_Ad);
        final TextView tvName = (TextView) rootView.findViewById(R.id.tv_name_loop);
        // Old dots are removed first; without this a reload would append a second set.
        adGroup.removeAllViews();
        //页标，根据广告个数来
        for (int i = 0; i < bannerList.size(); i++) {
            adGroup.addView(createPointButton());
        }
        if (loopScrollListener != null) {
            loopPager.removeOnScrollListener(loopScrollListener);
        }
        loopScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pager's selected position indexes the dots; the null check skips positions
                // with no matching dot.
                int position = loopPager.getSelectPosition();
                if (adGroup.getChildAt(position) != null) {
                    ((RadioButton) adGroup.getChildAt(position)).setChecked(true);
                }
            }
        };
        loopPager.addOnScrollListener(loopScrollListener);
        bannerAdapter.setListener(new ViewBinder() {
            @Override
            public void bind(Object data, View v) {
                if (isVisitor) {
                    showLoginDialog();
                    return;
                }
                if (data != null && data instanceof BannerInfo) {
                    BannerInfo info = (BannerInfo) data;
                    BannerRouter.openBanner(getActivity(), info);
                }
            }
        });
    }

    //获取当前是 普通用户还是游客
    private void readVisitorFlag() {
        // Without the extra the flag stays false, so the user is treated as logged in.
        if (getActivity().getIntent() != null) {
            isVisitor = getActivity().getIntent().getBooleanExtra("isvisitor", false);
        }
    }

    //获取最新课程
    private void loadPxbCourses() {
        final LoadingDialog loading = new LoadingDialog(getActivity());
        String uid = "";
        if (!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())) {
            uid = AppSession.getInstance().getUser().getStudentId();
        }
        // Requests page "1" with size "3"; both callbacks send message 1, so this request is the
        // one that ends a normal refresh.
        CourseListApi.getHomePageClassList("1", "3", new ResponseCallback<HomeDataPXB>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                handler.sendEmptyMessage(1);
                loading.dismiss();
            }

            @Override
            public void onSuccess(HomeDataPXB entity) {
                if (isPageDestroyed()) {
                    return;
                }
                CourseXuanZTGet data = entity.getData();
                handler.sendEmptyMessage(1);
                loading.dismiss();
                if (entity != null && entity.isCode()) {
                    courseList.clear();
                    if (data != null && data.getData().size() > 0) {
                        courseList.addAll(data.getData());
                    }
                    // The height is set from the new item count before notifying, so the list
                    // shows every row without scrolling.
                    adjustBixiuHeight();
                    courseListAdapter.notifyDataSetChanged();


                }
            }


        });
    }

    /**
     * 根据数量计算高度，每行169dp，最多3行
     */

    public int getLoopHeight(int count) {

        int line = 1;
        if (count > 0) {
            if (count >= 6) {
                line = 3;
            } else if (count % 2 == 1) {
                line = count / 2 + 1;
            } else {
                line = count / 2;
            }
        }

        return DensityUtils.dp2px(getContext(), line * 169);
    }

    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The five requests run independently with no ordering between their callbacks; columnPage
        // is reset before loadColumnCourses so a refresh always shows the first column page.
        loadLoopData();  //轮播
        loadPxbCourses(); //系统最新课程
        columnPage = 1;
        loadColumnCourses();
        // The elective list is fetched from page 2, not page 1.
        loadCourses(2);//	课程选学——精品课程
        loadMyTasks();
    }

    //课程选学——精品课程
    public void loadCourses(int pageNo) {
        // Fetches pageSize 3 items of the given page for the current student; the list is replaced
        // only when the page is non-empty, so an empty or failed response keeps the items already
        // shown.
        final int pageSize = 3;
        CourseListApi.getElectiveCourseList(1, 1, pageNo, 1, pageSize, AppSession.getInstance().getUser().getStudentId(), new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Failure returns without stopping the spinner; that is left to the other
                // requests.
                if (isPageDestroyed()) return;

            }

            @Override
            public void onSuccess(CourseXuanKCGet entity) {
                if (isPageDestroyed()) {
                    return;
                }
                if (entity != null && entity.isCode()) {

                    if (entity.getData() != null && entity.getData().getList() != null
                            && entity.getData().getList().size() > 0) {
                        courseInfos.clear();
                        List<CourseInfo> courses = entity.getData().getList();
                        if (courses != null && courses.size() > 0) {
                            courseInfos.addAll(courses);
                        }
                        courseAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    //不支持上拉加载更多，返回false
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public View createContentView() {
        // Order matters: the visitor flag is read before the views are bound, initView precedes
        // setupLists and initRefresh, and beginRefreshing then calls the delegate, which starts
        // the first load.
        rootView = View.inflate(getActivity(), R.layout.frg_home_pager_new, null);
        readVisitorFlag();
        initView();
        setupLists();
        initRefresh();

        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
        return rootView;
    }

    @Override
    public void initData() {

    }


    /**
     * Created with the no-argument constructor, it runs messages on the looper of the thread that
     * builds the fragment; message 1 stops the refresh spinner and every other value is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshLayout.endRefreshing();
            }

        }

    };

    /**
     * Shows the carousel only for a successful response with a non-empty banner list; a failure, a
     * false code or an empty list shows the static image. It never stops the refresh spinner.
     */
    private void loadLoopData() {
        BannerApi.getAllBannerImages(new ResponseCallback<LoopGet>() {

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;
                setLoopVisible(false);
            }

            @Override
            public void onSuccess(LoopGet entity) {
                if (isPageDestroyed()) return;
                if (entity != null && entity.isCode()) {
                    if (entity != null && entity.isCode() && entity.getData() != null && entity.getData().getData() != null && entity.getData().getData().size() > 0) {
                        // The list is refilled before setupLoop so the dot count and adapter match
                        // the new banners.
                        bannerList.clear();
                        bannerList.addAll(entity.getData().getData());
                        setLoopVisible(true);
                        setupLoop();
                    } else {
                        setLoopVisible(false);
                    }
                } else {
                    setLoopVisible(false);
                }
            }
        });
    }

    /**
     * Registers this fragment as the delegate so pull-down calls
     * onBGARefreshLayoutBeginRefreshing; must run after initView binds refreshLayout.
     */
    private void initRefresh() {
        refreshLayout.setDelegate(this);//设置下拉刷新和上啦加载更多监听
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), false, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Confirming opens the login page and finishes the host activity; cancelling leaves everything
     * as it is.
     */
    private void showLoginDialog() {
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

    /**
     * Lets the host trigger a reload; the null check covers calls made before createContentView
     * has bound the layout.
     */
    public void beginRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Gives each item 105dp; for example 3 courses make 315dp converted to pixels, and an empty
     * list makes the height 0.
     */
    public void adjustBixiuHeight() {
        int oneDp = 105;
        int height = DensityUtils.dp2px(getActivity(), oneDp);
        int allHeight = courseList.size() * height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, allHeight);
        bixiuRecycler.setLayoutParams(params);
    }

    //进入课程选学
    public void openRecommendCourse() {
        PageRouter.openCourseSearch(getActivity(), this, "", 2, "", "", "推荐课程");
    }

    @Override
    public void onClick(View v) {
        // Visitors get the login prompt for every clickable entry, including the column cycling,
        // before any id is checked.
        if (isVisitor) {
            showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_xuanxue:
                PageRouter.openCourseElective(getContext());
                break;
            case R.id.ll_zhuanti:
                PageRouter.openColumnCourse(getActivity(), "1");
                break;
            case R.id.ll_zhibo:
                PageRouter.openResourceCenter(getContext(), "", 0, "", "");
                break;
            case R.id.ll_kaoshi:
                PageRouter.openAnswerPage(getContext());
                break;
            case R.id.ll_change:
                // The page count is columnTotal divided by 6 rounded up: a total of 14 gives 2,
                // and since 14 > 12 it becomes 3. columnPage then advances and wraps from 3 back
                // to 1; a total of 0 gives 0 pages and pins columnPage to 1.
                int page = columnTotal / 6;//最多次数
                if (columnTotal > page * 6) {
                    page += 1;
                }
                if (page != 0) {
                    columnPage += 1;
                    if (columnPage > page) {
                        columnPage = 1;
                    }
                } else {
                    columnPage = 1;
                }
                loadColumnCourses();
                break;
            case R.id.iv_more_kc://进入推荐课程
            case R.id.tv_more_kc://进入推荐课程
                openRecommendCourse();
                break;
            case R.id.rl_more_bx:
                PageRouter.openMoreBxzt(getActivity());
                break;
        }
    }


}
