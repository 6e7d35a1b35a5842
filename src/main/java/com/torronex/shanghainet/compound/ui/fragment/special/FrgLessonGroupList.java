/*
 * Lists the lesson groups of one group id and handles taps on them, built on BaseListFragment,
 * which drives loading through loadData and takes results through newData and sendMessage.
 * newInstance packs the id and sign mode into arguments that initViews reads. In sign mode a tap
 * opens the group. Otherwise a tap sends a sign-up request through initHandler, which opens the
 * captured group and broadcasts SIGN_SUCCESS when it succeeds. After either path, onResume sends
 * SPECIAL_REFRESH once when the page is shown again.
 */
package com.torronex.shanghainet.compound.ui.fragment.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.Toaster;

import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;

import com.torronex.http.entity.special.LessonGroup;
import com.torronex.http.entity.special.LessonGroupGET;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.LessonGroupDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.fragment.base.BaseListFragment;

public class FrgLessonGroupList extends BaseListFragment<LessonGroup> {
    private String groupId;
    private boolean signMode;
    /**
     * Set when a group is opened after sign-up or in sign mode; onResume uses it to send one
     * SPECIAL_REFRESH broadcast and then resets it.
     */
    private boolean signedUp;

    public static FrgLessonGroupList newInstance(String group, boolean b) {
        FrgLessonGroupList f = new FrgLessonGroupList();
        Bundle b1 = new Bundle();
        // initViews reads these keys back, "id" into groupId and "isSign" into signMode.
        b1.putString("id", group);
        b1.putBoolean("isSign", b);

        f.setArguments(b1);

        return f;
    }

    /**
     * Item at the tapped position, captured at tap time for the sign-up callback.
     */
    private LessonGroup selectedGroup;

    /**
     * Sends the sign-up request for groupId. On success it opens selectedGroup and
     * broadcasts SIGN_SUCCESS.
     */
    private void initHandler() {
        SpecialApi.signUp(groupId, new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError err) {
                // Responses that arrive after the page is destroyed are dropped before they touch
                // the UI.
                if (isPageDestroyed()) return;
                Toaster.showGlobal("报名失败");
            }

            @Override
            public void onSuccess(ResultBean b) {
                if (isPageDestroyed()) return;
                if (b.isCode()) {

                    // Sign-up succeeds only if both the outer code and the inner result pass; a
                    // false result shows the server's message instead.
                    if (b.getData().isResult()) {
                        Toaster.showGlobal("报名成功");

                        // Opens the group captured at tap time, so later changes to data do not
                        // affect it.
                        try {
                            if (selectedGroup != null) {
                                PageRouter.openClassGroupLesson(getActivity(), selectedGroup.getName(), selectedGroup.getClassid(), selectedGroup.getId());
                            }
                            getActivity().sendBroadcast(new Intent("SIGN_SUCCESS"));
                            // If opening the page or broadcasting throws, the exception is
                            // swallowed and signedUp is not set.
                            signedUp = true;
                        } catch (Exception exp) {

                        }
                    } else
                        Toaster.showGlobal(b.getData().getMessage());
                } else
                    Toaster.showGlobal("报名失败");
            }
        });

    }

    /**
     * When arguments are present, initViews later overwrites this with the "isSign" value, so a
     * call made before the view is built has no effect in that case.
     */
    public void setSignMode(boolean isSignMode) {
        signMode = isSignMode;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            groupId = getArguments().getString("id");
            signMode = getArguments().getBoolean("isSign");
        }

        BaseRecyclerAdapter cla = new CourseListAdapter(getActivity(), data);
        cla.addItemViewDelegate(new LessonGroupDelegate());

        LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter<>(cla);
        loadMoreWrapperAdapter.setEmptyView(R.layout.empty_load_error);
        cla.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In sign mode a tap opens the group's lessons directly; otherwise it remembers
                // the tapped group and sends the sign-up request first.
                if (signMode) {
                    // A position at or past the end of data opens nothing, yet signedUp is still
                    // set.
                    if (position < data.size() && data.get(position) != null) {
                        PageRouter.openClassGroupLesson(getActivity(), data.get(position).getName(), data.get(position).getClassid(), data.get(position).getId());
                    }

                    signedUp = true;
                } else {
                    selectedGroup = position < data.size() ? data.get(position) : null;
                    initHandler();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        setupList(loadMoreWrapperAdapter, true, false);

        beginRefreshing();
    }

    @Override
    public void loadData() {
        SpecialApi.loadClassCategoryCourseLog(groupId, new ResponseCallback<LessonGroupGET>() {
            @Override
            public void onFailure(ResponseCallback.ApiError err) {
                if (isPageDestroyed()) return;
                sendMessage(-1);
            }

            @Override
            public void onSuccess(LessonGroupGET b) {
                if (isPageDestroyed()) return;
                if (b.isCode() && b.getData() != null) {
                    // The base list fragment takes the groups from newData; 0 marks success and -1
                    // failure, and a null data body counts as failure.
                    newData = b.getData();
                    sendMessage(0);
                } else {
                    sendMessage(-1);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (signedUp) {
            getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));

            signedUp = false;
        }
    }
}
