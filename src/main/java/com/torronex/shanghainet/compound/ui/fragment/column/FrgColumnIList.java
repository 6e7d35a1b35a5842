/*
 * Shows the courses of one column in a pull-to-refresh list with no paging. onCreateView binds the
 * views, reads the column id, builds the list in initView and starts a refresh. The refresh layout
 * then calls onBGARefreshLayoutBeginRefreshing, which requests the courses. On success it copies
 * them into the list the adapter holds, and it reports the column to the hosting activity when
 * that activity implements ColumnCallback. Returning from an opened course triggers another
 * refresh.
 */
package com.torronex.shanghainet.compound.ui.fragment.column;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.Toaster;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.column.ColumnCourseBean;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class FrgColumnIList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private CourseLessonAdapter adapter;
    /**
     * courses is the list handed to the adapter and is changed in place. columnCourses holds the
     * latest server list and is replaced on each successful load.
     */
    private List<CourseInfo> courses, columnCourses;
    private String columnId;

    private void loadCourses() {

        CourseListApi.getBoutiqueColumnCourseList(columnId, new ResponseCallback<ColumnCourseBean>() {

            @Override
            public void onSuccess(ColumnCourseBean bean) {
                if (isPageDestroyed()) {
                    return;
                }
                // The refresh indicator is ended before the response is examined, so it stops
                // whatever the outcome.
                viewRefresh.endRefreshing();
                if (bean.isCode()) {
                    if (listener != null) {
                        listener.onColumnLoaded(bean.getData());
                    }
                    // The outer success flag alone is enough to reach the listener; the course
                    // list is replaced only when the inner data also reports success.
                    if (bean.getData().isCode()) {
                        columnCourses.clear();
                        courses.clear();
                        columnCourses = bean.getData().getColumnCourses();
                        if (columnCourses == null) {
                            columnCourses = new ArrayList<CourseInfo>();
                        }
                        // Copying into courses instead of reassigning it keeps the adapter pointed
                        // at the same list object, so notifyDataSetChanged sees the new items.
                        courses.addAll(columnCourses);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toaster.showGlobal("数据获取失败");
                }
                updateEmptyView();
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                // A failed request leaves the earlier courses in place, so the empty image
                // reflects whatever was loaded before.
                updateEmptyView();
                viewRefresh.endRefreshing();
                Toaster.showGlobal("数据获取失败");
            }
        });
    }

    private void updateEmptyView() {
        // The empty image is visible for a null or empty list and hidden otherwise.
        ivEmpty.setVisibility(courses == null || courses.size() == 0 ? View.VISIBLE : View.GONE);
    }


    private void initView() {
        courses = new ArrayList<>();
        columnCourses = new ArrayList<>();
        // 下拉刷新  上拉加载
        RefreshLoadViewHolder refreshViewHolder = new RefreshLoadViewHolder(getContext(), false, true);
        // The holder is built with loading more off and pull-down refresh on, which matches the
        // false returned from the load-more callback.
        viewRefresh.setRefreshViewHolder(refreshViewHolder);
        viewRefresh.setDelegate(this);
        adapter = new CourseLessonAdapter(courses, "");
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(Object data, View view) {
                if (data == null || !(data instanceof CourseInfo)) {
                    return;
                }
                CourseInfo info = ((CourseInfo) data);
                // The id is overwritten with the course id before the course opens, so the router
                // receives the value from getCourseid.
                info.setId(info.getCourseid());
                PageRouter.openCourse(getActivity(), FrgColumnIList.this, info);
            }
        });
        updateEmptyView();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        loadCourses();
    }

    public void setPullDownRefreshEnabled(boolean enabled) {
        if (viewRefresh == null) {
            return;
        }
        viewRefresh.setPullDownRefreshEnable(enabled);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so no paging
        // request is made.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result reloads the list, whatever the request or result code.
        if (viewRefresh != null) {
            viewRefresh.beginRefreshing();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_list, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        columnId = bundle.getString("ID", "");
        // initView must run before beginRefreshing, because the refresh callback loads data into
        // the lists and adapter that initView creates.
        initView();
        if (viewRefresh != null) {
            viewRefresh.beginRefreshing();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View createContentView() {
        return null;
    }


    public interface ColumnCallback {
        void onColumnLoaded(ColumnCourseBean.ColumnBean column);
    }

    private ColumnCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the activity only when it implements ColumnCallback, and
        // onDetach clears it so the detached activity is no longer referenced.
        if (getActivity() instanceof ColumnCallback) {
            listener = (ColumnCallback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
