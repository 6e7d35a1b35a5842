/*
 * Lists dialogue columns page by page on top of the base list fragment, which owns the data lists,
 * the page counter and the refresh handling. initViews wraps a course adapter around the shared
 * data list, passes it to setupList with pull-down refresh and load-more enabled, and starts a
 * refresh. Each refresh or load-more first sets the offset from the page, and loadData then posts
 * the response back as a success or error message for the base class to merge.
 */
package com.torronex.shanghainet.compound.ui.fragment.column;

import android.content.Intent;
import android.view.View;

import ui.binding.ViewBinder;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.adapter.BaseRecyclerAdapter;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.CourseInfoGET;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.fragment.base.BaseListFragment;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;

public class FrgSpeechColumnList extends BaseListFragment<CourseInfo> {
    private LoadMoreWrapperAdapter wrapperAdapter;

    private int pageSize = 15;
    private int offset = 0;
    private CourseInfo selectedCourse;

    /**
     * Opens the tapped course through the router, passing 6 when iscategories is 3 and the value
     * itself otherwise. It also remembers the course for the progress update in onActivityResult.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            if (data == null || !(data instanceof CourseInfo)) {
                return;
            }
            CourseInfo info = ((CourseInfo) data);
            int iscategories = info.getIscategories();
            PageRouter.openByCode(
                    iscategories == 3 ? 6 : iscategories,
                    getActivity(), FrgSpeechColumnList.this,
                    info.getId(), info.getName(), info.getImage_servername());
            selectedCourse = info;
        }
    };

    public static FrgSpeechColumnList newInstance() {
        FrgSpeechColumnList fragment = new FrgSpeechColumnList();
        return fragment;
    }

    @Override
    public void initViews() {
        // The adapter holds the base class's data list itself, so the clear and addAll done while
        // a success message is handled show up in it.
        BaseRecyclerAdapter baseAdapter = new CourseListAdapter(getActivity(), data);
        CourseTypeOneDelegate delegate = new CourseTypeOneDelegate(getActivity(), itemClickListener);
        delegate.setForceShow(true);
        baseAdapter.addItemViewDelegate(delegate);
        wrapperAdapter = new LoadMoreWrapperAdapter<>(baseAdapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);
        setupList(wrapperAdapter, true, true);
        beginRefreshing();
    }

    @Override
    public void loadData() {
        SpecialApi.loadDialogueColumns(offset, pageSize, new ResponseCallback<CourseInfoGET>() {
            @Override
            public void onSuccess(CourseInfoGET bean) {
                if (isPageDestroyed()) {
                    return;
                }
                if (bean.isCode()) {
                    // newData has to be set before the message is sent, because the handler reads
                    // it to append to the list or replace it.
                    newData = bean.getData();
                    sendMessage(MSG_SUCCESS);
                } else {
                    sendMessage(MSG_ERROR);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }
                sendMessage(MSG_ERROR);
            }
        });
    }

    @Override
    protected void prepareLoadMore() {
        // super.prepareLoadMore raises page before the offset is computed. For example, the first
        // load-more takes page from 1 to 2, giving offset (2 - 1) * 15 = 15.
        super.prepareLoadMore();
        // page 1 starts at offset 0
        offset = (page - 1) * pageSize;
    }


    @Override
    protected void prepareRefresh() {
        super.prepareRefresh();
        // A refresh resets both page and offset, so the list starts again from the first item.
        offset = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the progress of the last opened course is updated, the wrapper adapter redraws the
        // list.
        CourseProgressUpdater.updateProgress(this, 1, selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
            @Override
            public void onProgressUpdated(CourseInfo course) {
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }
}
