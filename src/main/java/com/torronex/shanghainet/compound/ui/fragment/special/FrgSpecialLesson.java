/*
 * Shows a paged, pull-to-refresh list of courses for one class id, and opens a course or its exam
 * when a row is tapped. SpecialApi callbacks only store their result and post a numbered message
 * to one Handler, whose callback updates courseList, the adapter, the refresh layout and the empty
 * image on the thread that created it. The refresh and load-more delegate methods set loadMode,
 * pageIndex and offset before each request, and the handler reads them when the reply arrives. A
 * tap on a class that is not yet signed goes through checkSignStatus first, and onResume later
 * broadcasts SPECIAL_REFRESH once.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.Toaster;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.StringUtils2;
import app.net.api.ResponseCallback;
import app.api.SpecialApi;

import app.common.ui.dialog.LoadingDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialLessonBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题学习下的课程列表
 */
public class FrgSpecialLesson extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    //列表
    private CourseAdapter adapter;
    //数据源
    private List<CourseInfo> courseList;
    /**
     * 未提交到列表的数据
     */
    private List<CourseInfo> fetchedList;
    /**
     * 0 为加载成功 1 为加载失败
     */
    private Handler handler;
    /**
     * Read from the "classid" argument and sent with the list request, the sign-up call and the
     * exam page.
     */
    private String classId;
    /**
     * When true, taps open the course directly; when false, checkSignStatus runs first. Comes from
     * the "isSign" argument or from setIsSign.
     */
    private boolean isSign;
    private String errorMessage;
    private LoadingDialog loadingDialog;
    //当前点击的item索引
    private int clickedPosition;
    /**
     * Set whenever a course is opened; onResume clears it after broadcasting SPECIAL_REFRESH.
     */
    private boolean needsRefresh;
    //调用接口相关
    private int pageIndex = 0;
    /**
     * Index of the first item the server should return, recomputed as pageIndex * pageSize on each
     * load-more, e.g. page 2 gives 20.
     */
    private int offset = 0;
    private int pageSize = 10;
    private RefreshLoadViewHolder refreshHolder;
    /**
     * 1 means the pending request is a pull-down refresh whose result replaces the list; 2 means a
     * load-more whose result is appended. Messages 0 and 1 branch on it.
     */
    private int loadMode = 1;

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * onDestroyView sets handler to null, so replies that arrive after the view is gone are
     * dropped here.
     */
    private void sendHandlerMessage(int index) {
        if (handler != null) {
            handler.sendEmptyMessage(index);
        }
    }

    /**
     * 请求接口
     */
    private void requestLessons() {
        SpecialApi.loadRequiredElectiveCourses(classId, pageSize, offset, new ResponseCallback<SpecialLessonBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed())
                    return;
                sendHandlerMessage(1);
            }

            @Override
            public void onSuccess(SpecialLessonBean bean) {
                if (isPageDestroyed())
                    return;
                //成功
                if (bean.isCode()) {
                    // Only stored here; the handler copies it into courseList. A null data list
                    // becomes empty, so message 0 can call size() and addAll without a check.
                    fetchedList = bean.getData();
                    if (fetchedList == null) {
                        fetchedList = new ArrayList<>();
                    }
                    sendHandlerMessage(0);
                } else
                    sendHandlerMessage(1);
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 means the list loaded, 1 that it failed, 4 that sign-up was accepted, and 5
                // that sign-up was refused or failed. Any other id changes nothing but still
                // reaches updateEmptyView.
                switch (msg.what) {
                    case 0://加载成功
                        if (loadMode == 1) {
                            viewRefresh.endRefreshing();
                            courseList.clear();
                            courseList.addAll(fetchedList);
                            adapter.notifyDataSetChanged();
                        } else {
                            viewRefresh.endLoadingMore();
                            // An empty page on load-more means the end was reached, so the footer
                            // shows "没有更多数据" and hides its image. A non-empty page restores "加载更多"
                            // and the image.
                            if (fetchedList.size() == 0) {
                                refreshHolder.updateLoadingMoreText("没有更多数据");
                                refreshHolder.hideLoadingMoreImg();
                            } else {
                                courseList.addAll(fetchedList);
                                adapter.notifyDataSetChanged();
                                refreshHolder.updateLoadingMoreText("加载更多");
                                refreshHolder.showLoadingMoreImg();
                            }
                        }
                        break;

                    case 1://加载失败
                        if (loadMode == 1)
                            viewRefresh.endRefreshing();
                        else
                            viewRefresh.endLoadingMore();
                        // Undoes the step taken by load-more so the same page is asked for again.
                        // For example, page 2 (offset 20) fails, pageIndex drops to 1, and the
                        // next load-more recomputes page 2 and offset 20. After a failed refresh
                        // it stays 0.
                        if (pageIndex != 0)
                            pageIndex--;
                        break;
                    case 4://选课/选修课程
                        // 跳转课程
                        try {
                            // Uses the clickedPosition saved by onItemClick before checkSignStatus
                            // ran, so the tapped course is the one opened. SIGN_SUCCESS tells
                            // other receivers that sign-up went through.
                            PageRouter.openCourse(getActivity(), null, courseList.get(clickedPosition));
                            getActivity().sendBroadcast(new Intent("SIGN_SUCCESS"));
                            needsRefresh = true;
                        } catch (Exception ex) {

                        }
                        break;
                    case 5://报名失败
                        Toaster.showGlobal(errorMessage);
                        break;

                }
                // Runs after every message, so the empty image follows courseList whichever branch
                // ran. Returning false lets Handler's own handleMessage run, and that does
                // nothing.
                updateEmptyView();
                return false;
            }
        });
    }

    private void updateEmptyView() {
        // Visible when courseList is null or empty, hidden otherwise.
        ivEmpty.setVisibility(courseList == null || courseList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The lists are created before the adapter receives courseList and before the first
        // refresh can post a message that reads them.
        courseList = new ArrayList<>();
        fetchedList = new ArrayList<>();
        refreshHolder = new RefreshLoadViewHolder(getContext(), true, true);
        viewRefresh.setDelegate(this);
        viewRefresh.setRefreshViewHolder(refreshHolder);
        refreshHolder.updateLoadingMoreText("加载更多");
        adapter = new CourseAdapter(courseList);
        rvContent.setFocusableInTouchMode(true);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        adapter.setListener(new CourseAdapter.CourseClickListener() {
            @Override
            public void onExamClick(int position) {
                // The position is checked against courseList and the row for null. When the row's
                // id is blank, its courseware id is sent to the exam page instead.
                if (position < courseList.size() && courseList.get(position) != null) {
                    String lessonId = courseList.get(position).getId();
                    if (StringUtils2.isBlank(courseList.get(position).getId())) {//这边需要注意匹配id
                        lessonId = courseList.get(position).getCoursewareid();
                    }
                    PageRouter.openExam(getActivity(), FrgSpecialLesson.this, classId, lessonId);
                }
            }

            @Override
            public void onItemClick(int position) {
                //跳转到课程详情
                clickedPosition = position;
                // A signed user goes straight to the course. Otherwise the sign-up reply decides,
                // and message 4 opens the course.
                if (isSign) {
                    if (position < courseList.size() && courseList.get(position) != null)
                        PageRouter.openCourse(getActivity(), null, courseList.get(position));
                    needsRefresh = true;
                    return;
                }
                checkSignStatus();
            }
        });
    }

    /**
     * 查询是否选修或必修
     */
    private void checkSignStatus() {
        // A true result posts 4. A false result posts 5 with the server's message. A failed call
        // or a non-success code posts 5 with a generic text, which message 5 shows as a toast.
        loadingDialog = new LoadingDialog(getContext());
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed())
                    return;
                errorMessage = "接口请求失败";
                sendHandlerMessage(5);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                if (isPageDestroyed())
                    return;
                if (bean.isCode()) {
                    if (bean.getData().isResult())
                        sendHandlerMessage(4);
                    else {
                        errorMessage = bean.getData().getMessage();
                        sendHandlerMessage(5);
                    }
                } else {
                    errorMessage = "接口请求失败";
                    sendHandlerMessage(5);
                }
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        //新的加载
        pageIndex = 0;
        offset = 0;
        loadMode = 1;
        requestLessons();
    }

    public void setIsSign(boolean isSignIn) {
        this.isSign = isSignIn;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        //加载更多
        pageIndex++;
        // With pageSize 10, the first load-more gives pageIndex 1 and offset 10, and the second
        // gives 2 and 20. Returning true keeps the layout loading until message 0 or 1 calls
        // endLoadingMore.
        offset = pageIndex * pageSize;
        loadMode = 2;
        requestLessons();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a page opened for a result reloads the list. viewRefresh is null once
        // unbind has run.
        if (viewRefresh != null)
            viewRefresh.beginRefreshing();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_lesson, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null. initHandler runs before the first refresh because the
        // request's callback posts to the handler, and initView creates the lists that the handler
        // fills.
        classId = getArguments().getString("classid");
        isSign = getArguments().getBoolean("isSign", false);
        initHandler();
        initView();
        if (viewRefresh != null)
            viewRefresh.beginRefreshing();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes pending messages and drops the handler so that no queued result touches the
        // views that unbind just cleared.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires once for each course opened, because the flag is cleared after the broadcast.
        if (needsRefresh && viewRefresh != null) {
            getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));
            needsRefresh = false;
        }
    }

}
