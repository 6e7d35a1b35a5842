/*
 * Lists finished coursewares in pages of 20 with pull-to-refresh and load-more. The first request
 * waits until the fragment is both built and visible, and firstLoad makes it run once, from either
 * createContentView or setUserVisibleHint. The delegate callbacks set isRefresh and offset,
 * loadData calls CourseApi and changes courseList inside the network callback, then posts a
 * message. The Handler uses that message to notify both adapters and end whichever animation is
 * running. Item clicks go to a binder that does nothing.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ui.binding.ViewBinder;
import app.api.CourseApi;
import app.net.api.ResponseCallback;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.MyLearnedCourse;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.polyv.delegate.DeletableCourseDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 已学课件列表
 */

public class FrgLearnedCourse extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private BGARefreshLayout refreshLayout;
    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;
    private RefreshLoadViewHolder refreshViewHolder;
    /**
     * Data source for adapter; responses append to it, and only a successful refresh clears it.
     */
    private List<CourseInfo> courseList = new ArrayList<>();
    /**
     * Item offset sent to the server; refresh sets it to 0 and load-more sets it to the current
     * item count.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * True until the first refresh has been started; this keeps createContentView and
     * setUserVisibleHint from both starting it.
     */
    private boolean firstLoad = true;
    /**
     * Set by the delegate callbacks and read both in loadData and in the Handler, so one flag
     * decides whether the list is cleared and which animation ends.
     */
    private boolean isRefresh = false;//是否为下拉刷新
    /**
     * Handed to the item delegate; clicks currently have no effect.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {

        }
    };

    @Override
    public View createContentView() {
        // The first request starts here if the page is already visible, else it waits for setUserVisibleHint.
        View inflate = View.inflate(getActivity(),R.layout.frg_learned_course,null);
        initView(inflate);
        initRefreshLayout();
        initAdapter();
        // Pages visible at creation load at once; others wait for setUserVisibleHint.
        if (getUserVisibleHint() && firstLoad) {
            firstLoad = false;
            beginRefresh();
        }
        return inflate;
    }

    private void initAdapter() {
        adapter = new CourseListAdapter(getActivity(), courseList);// 空数据源
        DeletableCourseDelegate deletableCourseDelegate = new DeletableCourseDelegate(getActivity(), itemClickListener);
        adapter.addItemViewDelegate(deletableCourseDelegate);
        wrapperAdapter = new LoadMoreWrapperAdapter<>(adapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);// 空布局
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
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
        isRefresh = true;
        // Refresh asks for the first page again; the old items stay until the response succeeds.
        offset = 0;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        int position = courseList.size();
        // Offset is the number of items already held; with 20 items after the first page,
        // offset moves from 0 to 20.
        offset = position;
        loadData();
        return true;
    }

    public void loadData() {
        CourseApi.getFinishedCoursewareList(offset, pageSize, new ResponseCallback<MyLearnedCourse>() {
            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }

            @Override
            public void onSuccess(MyLearnedCourse data) {
                if (isPageDestroyed()) return;
                // On refresh the list is cleared once a successful response arrives, so an empty
                // successful refresh response leaves it empty.
                if (isRefresh && data != null && data.isCode()) {
                    courseList.clear();
                }
                // A successful response with no items means the end of the list; a null response
                // or a failed code counts as a load failure.
                if (data != null && data.isCode()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        List<CourseInfo> courseInfos = data.getData();
                        // Items are appended inside the network callback, before the Handler
                        // notifies the adapters.
                        courseList.addAll(courseInfos);
                        handler.sendEmptyMessage(MSG_DATA_LOADED);
                    } else {
                        handler.sendEmptyMessage(MSG_NO_MORE_DATA);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }
        });
    }

    /**
     * What.what codes sent by loadData and read by the Handler below.
     */
    private final int MSG_DATA_LOADED = 0;
    private final int MSG_NO_MORE_DATA = 1;
    private final int MSG_LOAD_FAILED = 2;


    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_LOADED:// 加载数据成功
                    adapter.notifyDataSetChanged();// 数据源更新
                    wrapperAdapter.notifyDataSetChanged();
                    // Load-more ends the footer animation, and refresh ends the header animation.
                    if (!isRefresh) {
                        if (refreshLayout != null) {
                            refreshLayout.endLoadingMore();
                        }
                    } else {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.endRefreshing();// 停止刷新动画
                    }
                    break;
                case MSG_NO_MORE_DATA:// 数据加载完毕
                    adapter.notifyDataSetChanged();
                    wrapperAdapter.notifyDataSetChanged();
                    if (!isRefresh) {
                        if (refreshLayout != null) {
                            refreshLayout.endLoadingMore();
                        }
                        // Only load-more switches the footer to "no more data"; an empty refresh
                        // only stops the header.
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                        refreshViewHolder.hideLoadingMoreImg();
                    } else {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.endRefreshing();// 停止刷新动画
                    }

                    break;
                case MSG_LOAD_FAILED:// 加载数据失败
                    // Ignores the failure if the views were never built.
                    if (refreshLayout == null) {
                        return;
                    }
                    // A failed load-more ends both animations; a failed refresh ends only the
                    // header.
                    if (!isRefresh) {
                        refreshLayout.endLoadingMore();
                    }
                    refreshLayout.endRefreshing();// 停止刷新动画
                    break;

            }
        }

    };


    /**
     * Does nothing before createContentView has found the refresh layout.
     */
    public void beginRefresh() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();//加载动画
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this is called before the view exists, refreshLayout is null and firstLoad stays
        // true, so createContentView starts the first load instead.
        if (isVisibleToUser && firstLoad && refreshLayout != null) {
            //第一次切换到该界面进行网络请求
            firstLoad = false;
            beginRefresh();
        }
    }
}
