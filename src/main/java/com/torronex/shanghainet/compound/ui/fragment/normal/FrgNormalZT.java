/*
 * Shows a paged list of theme courses: the user's own courses or more courses, chosen by the data
 * type read from the host activity's intent. createContentView reads the intent, builds the views,
 * the adapters and the refresh layout in that order, then starts a refresh. The refresh layout's
 * delegate callbacks set loadMode and offset, loadData picks one of two CourseListApi calls, and
 * handleResult turns each response into a Handler message. The Handler callback tags the received
 * items, merges them into courseData (replacing on refresh, appending on load-more) and ends the
 * matching animation. Tapping a course opens it through PageRouter and remembers it, so
 * onActivityResult can refresh its progress.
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
import app.util.Toaster;
import app.api.CourseListApi;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.common.ui.dialog.LoadingDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题课列表页, 包括我的主题课与更多主题课
 */
public class FrgNormalZT extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Inflated once in createContentView; initView looks up the list and the refresh layout inside
     * it.
     */
    private View rootView;
    /**
     * Sent with both list requests; readIntentData replaces it with an empty string when
     * StringUtils2.isEmpty reports the session user's id as empty.
     */
    private String studentId;
    private LoadingDialog loadingDialog;
    /**
     * Renders courseData through the title and type-one delegates; it is notified together with
     * wrapperAdapter after every data change.
     */
    private CourseListAdapter adapter;
    /**
     * Wraps adapter to add the empty layout and the load-more footer; it is the adapter actually
     * set on the RecyclerView.
     */
    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;
    public static final String EXTRA_DATA_TYPE = "data_type";//数据类型
    public static final String EXTRA_SEARCH_TYPE = "searchType";//搜索类型
    /**
     * Data source handed to adapter in initAdapter; the code only clears and appends to this same
     * list, then notifies the adapters.
     */
    private List<CourseInfo> courseData = new ArrayList<>();
    public static final String TYPE_WD_ZT = "wd_zt";// 我的主题课
    public static final String TYPE_GD_ZT = "gd_zt";// 更多主题课
    /**
     * Default 1, replaced by the intent extra; only the "more courses" request uses it.
     */
    private int searchType = 1;
    /**
     * Any value other than TYPE_WD_ZT makes loadData use the "more courses" request.
     */
    private String dataType = TYPE_GD_ZT;
    /**
     * What.what codes posted by loadData and handleResult and read by the Handler callback.
     */
    private final int MSG_DATA_LOADED = 0;
    private final int MSG_NO_MORE_DATA = 1;
    private final int MSG_LOAD_FAILED = 2;
    /**
     * 1 means refresh (replace the list), 2 means load more (append); the delegate callbacks set
     * it before loadData, and the Handler reads it when the response arrives.
     */
    private int loadMode = 1;
    /**
     * Page number that offset is derived from; a refresh resets it to 0.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;
    private RecyclerView recyclerView;
    /**
     * Last course tapped in the list, passed to CourseProgressUpdater in onActivityResult.
     */
    private CourseInfo selectedCourse;
    /**
     * Page most recently received by handleResult; the Handler reads it for MSG_DATA_LOADED.
     */
    private List<CourseInfo> courseList;
    /**
     * Shared by both item delegates; clicks on items whose data is not a CourseInfo do nothing.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            if (data != null && data instanceof CourseInfo) {
                CourseInfo courseInfo = (CourseInfo) data;
                int code = courseInfo.getIscategories();// 课件类型
                // Category code 3 is routed as 6 and every other code passes through unchanged, so
                // a courseware with iscategories 3 opens with code 6.
                code = code == 3 ? 6 : code;
                PageRouter.openByCode(code, FrgNormalZT.this.getActivity(), FrgNormalZT.this, courseInfo.getId(),
                        courseInfo.getName(), courseInfo.getImage_servername());
                // Stored after opening, so onActivityResult later updates this course.
                selectedCourse = courseInfo;
            }
        }
    };
    /**
     * Number of items the server should skip: pageIndex * pageSize, e.g. page 2 with size 10 gives
     * 20.
     */
    private int offset = 0;
    /**
     * Built with Handler(Callback), so messages run on the looper of the thread that creates the
     * fragment; the network callbacks reach the views only through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops the message while the views are not built yet.
            if (refreshLayout == null) {
                return false;
            }
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    // 设置课程文件类型
                    for (int i = 0; i < courseList.size(); i++) {
                        // 所有数据为课程
                        courseList.get(i).setFileType("1");
                        // 区分我的主题课与更多主题课
                        courseList.get(i).setOtherType(dataType.equals(TYPE_WD_ZT) ? "13" : "14");
                    }

                    // A refresh replaces the old items; load-more keeps them and appends the new
                    // page.
                    if (loadMode == 1) {
                        courseData.clear();
                    }
                    courseData.addAll(courseList);
                    adapter.notifyDataSetChanged();// 数据源更新
                    if (loadMode == 1) {
                        wrapperAdapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();// 停止刷新动画
                    } else {
                        wrapperAdapter.notifyDataSetChanged();
                        // The footer text and image are restored here because an earlier empty
                        // page may have switched them to "no more data".
                        refreshViewHolder.updateLoadingMoreText("加载更多");
                        refreshViewHolder.showLoadingMoreImg();
                        refreshLayout.endLoadingMore();
                    }
                    break;
                // An empty page leaves courseData as it was, even on refresh.
                case MSG_NO_MORE_DATA:
                    if (loadMode == 1) {
                        adapter.notifyDataSetChanged();
                        refreshLayout.endRefreshing();// 停止刷新动画
                    } else {
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                        refreshViewHolder.hideLoadingMoreImg();
                        refreshLayout.endLoadingMore();
                    }
                    break;
                case MSG_LOAD_FAILED:
                    if (loadMode == 1) {
                        refreshLayout.endRefreshing();// 停止刷新动画
                    } else {
                        // Steps back the failed page so the next load-more asks for it again:
                        // failing at pageIndex 2 returns to 1, and the retry goes back to 2 with
                        // offset 20.
                        pageIndex--;
                        refreshLayout.endLoadingMore();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View createContentView() {
        // initView must run before initAdapter and initRefreshLayout, which use recyclerView and
        // refreshLayout; readIntentData runs before any request so dataType and studentId are set.
        rootView = View.inflate(getActivity(), R.layout.frg_search, null);
        readIntentData();
        initView();
        initAdapter();
        initRefreshLayout();
        if (refreshLayout != null) {
            // Starts the refresh animation; the first request is sent from the refresh delegate
            // callback.
            refreshLayout.beginRefreshing();//加载动画
        }
        return rootView;
    }

    private void readIntentData() {
        // Without an intent, searchType stays 1 and dataType stays TYPE_GD_ZT.
        if (getActivity().getIntent() != null) {
            searchType = getActivity().getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 1);
            String intentDataType = getActivity().getIntent().getStringExtra(EXTRA_DATA_TYPE);
            if (intentDataType != null) {
                dataType = intentDataType;
            }
        }
        studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? ""
                : AppSession.getInstance().getUser().getStudentId();
    }

    private void initAdapter() {
        // courseData is still empty at this point; items arrive through the Handler.
        adapter = new CourseListAdapter(getActivity(), courseData);// 空数据源
        CourseTitleDelegate courseTitleDelegate = new CourseTitleDelegate(itemClickListener);
        CourseTypeOneDelegate courseTypeOneDelegate = new CourseTypeOneDelegate(getActivity(), itemClickListener);
        adapter.addItemViewDelegate(courseTitleDelegate);
        adapter.addItemViewDelegate(courseTypeOneDelegate);
        wrapperAdapter = new LoadMoreWrapperAdapter<>(adapter);
        // Shown by the wrapper while there are no items.
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);// 空布局
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    private void loadData() {
        // My theme courses use the WeChat list call, which takes no searchType; all other types
        // use the must-or-choice call.
        if (dataType.equals(TYPE_WD_ZT)) {
            CourseListApi.getMyClassListByWeChat(offset, pageSize, studentId, new ResponseCallback<CourseXuanZTGet>() {
                @Override
                public void onFailure(ApiError error) {
                    // Stops here once the page is destroyed, so no message reaches views that are
                    // gone.
                    if (isPageDestroyed()) return;
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                }

                @Override
                public void onSuccess(CourseXuanZTGet data) {
                    if (isPageDestroyed()) return;
                    handleResult(data);
                }
            });
        } else {
            CourseListApi.getMustOrChoiceClassList(searchType, offset, pageSize, studentId, new ResponseCallback<CourseXuanZTGet>() {
                @Override
                public void onFailure(ApiError error) {
                    if (isPageDestroyed()) return;
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                }

                @Override
                public void onSuccess(CourseXuanZTGet data) {
                    if (isPageDestroyed()) return;
                    handleResult(data);
                }
            });
        }
    }

    private void handleResult(CourseXuanZTGet data) {
        // A null response or one whose isCode is false counts as a failure, and an empty or null
        // list counts as no more data. courseList is assigned before the message is sent because
        // the Handler reads it.
        if (data != null && data.isCode()) {
            courseList = data.getData();
            if (courseList != null && courseList.size() > 0) {
                handler.sendEmptyMessage(MSG_DATA_LOADED);
            } else {
                handler.sendEmptyMessage(MSG_NO_MORE_DATA);
            }
        } else {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_rl);
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // 直接使用默认刷新
        // 上拉加载 下拉刷新
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 设置正在加载更多时显示的文字
        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadMode = 1;
        // A refresh always starts again from page 0, offset 0.
        pageIndex = 0;
        offset = pageIndex * pageSize;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadMode = 2;
        // After a refresh, the first load-more moves pageIndex from 0 to 1 and asks for offset 10.
        pageIndex++;
        offset = pageIndex * pageSize;
        loadData();
        // Returning true tells the layout that loading more has started, so it shows the footer
        // until endLoadingMore.
        return true;
    }

    /**
     * Shows a loading dialog and calls SpecialApi.signUp; when the sign-up succeeds it opens the
     * special details page, otherwise it shows the server's message or a generic failure text.
     */
    private void signUp(CourseInfo courseInfo) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        SpecialApi.signUp(courseInfo.getId(), new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Toaster.showGlobal("接口请求失败");
            }

            @Override
            public void onSuccess(ResultBean data) {
                if (isPageDestroyed()) return;

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Used when the response code fails; a failed sign-up with a valid code uses the
                // server's message instead.
                String errorMsg = "接口请求失败";
                if (data.isCode()) {
                    if (data.getData().isResult()) {// true 报名成功
                        PageRouter.openSpecialDetailsByFragment(getActivity(), FrgNormalZT.this, courseInfo.getId());
                        return;
                    } else {
                        errorMsg = data.getData().getMessage();
                    }
                }

                Toaster.showGlobal(errorMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned request, whatever the request or result code, passing mode 1 and
        // the last tapped course; the list is redrawn when the updater reports a change.
        CourseProgressUpdater.updateProgress(this, 1, selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
            @Override
            public void onProgressUpdated(CourseInfo course) {
                wrapperAdapter.notifyDataSetChanged();
            }
        });

    }
}
