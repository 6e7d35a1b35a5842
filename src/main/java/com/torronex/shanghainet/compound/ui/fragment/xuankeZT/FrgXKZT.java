/*
 * Lists two sections of topics, required and elective, each a header row followed by a few topic
 * rows from the server. A pull-to-refresh, started at once on creation, fires two independent
 * requests. Each answer rebuilds its own section, then rebuilds the merged list behind the adapter
 * from both sections in a fixed order. Rows carry marker values in otherType set during loading,
 * and the shared click binder uses them to tell headers, which open the full search list, from
 * topics, which open by their category code.
 */
package com.torronex.shanghainet.compound.ui.fragment.xuankeZT;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import core.app.AppSession;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import ui.binding.ViewBinder;

/**
 * 选课“专题”：必修专题和选修专题各列几个，标题打开全部，专题打开详情
 */
public class FrgXKZT extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    /**
     * Each section list holds one header plus its topics and persists between refreshes, so a
     * failed request leaves that section's previous rows in place.
     */
    private final List<CourseInfo> requiredTopics = new ArrayList<>();
    private final List<CourseInfo> electiveTopics = new ArrayList<>();
    /**
     * The adapter was given this exact list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<CourseInfo> topics = new ArrayList<>();
    private CourseListAdapter adapter;
    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;

    private final ViewBinder clickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            CourseInfo c = (CourseInfo) data;
            // "1" and "3" are the header markers set in loadTopics; they open the full search list
            // of type 1 or 2.
            if ("1".equals(c.getOtherType())) {
                PageRouter.openSearchSpecial(getActivity(), FrgXKZT.this, 1, "必修专题");
            } else if ("3".equals(c.getOtherType())) {
                PageRouter.openSearchSpecial(getActivity(), FrgXKZT.this, 2, "选修专题");
            } else {
                // Topic rows route by iscategories, with 3 mapped to 6: a value of 3 opens code 6,
                // while 2 opens code 2.
                int type = c.getIscategories();
                PageRouter.openByCode(type == 3 ? 6 : type, getActivity(), FrgXKZT.this, c.getId(), c.getName(), c.getImage_servername());
            }
        }
    };

    @Override
    public View createContentView() {
        View rootView = View.inflate(getActivity(), R.layout.frg_xkzt, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyler_list);
        refreshLayout = rootView.findViewById(R.id.bga_rl);
        adapter = new CourseListAdapter(getActivity(), topics);
        adapter.addItemViewDelegate(new CourseTitleDelegate(clickListener));
        adapter.addItemViewDelegate(new CourseTypeOneDelegate(getActivity(), clickListener));
        wrapperAdapter = new LoadMoreWrapperAdapter<>(adapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(wrapperAdapter);
        refreshLayout.setDelegate(this);
        // Load-more is disabled and pull-down is enabled; beginRefreshing then triggers the
        // delegate callback that starts both requests.
        refreshLayout.setRefreshViewHolder(new RefreshLoadViewHolder(getActivity(), false, true));
        refreshLayout.beginRefreshing();
        return rootView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        String studentId = AppSession.getInstance().getUser().getStudentId();
        // The two requests run concurrently and may answer in either order.
        loadTopics(1, "必修专题", "1", "2", requiredTopics, StringUtils2.orEmpty(studentId));
        loadTopics(2, "选修专题", "3", "4", electiveTopics, StringUtils2.orEmpty(studentId));
    }

    /**
     * 一类专题：标题行加前3个专题
     */
    private void loadTopics(int mustType, final String title, final String titleType, final String rowType,
                            final List<CourseInfo> section, String studentId) {
        CourseListApi.getMustOrChoiceClassList(mustType, 0, 3, studentId, new ResponseCallback<CourseXuanZTGet>() {
            @Override
            public void onSuccess(CourseXuanZTGet data) {
                if (isPageDestroyed()) return;
                // Either callback ends the refresh animation, so it stops when the first of the
                // two requests answers, even while the other is still pending.
                stopRefreshing();
                // A null body or a false code leaves this section and the displayed list
                // unchanged.
                if (data == null || !data.isCode()) {
                    return;
                }
                section.clear();
                // A synthetic header row: fileType "1" plus the header marker in otherType, which
                // the click binder matches to open the full list.
                CourseInfo header = new CourseInfo();
                header.setFileType("1");
                header.setOtherType(titleType);
                header.setName(title);
                section.add(header);
                if (data.getData() != null) {
                    for (CourseInfo topic : data.getData()) {
                        topic.setFileType("1");
                        // Topic rows get "2" or "4", which the binder does not match, so clicks on
                        // them go to openByCode.
                        topic.setOtherType(rowType);
                        section.add(topic);
                    }
                }
                // Rebuilding from both sections keeps the required rows before the elective ones,
                // whichever response came first.
                topics.clear();
                topics.addAll(requiredTopics);
                topics.addAll(electiveTopics);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) return;
                stopRefreshing();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines every load-more request, so this screen never pages.
        return false;
    }

    /**
     * 结束下拉刷新动画
     */
    public void stopRefreshing() {
        // The field is null before createContentView has run, so an earlier call does nothing.
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }
    }
}
