/*
 * Lists courseware search results with pull-to-refresh and page-number paging. createContentView
 * reads the keyword, search type and up to three catalog ids from the activity intent, wires the
 * views and adapters, and starts a refresh. Refresh and load-more set loadMode and pageIndex and
 * call requestCourses, whose callback saves the page in courseList and posts a message code to
 * handler. handler merges the page into courses and closes the header or footer by loadMode, while
 * setFilterValue and setSortOrder change the query and restart from page 1. A tapped row is stored
 * as selectedCourse for onActivityResult's progress update and as coursewareId, which
 * refreshCourseStats uses to copy fresh statistics into the matching row.
 */
package com.torronex.shanghainet.compound.ui.fragment.normal;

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
import app.api.CourseApi;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.LessonInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

public class FrgNormalKC extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View rootView;

    private BGARefreshLayout refreshLayout;

    private RefreshLoadViewHolder refreshViewHolder;

    private RecyclerView recyclerView;

    private CourseListAdapter adapter;

    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;

    //学生的id
    private String studentId;

    /**
     * Holds the last page received; the request callback sets it and handler reads it on stateAll.
     */
    private List<CourseInfo> courseList;

    /**
     * Backing list passed to CourseListAdapter; handler and refreshCourseStats change it in place
     * and then notify the adapters.
     */
    private List<CourseInfo> courses = new ArrayList<>();

    /**
     * Chooses which filter field receives filterValue in requestCourses: 0 sets stateFilter and 1
     * sets categoryFilter. readIntentExtras replaces it with the intent value, defaulting to 1.
     */
    private int searchType = 0;

    /**
     * Query parameters from the intent; each stays "" unless the matching extra is non-empty.
     */
    private String keyword = "";
    private String firstCatalogId = "";
    private String catalogId = "";
    private String threeCatalogId = "";

    /**
     * Intent extra keys read by readIntentExtras; SECOND_CATALOG_ID_EXTRA fills catalogId.
     */
    public static final String SEARCH_TYPE_EXTRA = "searchType";
    public static final String KEYWORD_EXTRA = "keyword";

    public static final String FIRST_CATALOG_ID_EXTRA = "firstCatalogId";
    public static final String SECOND_CATALOG_ID_EXTRA = "secondCatalogId";

    public static final String THREE_CATALOG_ID_EXTRA = "threeCatalogId";


    //界面状态值
    private final int stateAll = 0;
    /**
     * These values double as handler message codes: stateAll is a non-empty page, stateRefresh an
     * empty page and stateLoadMore a failure.
     */
    private final int stateRefresh = 1;
    private final int stateLoadMore = 2;
    //加载状态
    private int loadMode = stateRefresh;


    /**
     * Pages count from 1 here and the server receives pageIndex directly, not an offset; a refresh
     * resets it to 1 and each load-more adds 1.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * Both filters start at 1. Whichever one searchType does not select keeps its last value and
     * is still sent, and sortOrder stays "app" until setSortOrder changes it.
     */
    private int stateFilter = 1;
    private int categoryFilter = 1;
    private int filterValue =1;
    private String sortOrder = "app";


    /**
     * Set together with selectedCourse on each tap, preferring the row's coursewareid and falling
     * back to its id.
     */
    private String coursewareId; //上次点击卡片所对应的id

    //recyclerView 点击事件
    ViewBinder itemClickListener = new ViewBinder() {

        @Override
        public void bind(Object i, View v) {
            if (i != null && i instanceof CourseInfo) {
                CourseInfo course = (CourseInfo) i;
                if (!StringUtils2.isEmpty(course.getOtherType())) {
                    switch (course.getOtherType()) {
                        // Only rows stamped "12" by handler open a course.
                        case "12":
                            PageRouter.openCourse(getActivity(), FrgNormalKC.this, course);
                            selectedCourse = course;
                            if (!StringUtils2.isBlank(course.getCoursewareid())) {
                                coursewareId = course.getCoursewareid();
                            } else {
                                coursewareId = course.getId();
                            }
                            break;
                    }
                }
            }
        }
    };

    private CourseInfo selectedCourse;


    /**
     * Does nothing while no coursewareId has been recorded from a tap.
     */
    private void refreshCourseStats() {
        if (StringUtils2.isBlank(coursewareId)) {
            return;
        }
        // Only the first item of the detail response is used; a failure or an empty or
        // unsuccessful response leaves the rows unchanged.
        CourseApi.getCoursewareDetail(coursewareId, new ResponseCallback<LessonInfo>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {

            }

            @Override
            public void onSuccess(LessonInfo data) {
                if(isPageDestroyed())
                    return;

                if (data == null || !data.isCode()) {
                    return;
                }

                if (data.getData() == null) {
                    return;
                }

                if (data.getData().getData() == null || data.getData().getData().size() <= 0) {
                    return;
                }

                List<CourseInfo> courseList = data.getData().getData();

                CourseInfo courseInfo = courseList.get(0);
                if (courseInfo == null) {
                    return;
                }

                // The id used is the item's id when not blank, otherwise its coursewareid; if both
                // are blank nothing is updated.
                String id = "";
                if (StringUtils2.isBlank(courseInfo.getId())
                        && StringUtils2.isBlank(courseInfo.getCoursewareid())) {
                    return;
                }

                if (StringUtils2.isBlank(courseInfo.getId())) {
                    id = courseInfo.getCoursewareid();
                } else {
                    id = courseInfo.getId();
                }
                if (courses == null) {
                    return;
                }

                // The chosen id is matched against both id and coursewareid of each row. Only the
                // first match receives clickrate, grade, studytime and playpercentage before the
                // redraw.
                for (int i = 0; i < courses.size(); i++) {
                    if (id.equals(courses.get(i).getId()) || id.equals(courses.get(i).getCoursewareid())) {
                        courses.get(i).setClickrate(courseInfo.getClickrate());
                        courses.get(i).setGrade(courseInfo.getGrade());
                        courses.get(i).setStudytime(courseInfo.getStudytime());
                        courses.get(i).setPlaypercentage(courseInfo.getPlaypercentage());
                        wrapperAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }


    private void readIntentExtras() {

        // Extras are read only when the activity has an intent; empty string extras leave the ""
        // defaults in place.
        if (getActivity().getIntent() != null) {
            if (!StringUtils2.isEmpty(getActivity().getIntent().getStringExtra(KEYWORD_EXTRA))) {
                keyword = getActivity().getIntent().getStringExtra(KEYWORD_EXTRA);
            }

            // A missing searchType extra gives 1, so categoryFilter then receives filterValue.
            searchType = getActivity().getIntent().getIntExtra(SEARCH_TYPE_EXTRA, 1);

            String firstCatalogId = getActivity().getIntent().getStringExtra(FIRST_CATALOG_ID_EXTRA);
            if (!StringUtils2.isEmpty(firstCatalogId)) {
                this.firstCatalogId = firstCatalogId;
            }

            String catalogId = getActivity().getIntent().getStringExtra(SECOND_CATALOG_ID_EXTRA);
            if (!StringUtils2.isEmpty(catalogId)) {
                this.catalogId = catalogId;
            }

            String threeCatalogId = getActivity().getIntent().getStringExtra(THREE_CATALOG_ID_EXTRA);
            if (!StringUtils2.isEmpty(threeCatalogId)) {
                this.threeCatalogId = threeCatalogId;
            }

        }
        // A blank student id from the session is sent as "".
        studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
    }


    private void initAdapter() {
        adapter = new CourseListAdapter(getActivity(), courses);

        CourseTitleDelegate item1 = new CourseTitleDelegate(itemClickListener);
        CourseDeleteDelegate item2 = new CourseDeleteDelegate(getActivity(), itemClickListener);
        adapter.addItemViewDelegate(item1);
        adapter.addItemViewDelegate(item2);

        wrapperAdapter = new LoadMoreWrapperAdapter<CourseInfo>(adapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    @Override
    public View createContentView() {
        // The intent data and views must be ready before initAdapter attaches the adapter and
        // initRefresh uses refreshLayout, and beginRefreshing comes last.
        rootView = View.inflate(getActivity(), R.layout.frg_search, null);
        readIntentExtras();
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


    private void requestCourses() {
        // filterValue is copied into one filter just before each request, so a value set through
        // setFilterValue applies to the refresh it starts. Any other searchType leaves both
        // filters as they were.
        if(searchType == 0){
            stateFilter = filterValue;
        }else if(searchType == 1){
            categoryFilter = filterValue;
        }
        // Each callback returns early if the page is destroyed. A failure or unsuccessful code
        // posts stateLoadMore and an empty list posts stateRefresh; otherwise courseList is saved
        // and stateAll posted.
        CourseListApi.searchCoursewareList(sortOrder, stateFilter, categoryFilter, searchType, keyword, firstCatalogId, catalogId, threeCatalogId, pageIndex, pageSize, studentId, new ResponseCallback<CourseXuanKCGet>() {


            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if (isPageDestroyed())
                    return;
                handler.sendEmptyMessage(stateLoadMore);
            }

            @Override
            public void onSuccess(CourseXuanKCGet data) {
                if (isPageDestroyed())
                    return;

                if (data == null || !data.isCode()) {
                    handler.sendEmptyMessage(stateLoadMore);
                    return;
                }

                if (data.getData() == null || data.getData() == null || data.getData().getList() == null
                        || data.getData().getList().size() <= 0) {
                    handler.sendEmptyMessage(stateRefresh);
                    return;
                }

                courseList = data.getData().getList();

                if (courseList == null || courseList.size() <= 0) {
                    handler.sendEmptyMessage(stateRefresh);
                    return;
                }

                handler.sendEmptyMessage(stateAll);
            }
        });
    }


    private void initRefresh() {
        refreshLayout.setDelegate(this);

        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true); //刷新时候的头部和底部适配器
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    /**
     * Each setter stores its value and, once the layout exists, restarts from page 1 through a
     * refresh; before that the value only takes effect on the first request.
     */
    public void  setFilterValue(int value){
        filterValue = value;
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }
    public void  setSortOrder(String value){
        sortOrder = value;
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = stateRefresh;
        pageIndex = 1;

        requestCourses();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMode = stateLoadMore;
        // Example: the first load-more after a refresh requests page 2; if it fails, handler steps
        // back to 1 so the next load-more asks for page 2 again.
        pageIndex++;

        requestCourses();

        return true;
    }

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (refreshLayout == null) {
                return false;
            }

            switch (msg.what) {
                case stateAll: {
                    // Stamping otherType "12" makes every fetched row openable through
                    // itemClickListener.
                    for (int i = 0; i < courseList.size(); i++) {
                        courseList.get(i).setFileType("2");
                        courseList.get(i).setOtherType("12");
                    }

                    // 刷新数据
                    if (loadMode == stateRefresh) {
                        // A refresh replaces the list; a load-more appends the new page after the
                        // existing rows.
                        courses.clear();
                    }
                    courses.addAll(courseList);
                    adapter.notifyDataSetChanged();


                    // A refresh closes the header and returns; a load-more restores the footer
                    // text and image and continues to endLoadingMore.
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
                    if (loadMode == stateRefresh) {
                        courses.clear();
                        adapter.notifyDataSetChanged();
                        wrapperAdapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();
                        return false;
                    } else {
                        // An empty load-more page keeps the rows and shows the no-more-data footer
                        // text without the image.
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                        refreshViewHolder.hideLoadingMoreImg();
                    }
                }
                break;

                case stateLoadMore: {
                    // A failed refresh only closes the header and leaves the list untouched. A
                    // failed load-more steps pageIndex back and falls through to endLoadingMore below.
                    if (loadMode == stateRefresh) {
                        refreshLayout.endRefreshing();
                        return false;
                    }
                    pageIndex--;
                }
                break;

                default:
                    return false;
            }

            // Only load-more paths reach this line; the refresh paths return early.
            refreshLayout.endLoadingMore();
            return false;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs regardless of request or result code; selectedCourse is the last row tapped, and
        // the callback redraws the list through the wrapper.
        CourseProgressUpdater.updateProgress(this, 0, selectedCourse,
                new CourseProgressUpdater.CourseProgressCallback() {
                    @Override
                    public void onProgressUpdated(CourseInfo updatedCourse) {
                        wrapperAdapter.notifyDataSetChanged();
                    }
                });
    }
}
