/*
 * Shows a course list in a RecyclerView under a BGARefreshLayout pull-to-refresh.
 * createContentView inflates the layout and binds the two views. It then builds a
 * CourseListAdapter with four row delegates, wrapped in a LoadMoreWrapperAdapter with an error
 * layout as its empty view, and hooks up the refresh callbacks. This order matters because
 * setupAdapter and setupRefresh use the views that initView binds. A pull-down only ends the
 * refresh animation after a second, load-more never starts, and tapping a course row opens the
 * play detail screen with that course.
 */
package com.torronex.shanghainet.compound.ui.fragment;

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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.polyv.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.delegate.CourseTitleTwoDelegate;
import com.torronex.shanghainet.compound.polyv.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.delegate.CourseTypeTwoDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class FrgCourseList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private CourseListAdapter adapter;
    private LoadMoreWrapperAdapter<CourseInfo> pagingAdapter;
    private List<CourseInfo> courses = new ArrayList<>();
    /**
     * Read only by refreshAdapters during createContentView, so setKeyword must run before the
     * view is created to have any effect.
     */
    private String keyword = "";
    private RefreshLoadViewHolder refreshViewHolder;

    /**
     * Notifies the inner adapter and then the paging wrapper; an empty keyword returns right after
     * that.
     */
    private void refreshAdapters() {
        adapter.notifyDataSetChanged();
        pagingAdapter.notifyDataSetChanged();
        if (StringUtils2.isEmpty(keyword)) {
            return;
        }
        // When a keyword is set, getUser() must not return null.
        if (!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())) {
            String uid = AppSession.getInstance().getUser().getStudentId();
        }

    }

    /**
     * Click binder shared by both course row delegates; items that are not CourseInfo, including
     * null, are ignored.
     */
    private ViewBinder itemListener = new ViewBinder() {
        @Override
        public void bind(Object item, View view) {
            if (item != null && item instanceof CourseInfo) {
                CourseInfo course = (CourseInfo) item;
                Intent intent = new Intent(getActivity(), PolyvPlayDetailAtivity.class);
                // The course travels under the extra key CourseInfo, which the detail screen has
                // to read with the same key.
                intent.putExtra("CourseInfo",course);
                startActivity(intent);
            }
        }
    };

    private void setupAdapter() {
        adapter = new CourseListAdapter(getActivity(), courses);
        CourseTitleDelegate titleDelegate = new CourseTitleDelegate();
        CourseTitleTwoDelegate titleTwoDelegate = new CourseTitleTwoDelegate();
        CourseTypeOneDelegate oneDelegate = new CourseTypeOneDelegate(getActivity(), itemListener);
        CourseTypeTwoDelegate twoDelegate = new CourseTypeTwoDelegate(getActivity(), itemListener);
        adapter.addItemViewDelegate(titleDelegate);
        adapter.addItemViewDelegate(titleTwoDelegate);
        adapter.addItemViewDelegate(oneDelegate);
        adapter.addItemViewDelegate(twoDelegate);

        // The RecyclerView gets this wrapper rather than the inner adapter, which is why
        // refreshAdapters notifies both.
        pagingAdapter = new LoadMoreWrapperAdapter<CourseInfo>(adapter);
        pagingAdapter.setEmptyView(R.layout.empty_load_error);

        // Null only if the layout lacks recyler_list; in that case no layout manager or adapter is
        // set.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(pagingAdapter);
        }

    }

    /**
     * Created on the thread that constructs the fragment, and handles only message 0; other codes
     * are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshLayout.endRefreshing();
                    break;
            }
        }
    };

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.frg_course_list, null);
        initView(rootView);
        setupAdapter();
        setupRefresh();
        refreshAdapters();
        return rootView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // This posts message 0 after 1000 ms. The handler then calls refreshLayout.endRefreshing() without
        // loading any data.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without requesting anything, so this list never loads a further page.
        return false;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
    }

    private void setupRefresh() {
        // Must follow initView, since refreshLayout is used without a null check.
        refreshLayout.setDelegate(this);

        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
