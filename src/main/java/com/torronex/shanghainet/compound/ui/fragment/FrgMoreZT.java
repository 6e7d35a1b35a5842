/*
 * Lists special courses page by page, with pull-to-refresh and load-more. Each BGARefreshLayout
 * callback sets loadMode and pageIndex and calls requestCourses. handleCourseList turns the API
 * result into one of three message codes, and the handler then merges the page into the courses
 * list behind the adapters and ends the matching refresh or load-more animation. Clicking a row
 * opens a page through PageRouter and remembers the course; onActivityResult later passes that
 * course to CourseProgressUpdater and redraws the list.
 */
package com.torronex.shanghainet.compound.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ui.binding.ViewBinder;
import app.util.Toaster;
import app.api.CourseListApi;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeZT.HomeDataPXB;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.SpecialCourseDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class FrgMoreZT extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View rootView;
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private CourseListAdapter adapter;
    private LoadMoreWrapperAdapter<CourseInfo> pagingAdapter;
    private LoadingDialog loadingDialog;
    private List<CourseInfo> courses = new ArrayList<>();
    /**
     * Last page returned by the API; set in handleCourseList just before MSG_LOAD_OK is posted,
     * and read by the handler when that message runs.
     */
    private List<CourseInfo> courseList;
    private CourseInfo selectedCourse; // 用于记录跳转详情页前选中的课程信息，用于后续更新课程进度


    private RefreshLoadViewHolder refreshViewHolder;

    /**
     * Shows a loading dialog and calls SpecialApi.signUp for the course. It opens the special
     * details only when both the response code and the data result are true. Otherwise it toasts
     * the server message, or the generic failure text if the code flag is false.
     */
    private void checkCourseDetail(final CourseInfo course) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        SpecialApi.signUp(course.getId(), new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Callbacks arriving after the page is destroyed are dropped before any dialog or
                // toast is touched.
                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toaster.showGlobal("接口请求失败");
            }

            @Override
            public void onSuccess(ResultBean bean) {
                if (isPageDestroyed()) return;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                String msg = "接口请求失败";
                if (bean.isCode()) {
                    if (bean.getData().isResult()) {
                        PageRouter.openSpecialDetailsByFragment(getActivity(), FrgMoreZT.this, course.getId());
                        return;
                    }
                    msg = bean.getData().getMessage();
                }
                Toaster.showGlobal(msg);
            }
        });
    }

    ViewBinder itemListener = new ViewBinder() {
        @Override
        public void bind(Object item, View view) {
            if (item != null && item instanceof CourseInfo) {
                CourseInfo course = (CourseInfo) item;
                int iscategories = course.getIscategories();
                // Category 3 is passed to openByCode as 6; every other value is passed unchanged.
                PageRouter.openByCode(iscategories == 3 ? 6 : iscategories, getActivity(), FrgMoreZT.this, course.getId(), course.getName(), course.getImage_servername());
                // Stored after navigation starts so that onActivityResult can update this course's
                // progress on return.
                selectedCourse = course;
            }
        }
    };

    private void setupAdapter() {
        adapter = new CourseListAdapter(getActivity(), courses);
        SpecialCourseDelegate courseDelegate = new SpecialCourseDelegate(getActivity(), itemListener);
        adapter.addItemViewDelegate(courseDelegate);

        // The RecyclerView gets this wrapper, so data changes are notified on both it and the
        // inner adapter.
        pagingAdapter = new LoadMoreWrapperAdapter<>(adapter);
        pagingAdapter.setEmptyView(R.layout.empty_load_error);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(pagingAdapter);
        }

    }

    private final int MSG_LOAD_OK = 0;
    private final int MSG_EMPTY = 1;
    private final int MSG_ERROR = 2;
    private int loadMode = 1; // 1: 下拉刷新, 2: 加载更多
    /**
     * 1-based page number. onBGARefreshLayoutBeginLoadingMore raises it before the request, and
     * the handler lowers it again on a failed or empty load-more so the same page is retried.
     * Example: on page 2, a load-more asks for page 3; an error sets it back to 2, and the next
     * load-more asks for 3 again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private void handleCourseList(HomeDataPXB response) {
        // A null response or a false code counts as an error; a true code with a null or empty
        // list counts as empty.
        if (response != null && response.isCode()) {
            courseList = response.getData().getData();
            if (courseList != null && courseList.size() > 0) {
                handler.sendEmptyMessage(MSG_LOAD_OK);
            } else {
                handler.sendEmptyMessage(MSG_EMPTY);
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    private void requestCourses() {
        CourseListApi.getHomePageClassList(pageIndex + "", pageSize + "", new ResponseCallback<HomeDataPXB>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed()) return;

                handler.sendEmptyMessage(MSG_ERROR);
            }

            @Override
            public void onSuccess(HomeDataPXB bean) {
                if (isPageDestroyed()) return;

                handleCourseList(bean);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so list and view updates run
     * there rather than in the network callback. Every path returns false, and endLoadingMore is
     * reached only through the break cases, all of which are load-more mode.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving before the views are bound are ignored.
            if (refreshLayout != null) {
                switch (msg.what) {
                    case MSG_ERROR:
                        // A failed refresh just ends the animation and leaves the shown list as it
                        // was.
                        if (loadMode == 1) {
                            refreshLayout.endRefreshing();
                            return false;
                        }
                        pageIndex--;
                        break;
                    case MSG_EMPTY:
                        if (loadMode == 1) {
                            // An empty refresh keeps the old rows, since courses is not cleared in
                            // this branch.
                            adapter.notifyDataSetChanged();
                            refreshLayout.endRefreshing();
                            return false;
                        } else {
                            refreshViewHolder.updateLoadingMoreText("没有更多数据");
                            refreshViewHolder.hideLoadingMoreImg();
                            pageIndex--;
                        }
                        break;
                    case MSG_LOAD_OK:
                        // Every item in the page is tagged with file type 1 and other type 14
                        // before it is shown.
                        for(int i=0;i<courseList.size();i++) {
                            courseList.get(i).setFileType("1");
                            courseList.get(i).setOtherType("14");
                        }
                        if (loadMode == 1) {
                            // A refresh replaces the list while a load-more appends: for example,
                            // 10 rows plus a page of 10 gives 20.
                            courses.clear();
                        }
                        courses.addAll(courseList);

                        adapter.notifyDataSetChanged();
                        if (loadMode == 1) {
                            pagingAdapter.notifyDataSetChanged();
                            refreshLayout.endRefreshing();
                            return false;
                        } else {
                            pagingAdapter.notifyDataSetChanged();
                            refreshViewHolder.updateLoadingMoreText("加载更多");
                            refreshViewHolder.showLoadingMoreImg();
                        }
                        break;
                    default:
                        return false;
                }
                refreshLayout.endLoadingMore();
            }
            return false;
        }
    });

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.frg_search, null);
        initView();
        setupAdapter();
        setupRefresh();
        if(refreshLayout!=null){
            // Starts the first load at once; the refresh reaches onBGARefreshLayoutBeginRefreshing
            // through the delegate, which requests page 1.
            refreshLayout.beginRefreshing();
        }
        return rootView;
    }

    /* BGA回调 start */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = 1;
        pageIndex = 1;
        requestCourses();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMode = 2;
        pageIndex++;
        requestCourses();
        // Returning true tells the layout a load-more is in progress; the handler later ends it
        // with endLoadingMore.
        return true;
    }
    /* BGA回调 end */

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_rl);
    }

    private void setupRefresh() {
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    // 接收子页面回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 更新课程进度
        CourseProgressUpdater.updateProgress(this, 1, selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
            @Override
            public void onProgressUpdated(CourseInfo selectedCourse) {
                pagingAdapter.notifyDataSetChanged();
            }
        });
    }
}
