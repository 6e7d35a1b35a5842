/*
 * Shows the student's collected courses in a pull-to-refresh list that pages by offset.
 * createContentView builds the views, adapters and refresh layout in order, then starts a refresh.
 * The refresh and load-more callbacks set loadMode and offset, then call requestCourses. Its
 * network callback stores the page in courseList and posts one of three message codes to handler,
 * which merges courseList into courses, updates the adapters and closes the header or footer
 * according to loadMode. Tapping a row opens the course and remembers it, so onActivityResult can
 * update that course's progress on return.
 */
package com.torronex.shanghainet.compound.ui.fragment.mySC;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.app.AppSession;
import ui.binding.ViewBinder;
import app.util.StringUtils2;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */

public class FrgMySC extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View rootView;

    private BGARefreshLayout refreshLayout;

    private RefreshLoadViewHolder refreshViewHolder;

    private RecyclerView recyclerView;

    private CourseListAdapter adapter;

    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;

    //学生的id
    private String studentId;

    /**
     * Holds the last page received from the server; the request callback writes it and handler
     * reads it when it gets stateAll.
     */
    private List<CourseInfo> courseList;

    /**
     * Backing list handed to CourseListAdapter; handler edits it in place and follows every change
     * with notifyDataSetChanged.
     */
    private List<CourseInfo> courses = new ArrayList<>();

    //界面状态值
    private final int stateAll = 0;
    /**
     * These values double as message codes for handler: stateAll means a non-empty page arrived,
     * stateRefresh means an empty page, and stateLoadMore means a failed request. loadMode records
     * which gesture started the request.
     */
    private final int stateRefresh = 1;
    private final int stateLoadMore = 2;

    //加载状态
    private int loadMode = stateRefresh;

    //上次点击的列表项
    private CourseInfo selectedCourse;

    /**
     * pageIndex counts pages from 0 and offset is pageIndex times pageSize, so the third page
     * (pageIndex 2) asks from offset 20.
     */
    private int pageIndex = 0;
    private int pageSize = 10;


    //recyclerView 点击事件
    ViewBinder itemClickListener = new ViewBinder() {

        @Override
        public void bind(Object i, View v) {
            // Only course rows react; handler stamps otherType "20" on every course it adds to
            // courses, so those rows take the openCourse branch.
            if (i != null && i instanceof CourseInfo) {
                CourseInfo course = (CourseInfo) i;
                if (!StringUtils2.isEmpty(course.getOtherType())) {
                    switch (course.getOtherType()) {
                        case "20":
                            PageRouter.openCourse(getActivity(), FrgMySC.this, course);
                            // Remembered so onActivityResult knows which course's progress to
                            // update.
                            selectedCourse = course;
                            break;
                    }
                }
            }
        }
    };

    //分页请求的偏移量
    private int offset = 0;


    private void loadStudentId(){
        Intent intent = getActivity().getIntent();
        // A blank student id from the session is sent to the server as "".
        studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
    }


    private void initAdapter() {
        adapter = new CourseListAdapter(getActivity(), courses);

        CourseTitleDelegate item1 = new CourseTitleDelegate(itemClickListener);
        CourseDeleteDelegate item2 = new CourseDeleteDelegate(getActivity(), itemClickListener);
        adapter.addItemViewDelegate(item1);
        adapter.addItemViewDelegate(item2);

        // The wrapper, not the inner adapter, is what the RecyclerView displays, with
        // empty_load_error set as its empty view.
        wrapperAdapter = new LoadMoreWrapperAdapter<CourseInfo>(adapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    @Override
    public View createContentView() {
        // Order matters: initView must find recyclerView and refreshLayout before initAdapter
        // attaches the adapter and initRefresh dereferences refreshLayout, and the first refresh
        // starts only once everything is wired.
        rootView = View.inflate(getActivity(), R.layout.frg_search, null);
        loadStudentId();
        initView();
        initAdapter();
        initRefresh();
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
        return rootView;
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_rl);
    }

    /**
     * 请求列表数据
     */
    private void requestCourses() {
        // Both callbacks return early once the page is destroyed, so handler never touches the
        // views of a dead page. Failures and unsuccessful codes post stateLoadMore, an empty page
        // posts stateRefresh, and a non-empty page is saved in courseList before stateAll is
        // posted.
        CourseListApi.getCollectedCourseList(offset, pageSize, studentId, new ResponseCallback<NormalCourseGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if(isPageDestroyed())
                    return;

                handler.sendEmptyMessage(stateLoadMore);
            }

            @Override
            public void onSuccess(NormalCourseGet data) {
                if(isPageDestroyed())
                    return;

                if (data == null || !data.isCode()) {
                    handler.sendEmptyMessage(stateLoadMore);
                    return;
                }

                if (data.getData() == null || data.getData().size() <= 0) {
                    handler.sendEmptyMessage(stateRefresh);
                    return;
                }

                courseList = data.getData();

                if (courseList == null || courseList.size() <= 0) {
                    handler.sendEmptyMessage(stateRefresh);
                    return;
                }

                handler.sendEmptyMessage(stateAll);
            }
        });
    }


    private void initRefresh() {
        // With the fragment as delegate, refresh and load-more gestures call back into
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setDelegate(this);

        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true); //刷新时候的头部和底部适配器
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = stateRefresh;
        pageIndex = 0;
        offset = 0;

        requestCourses();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after two successful load-mores pageIndex is 2; a third sets it to 3 and offset
        // to 30.
        loadMode = stateLoadMore;
        pageIndex++;
        offset = pageIndex * pageSize;
        requestCourses();

        return true;
    }


    /**
     * The Handler is built without an explicit Looper, so it runs messages on the looper of the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (refreshLayout == null) {
                return false;
            }

            switch (msg.what) {
                case stateAll: {
                    // Every fetched item gets fileType "2" and otherType "20"; the click listener
                    // opens only otherType "20".
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setFileType("2");
                        courseList.get(i).setOtherType("20");
                    }

                    // 刷新数据
                    if (loadMode == 1) {
                        // 1 is the value of stateRefresh, so a refresh replaces the list while a
                        // load-more appends to it.
                        courses.clear();
                    }
                    courses.addAll(courseList);
                    adapter.notifyDataSetChanged();


                    // A refresh closes the header and returns; a load-more resets the footer text
                    // and image and breaks out to endLoadingMore.
                    if (loadMode == stateRefresh) {
                        wrapperAdapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();
                        return false;
                    } else {
                        wrapperAdapter.notifyDataSetChanged();
                        refreshViewHolder.updateLoadingMoreText("加载更多");
                        refreshViewHolder.showLoadingMoreImg();
                    }
                }
                break;

                case stateRefresh: {
                    // An empty first page ends the refresh and clears the items already in courses.
                    if (loadMode == 1) {
                        courses.clear();
                        adapter.notifyDataSetChanged();
                        wrapperAdapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();
                        return false;
                    } else {
                        // A load-more that gets an empty page keeps the list and switches the
                        // footer to its no-more-data text, without the image.
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                        refreshViewHolder.hideLoadingMoreImg();
                    }
                }
                break;

                case stateLoadMore: {
                    if (loadMode == 1) {
                        refreshLayout.endRefreshing();
                        return false;
                    } else {
                        // Undoes the increment from onBGARefreshLayoutBeginLoadingMore so the next
                        // load-more asks for the same offset again; a failed pageIndex 3 (offset
                        // 30) returns to 2 (offset 20).
                        pageIndex--;
                        offset = pageIndex * pageSize;
                    }
                }
                break;

                default:
                    return false;
            }

            // Only load-more paths reach this line, since the refresh paths return above.
            refreshLayout.endLoadingMore();
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result whatever the codes; selectedCourse is the last course opened from
        // the list, and the callback redraws the list through the wrapper.
        CourseProgressUpdater.updateProgress(this, 0, selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
            @Override
            public void onProgressUpdated(CourseInfo updatedCourse) {
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }

}
