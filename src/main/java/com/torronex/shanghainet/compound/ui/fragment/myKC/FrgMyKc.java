/*
 * Shows the signed-in student's studying courses, paged through
 * CourseListApi.getStudyingCourseList, with course type as the only filter, using pull-to-refresh
 * and load-more. The network callback stores the page in the shared field loadedCourses and posts
 * only a message code. messageHandler then reads that field together with the current loadType, so
 * what it applies depends on the state when the message is handled, not when the request was sent.
 * A tapped row opens the course and is remembered, so onActivityResult can update its progress.
 */
package com.torronex.shanghainet.compound.ui.fragment.myKC;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.StringUtils2;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import core.app.AppSession;
import ui.binding.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.myKC.MyKcGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

public class FrgMyKc extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View rootView;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private LoadMoreWrapperAdapter<CourseInfo> wrapAdapter;
    private RefreshLoadViewHolder refreshViewHolder;
    private List<CourseInfo> courseList = new ArrayList<>();
    private String studentId;
    /**
     * The latest page returned by the API. onSuccess writes it before posting MSG_SUCCESS, and the
     * handler reads it on the main thread.
     */
    private List<CourseInfo> loadedCourses;
    private CourseInfo selectedCourse;

    private final int MSG_SUCCESS = 0;
    private final int MSG_EMPTY = 1;
    private final int MSG_ERROR = 2;

    // 1: refresh, 2: load more
    private int loadType = 1;
    /**
     * One-based page index: reset to 1 on refresh, incremented before a load-more, and decremented
     * when a load-more fails.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Initial type until setCourseType replaces it.
     */
    private String courseType = "app";

    /**
     * Only the student id is taken; a user with an empty id is sent as "".
     */
    private void loadExtras() {
        getActivity().getIntent();
        this.studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
    }

    /**
     * Both row delegates share itemClickListener. The RecyclerView shows the load-more wrapper, so
     * both adapters are notified after changes.
     */
    private void setupAdapter() {
        adapter = new CourseListAdapter(getActivity(), courseList);
        CourseTitleDelegate delegateTitle = new CourseTitleDelegate(itemClickListener);
        CourseDeleteDelegate delegateDelete = new CourseDeleteDelegate(getActivity(), itemClickListener);
        adapter.addItemViewDelegate(delegateTitle);
        adapter.addItemViewDelegate(delegateDelete);
        wrapAdapter = new LoadMoreWrapperAdapter<>(adapter);
        wrapAdapter.setEmptyView(R.layout.empty_load_error);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(wrapAdapter);
        }
    }

    private void requestCourses() {
        // The second argument is always "". The outcome reaches the handler only as a message
        // code.
        CourseListApi.getStudyingCourseList(courseType, "", pageNo, pageSize, studentId, new ResponseCallback<MyKcGet>() {
            @Override
            public void onSuccess(MyKcGet data) {
                if (isPageDestroyed()) return;
                // A reply without the success flag posts MSG_ERROR; a successful reply with a null
                // or empty list posts MSG_EMPTY.
                if (data != null && data.isCode()) {
                    if (data.getData() != null && data.getData() != null && data.getData().getDataList() != null && data.getData().getDataList().size() > 0) {
                        // Must be assigned before sendEmptyMessage, because the handler reads this
                        // field instead of the message.
                        loadedCourses = data.getData().getDataList();
                        if (loadedCourses == null || loadedCourses.size() <= 0) {
                            messageHandler.sendEmptyMessage(MSG_EMPTY);
                        } else {
                            messageHandler.sendEmptyMessage(MSG_SUCCESS);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(MSG_EMPTY);
                    }
                } else {
                    messageHandler.sendEmptyMessage(MSG_ERROR);
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError e) {
                if (isPageDestroyed()) return;
                messageHandler.sendEmptyMessage(MSG_ERROR);
            }
        });
    }

    /**
     * Only otherType "18" opens a course; the handler stamps "18" on every loaded row, so every
     * row here qualifies.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            if (data == null || !(data instanceof CourseInfo)) return;
            CourseInfo course = (CourseInfo) data;
            if (StringUtils2.isEmpty(course.getOtherType())) return;
            switch (course.getOtherType()) {
                case "18":
                    PageRouter.openCourse(getActivity(), FrgMyKc.this, course);
                    selectedCourse = course;
                    break;
            }
        }
    };

    /**
     * Must run before setupAdapter and setupRefreshLayout, which use these views.
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_rl);
    }

    private void setupRefreshLayout() {
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // loadType 1 makes the handler replace the list with page 1 instead of appending to it.
        loadType = 1;
        pageNo = 1;
        requestCourses();
    }


    /**
     * Before createContentView, refreshLayout is null: the type is only stored and is used by the
     * first load.
     */
    public void setCourseType(String courseType) {

        this.courseType = courseType;
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Every load-more branch in the handler calls endLoadingMore, so the footer returned here
        // as loading is closed.
        loadType = 2;
        pageNo++;
        requestCourses();
        return true;
    }

    @Override
    public View createContentView() {
        // Order matters: studentId and views first, then the adapter and refresh layout, and
        // finally the first refresh, which requests page 1 through the delegate.
        rootView = View.inflate(getActivity(), R.layout.frg_search, null);
        loadExtras();
        initView();
        setupAdapter();
        setupRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
        return rootView;
    }

    /**
     * loadType is read from the field at handling time, so it reflects the most recently started
     * request.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (refreshLayout == null) return false;
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Stamping otherType "18" is what lets itemClickListener open these rows.
                    for (int i = 0; i < loadedCourses.size(); i++) {
                        loadedCourses.get(i).setFileType("2");
                        loadedCourses.get(i).setOtherType("18");
                    }
                    // A refresh replaces the rows and a load-more appends them: two pages of 15
                    // give 30 rows.
                    if (loadType == 1) {
                        courseList.clear();
                    }
                    courseList.addAll(loadedCourses);
                    adapter.notifyDataSetChanged();
                    if (loadType == 1) {
                        wrapAdapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();
                    } else {
                        wrapAdapter.notifyDataSetChanged();
                        refreshViewHolder.updateLoadingMoreText("加载更多");
                        refreshViewHolder.showLoadingMoreImg();
                        refreshLayout.endLoadingMore();
                    }
                    break;
                case MSG_EMPTY:
                    // An empty refresh clears the list. An empty load-more keeps the rows and
                    // changes the footer text while hiding its image.
                    if (loadType == 1) {
                        courseList.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();
                    } else {
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                        refreshViewHolder.hideLoadingMoreImg();
                        refreshLayout.endLoadingMore();
                    }
                    break;
                case MSG_ERROR:
                    if (loadType == 1) {
                        refreshLayout.endRefreshing();
                    } else {
                        // Rolling back makes the next load-more retry the same page: if page 3
                        // fails, pageNo returns to 2 and the retry requests 3.
                        pageNo--;
                        refreshLayout.endLoadingMore();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the last tapped course to CourseProgressUpdater; when progress changes, only the
        // wrapper is notified so the rows redraw.
        CourseProgressUpdater.updateProgress(this, 0,
                selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
                    @Override
                    public void onProgressUpdated(CourseInfo course) {
                        wrapAdapter.notifyDataSetChanged();
                    }
                });
    }
}
