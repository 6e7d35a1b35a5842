/*
 * Shows every course of one column id in a single list with pull-down refresh and no load-more.
 * Every refresh calls requestLessons, whether pulled by the user, started in onCreateView or
 * onActivityResult, or started in onResume after an exam was opened. Its callback replaces
 * listData, notifies the adapter and ends the refresh, with no handler in between. Tapping a row
 * opens its course with the course id copied into id, and an exam tap opens the exam page for that
 * row.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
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

import app.util.StringUtils2;
import app.util.Toaster;
import app.net.api.ResponseCallback;
import app.api.SpecialApi;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.column.ColumnCourseBean;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.SpecialLessonBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class FrgSpecialLessonList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private CourseLessonAdapter adapter;
    private List<CourseInfo> listData;
    /**
     * Holds the last reply's list; listData is what the adapter shows.
     */
    private List<CourseInfo> fetchedList;
    private String columnId;
    /**
     * Assigned in onAttach only when the host activity implements ColumnSelectListener, and
     * cleared in onDetach.
     */
    private ColumnSelectListener columnListener;
    /**
     * 是否需要刷新
     */
    private boolean needsRefresh;

    @Override
    public View createContentView() {
        return null;
    }

    private void requestLessons() {
        // One request with page size 999 from offset 0 loads the whole column, so this class keeps
        // no paging state.
        SpecialApi.loadRequiredElectiveCourses(columnId, 999, 0, new ResponseCallback<SpecialLessonBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed())
                    return;
                // On failure listData is left as it was; the fragment shows a toast, updates the
                // empty image and ends the refresh.
                Toaster.showGlobal("数据获取失败");
                updateEmptyView();
                if (viewRefresh != null)
                    viewRefresh.endRefreshing();
            }

            @Override
            public void onSuccess(SpecialLessonBean bean) {
                if (isPageDestroyed())
                    return;
                if (bean.isCode()) {
                    // A successful reply replaces listData entirely: old items are cleared, null
                    // data becomes an empty list, and the new items are copied in before
                    // notifyDataSetChanged.
                    fetchedList.clear();
                    listData.clear();
                    fetchedList = bean.getData();
                    if (fetchedList == null)
                        fetchedList = new ArrayList<>();
                    listData.addAll(fetchedList);
                    adapter.notifyDataSetChanged();
                } else {
                    Toaster.showGlobal("数据获取失败");
                }
                updateEmptyView();
                if (viewRefresh != null)
                    viewRefresh.endRefreshing();
            }
        });
    }

    private void updateEmptyView() {
        ivEmpty.setVisibility(listData == null || listData.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        listData = new ArrayList<>();
        fetchedList = new ArrayList<>();
        RefreshLoadViewHolder refreshHolder = new RefreshLoadViewHolder(getContext(), false, true);
        viewRefresh.setRefreshViewHolder(refreshHolder);
        viewRefresh.setDelegate(this);
        //必须设置模式
        adapter = new CourseLessonAdapter(listData, "");
        adapter.enableExamMode();
        adapter.setStudyStatus(1);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view) {
                // Only CourseInfo rows open a course; any other object is ignored.
                if (object == null || !(object instanceof CourseInfo))
                    return;
                CourseInfo info = (CourseInfo) object;
                // The course page receives courseid as the id. This changes the row object itself,
                // not a copy.
                info.setId(info.getCourseid());
                PageRouter.openCourse(getActivity(), FrgSpecialLessonList.this, info);
            }
        });
        adapter.setExamClickListener(new CourseLessonAdapter.OnExamClickListener() {
            @Override
            public void onExamClick(int position) {
                // The position is checked against listData and the row for null. A blank id falls
                // back to the courseware id, and needsRefresh makes onResume reload the list once.
                if (position < listData.size() && listData.get(position) != null) {
                    String lessonId = listData.get(position).getId();
                    if (StringUtils2.isBlank(listData.get(position).getId())) {//这边需要注意匹配id
                        lessonId = listData.get(position).getCoursewareid();
                    }
                    PageRouter.openExam(getActivity(), FrgSpecialLessonList.this, columnId, lessonId);
                    needsRefresh = true;
                }
            }
        });
        // Shows the empty image before the first reply, because listData starts empty.
        updateEmptyView();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        requestLessons();
    }


    /**
     * Does nothing while no view is bound, because viewRefresh is null then.
     */
    public void setPullDownEnabled(boolean shouldEnable) {
        if (viewRefresh == null)
            return;
        viewRefresh.setPullDownRefreshEnable(shouldEnable);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false starts no load-more, because the whole column arrives in one request.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewRefresh != null)
            viewRefresh.beginRefreshing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ColumnSelectListener)
            columnListener = (ColumnSelectListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_list, container, false);
        ButterKnife.bind(this, view);
        // Reads the "ID" argument, defaulting to an empty string when it is absent; getArguments()
        // must be non-null.
        columnId = getArguments().getString("ID", "");
        initView();
        if (viewRefresh != null)
            viewRefresh.beginRefreshing();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        columnListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after an exam was opened; the flag is cleared so the refresh runs only once.
        if (needsRefresh) {
            if (viewRefresh != null)
                viewRefresh.beginRefreshing();
            needsRefresh = false;
        }
    }

    /**
     * 回调接口，当有columnBean被选时，回调之
     */
    public interface ColumnSelectListener {

        /**
         * Called with the chosen ColumnCourseBean.ColumnBean by whoever selects a column.
         */
        void onColumnSelected(ColumnCourseBean.ColumnBean bean);
    }
}
