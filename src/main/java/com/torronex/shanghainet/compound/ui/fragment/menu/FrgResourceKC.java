/*
 * Shows a paged course list from CourseListApi.getCourseSetList, filtered by keyword, third-level
 * catalog id and course type, with pull-to-refresh and load-more from BGARefreshLayout. Each
 * refresh or load-more stamps the request with a sequence number. The callbacks only post a
 * Message carrying the load type and that number. messageHandler is the one place that changes
 * courseList, and it drops any reply whose number is no longer current. The public filter setters
 * reset the other filters and start a refresh. A tapped row opens the course and is remembered, so
 * onActivityResult can update its progress.
 */
package com.torronex.shanghainet.compound.ui.fragment.menu;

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
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

public class FrgResourceKC extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View rootView;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private LoadMoreWrapperAdapter<CourseInfo> wrapAdapter;
    private RefreshLoadViewHolder refreshViewHolder;
    /**
     * Backing list shared with CourseListApi's adapter; the handler mutates it in place and then
     * notifies, so it must never be reassigned.
     */
    private List<CourseInfo> courseList = new ArrayList<>();
    private String studentId;
    private String selectedCourseId;
    private CourseInfo selectedCourse;

    private final int MSG_SUCCESS = 0;
    private final int MSG_EMPTY = 1;
    private final int MSG_ERROR = 2;

    // 1: refresh, 2: load more
    private int loadType = 1;
    /**
     * One-based page index: refresh resets it to 1, load-more increments it before requesting, and
     * a failed load-more decrements it again.
     */
    private int pageNo = 1;
    /**
     * Incremented once per request; the handler compares a message's arg2 with the current value
     * to recognise replies to superseded requests.
     */
    private int requestSeq = 0;
    private int pageSize = 15;
    /**
     * Initial type until a setter runs; filterByCatalog and setKeyword switch it to "all".
     */
    private String courseType = "app";
    private String keyword = "";
    private String threeCatalogId = "";

    public static final String EXTRA_KEYWORD = "keyword";
    public static final String EXTRA_THREE_CATALOG_ID = "threeCatalogId";

    /**
     * Only non-empty intent extras replace the defaults, so a missing extra leaves keyword or
     * catalog id as "". A user with no student id is sent as "". Must run before the first
     * beginRefreshing, because requestCourses reads these fields.
     */
    private void loadExtras() {
        if (this.getActivity().getIntent() != null) {
            if (!StringUtils2.isEmpty(this.getActivity().getIntent().getStringExtra(EXTRA_KEYWORD))) {
                keyword = this.getActivity().getIntent().getStringExtra(EXTRA_KEYWORD);
            }
            String catalogId = this.getActivity().getIntent().getStringExtra(EXTRA_THREE_CATALOG_ID);
            if (!StringUtils2.isEmpty(catalogId)) {
                threeCatalogId = catalogId;
            }
        }
        this.studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
    }

    /**
     * Both row delegates share itemClickListener. The RecyclerView gets the load-more wrapper
     * rather than the inner adapter, so both need notifying when courseList changes.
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
        // Type and id are captured at send time because loadType and requestSeq may change before
        // the reply arrives.
        final int requestType = loadType;
        final int requestId = ++requestSeq;
        CourseListApi.getCourseSetList(studentId, threeCatalogId, keyword, courseType, pageNo, pageSize, new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onSuccess(CourseXuanKCGet data) {
                if (isPageDestroyed()) return;
                // A reply without the success flag is an error; a successful reply with a null or
                // empty list is reported as empty.
                if (data != null && data.isCode()) {
                    if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                        List<CourseInfo> loadedCourses = data.getData().getData();
                        if (loadedCourses == null || loadedCourses.size() <= 0) {
                            messageHandler.obtainMessage(MSG_EMPTY, requestType, requestId).sendToTarget();
                        } else {
                            // The page itself travels in msg.obj, so concurrent replies cannot
                            // overwrite each other's rows.
                            messageHandler.obtainMessage(MSG_SUCCESS, requestType, requestId, loadedCourses).sendToTarget();
                        }
                    } else {
                        messageHandler.obtainMessage(MSG_EMPTY, requestType, requestId).sendToTarget();
                    }
                } else {
                    messageHandler.obtainMessage(MSG_ERROR, requestType, requestId).sendToTarget();
                }
            }

            @Override
            public void onFailure(ResponseCallback.ApiError e) {
                if (isPageDestroyed()) return;
                messageHandler.obtainMessage(MSG_ERROR, requestType, requestId).sendToTarget();
            }
        });
    }

    /**
     * Ignores anything that is not a CourseInfo. Only otherType "12" opens a course, and the
     * handler stamps "12" on every row it loads. The remembered id prefers the courseware id and
     * falls back to the course id when that is blank.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            if (data == null || !(data instanceof CourseInfo)) return;
            CourseInfo course = (CourseInfo) data;
            if (StringUtils2.isEmpty(course.getOtherType()))  return;
            switch (course.getOtherType()) {
                case "12":
                    PageRouter.openCourse(getActivity(), FrgResourceKC.this, course);
                    selectedCourse = course;
                    selectedCourseId = StringUtils2.isBlank(course.getCoursewareid()) ? course.getId() : course.getCoursewareid();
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

    /**
     * Setting loadType to 1 makes the handler clear the list before adding page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadType = 1;
        pageNo = 1;
        requestCourses();
    }

    /**
     * Clears the keyword and widens the type to "all". If called before createContentView,
     * refreshLayout is still null: the values are only stored and are used by the first load,
     * unless the intent extras override them.
     */
    public void filterByCatalog(String threeCatalogId) {
        keyword = "";
        courseType = "all";
        this.threeCatalogId = threeCatalogId;
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    public void setCourseType(String courseType) {
        keyword = "";
        this.courseType = courseType;
        threeCatalogId = "";
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Clears the catalog filter and searches across "all" types; the refresh sends the new keyword
     * starting from page 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        courseType = "all";
        threeCatalogId = "";
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Every load-more branch in the handler calls endLoadingMore, including the branch for stale
     * replies, so the footer returned here as loading is always closed.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadType = 2;
        pageNo++;
        requestCourses();
        return true;
    }

    @Override
    public View createContentView() {
        // Setup order matters: extras and views first, then the adapter and refresh layout, then
        // the first refresh, which triggers requestCourses through the delegate.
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
     * Callbacks only post a message; list changes happen here and read the rows and load type
     * carried by that message.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (refreshLayout == null) return false;
            int loadType = msg.arg1;
            // Stale reply, for example id 3 arriving after a filter change sent id 4. Only a
            // load-more footer is closed here; the refresh spinner is left for the newer request
            // to end.
            if (msg.arg2 != requestSeq) {
                if (loadType == 2) refreshLayout.endLoadingMore();
                return false;
            }
            // msg.obj is null for MSG_EMPTY and MSG_ERROR and is read only in the success branch.
            List<CourseInfo> loadedCourses = (List<CourseInfo>) msg.obj;
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Stamping otherType "12" is what lets itemClickListener open these rows.
                    for (int i = 0; i < loadedCourses.size(); i++) {
                        loadedCourses.get(i).setFileType("2");
                        loadedCourses.get(i).setOtherType("12");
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
                        // Rolling back lets the next load-more ask for the same page again: if
                        // page 3 fails, pageNo returns to 2 and the retry requests 3.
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
        // Hands the last tapped course to CourseProgressUpdater; when progress changes, only the
        // wrapper is notified so the visible rows redraw.
        CourseProgressUpdater.updateProgress(this, 0,
                selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
                    @Override
                    public void onProgressUpdated(CourseInfo course) {
                        wrapAdapter.notifyDataSetChanged();
                    }
                });
    }
}
