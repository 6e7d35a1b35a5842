/*
 * Shows a paged list of courses for one class and group, loaded from SpecialApi into a
 * RecyclerView with pull-to-refresh and load-more. Each refresh or load-more sets pageIndex and
 * loadMode, then loadLessons stores the fetched page in pendingCourses and posts a status code to
 * a main-thread Handler. The handler merges pendingCourses into courses according to loadMode,
 * ends the matching spinner and toggles the empty image. Tapping an item opens the course, while
 * the exam action passes this fragment to the router, and any activity result triggers a full
 * reload.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.StringUtils2;
import app.net.api.ResponseCallback;
import app.api.SpecialApi;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialLessonBean1;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.adapter.CourseAdapter;
import app.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FrgSpecialGroupLesson extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	private List<CourseInfo> courses;
	/**
	 * Last page received from the server, handed from the network callback to the handler; it is
	 * read only when a status 0 message is handled.
	 */
	private List<CourseInfo> pendingCourses;
	private CourseAdapter adapter;
	/**
	 * Zero-based page to request: refresh resets it to 0, load-more increments it, and a failed
	 * load steps it back.
	 */
	private int pageIndex = 0;
    private int skipCount = 0;
    private int pageSize = 10;
	private Handler handler;
	/**
	 * 1 means the pending page replaces the list (refresh) and 2 means it is appended (load-more);
	 * the handler reads it when the response arrives.
	 */
	private int loadMode = 1;

	//刷新
	private RefreshLoadViewHolder refreshHolder;
	private String classId;
	private String groupId;

	@Bind(R.id.rv_content)
	RecyclerView rvContent;
	@Bind(R.id.view_refresh)
	BGARefreshLayout viewRefresh;
	@Bind(R.id.iv_empty)
	ImageView ivEmpty;
	/**
	 * Index of the last tapped item, read by the status 4 branch to choose which course to open.
	 */
	private int selectedPosition;
	private LoadingDialog loadingDialog;

	private String errorMessage;

	/**
	 * Does nothing once onDestroyView has cleared the handler, so network callbacks arriving after
	 * the view is gone post no message.
	 */
	private void postStatus(int status) {
	    if (handler != null) {
            handler.sendEmptyMessage(status);
        }
    }

	/**
	 * Requests the page at pageIndex for classId and groupId; a successful response with a
	 * non-null nested list posts 0, and anything else posts 1.
	 */
	private void loadLessons() {
			SpecialApi.loadCoursewareList(classId,groupId,15, pageIndex, new ResponseCallback<SpecialLessonBean1>() {

				@Override
				public void onFailure(ApiError error) {
                    // Callbacks can arrive after the fragment is gone, so they return before
                    // touching any state.
                    if (isPageDestroyed()) {
                        return;
                    }
                    postStatus(1);
				}

				@Override
				public void onSuccess(SpecialLessonBean1 bean) {
                    if (isPageDestroyed()) {
                        return;
                    }
				    // Both the wrapper and its nested data must be present, otherwise the response
				    // is handled like a failure.
				    if (bean.isCode() && bean.getData() != null && bean.getData().getData() != null){
                        pendingCourses = bean.getData().getData();
                        if (pendingCourses == null) {
					        pendingCourses = new ArrayList<>();
				        }
                        postStatus(0);
                    } else {
				        postStatus(1);
                    }
				}
			});
	}

	private void initHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Status 0 merges pendingCourses, 1 ends the spinner after a failure, and 4 opens
				// the selected course after sign-in; any other code, such as the 5 posted by
				// checkSignIn, matches no case and only refreshes the empty view.
				switch (msg.what) {
					case 0:
						if (loadMode == 1) {
							viewRefresh.endRefreshing();
							courses.clear();
							courses.addAll(pendingCourses);
							adapter.notifyDataSetChanged();
						} else {
							viewRefresh.endLoadingMore();
							// An empty page during load-more means the end was reached, so the
							// footer text changes and its image is hidden instead of appending
							// anything.
							if (pendingCourses.size() == 0) {
								refreshHolder.updateLoadingMoreText("没有更多数据");
								refreshHolder.hideLoadingMoreImg();
							} else {
								courses.addAll(pendingCourses);
								adapter.notifyDataSetChanged();
								refreshHolder.updateLoadingMoreText("加载更多");
								refreshHolder.showLoadingMoreImg();
							}
						}
                        break;
                    case 1:
                        if (loadMode == 1) {
                            viewRefresh.endRefreshing();
                        } else {
                            viewRefresh.endLoadingMore();
                        }
                        // Rolls back the increment made by load-more so the same page is asked for
                        // again: if page 2 fails, pageIndex returns to 1 and the next load-more
                        // requests 2 again; at 0 there is nothing to undo.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                        break;
                    case 4:
                        try {
                            // Exceptions here, such as an out-of-range selectedPosition or a
                            // missing activity, are swallowed and leave signed false.
                            PageRouter.openCourse(getActivity(), null, courses.get(selectedPosition));
                            getActivity().sendBroadcast(new Intent("SIGN_SUCCESS"));
                            signed = true;
                        } catch (Exception e) {}
                        break;
				}
				// Runs after every message, unmatched codes included, so the empty image follows
				// the current list size.
				updateEmptyView();
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});

	}

    private void updateEmptyView() {
        // A null list, before initView has created it, counts as empty.
        if (courses == null || courses.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
    }

    private CourseAdapter.CourseClickListener listener = new CourseAdapter.CourseClickListener() {
		@Override
		public void onExamClick(int position) {
			// The bounds and null checks ignore clicks on positions the list no longer holds.
			if (position < courses.size() && courses.get(position)!=null) {
			    String id = courses.get(position).getId();
			    if (StringUtils2.isBlank(courses.get(position).getId())) {
                    id = courses.get(position).getCoursewareid();
                }

				PageRouter.openExam(getActivity(), FrgSpecialGroupLesson.this, classId, id);
			}
		}

		@Override
		public void onItemClick(int position) {
            // Stored before the bounds check so the status 4 branch can open the same position
            // later.
            selectedPosition = position;
			if (position < courses.size() && courses.get(position)!=null) {
				PageRouter.openCourse(getActivity(), null, courses.get(position));
            }
		}
	};

	 @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_special_lesson, container, false);
        // Binding must come before initView, which configures rvContent and viewRefresh.
        ButterKnife.bind(this, rootView);

        //初始化数据
        if (getArguments() != null) {
			classId = getArguments().getString("classid");
            groupId = getArguments().getString("groupId");

		}
		// The handler must exist before the first refresh, because beginRefreshing calls the
		// delegate set in initView, which starts loadLessons whose callbacks post to the handler.
		initHandler();
		initView();
		if (viewRefresh != null) {
			viewRefresh.beginRefreshing();
		}
        return rootView;
    }

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// A refresh restarts from the first page and replaces the whole list when the response
		// arrives.
		pageIndex = 0;

		loadMode = 1;
        loadLessons();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Advances to the next page before loading; the failure branch of the handler undoes this.
		pageIndex++;
		loadMode = 2;
        loadLessons();

		// Returning true tells the layout a load-more is under way; the handler ends it with
		// endLoadingMore.
		return true;
	}

	private void initView() {
		courses = new ArrayList<>();
		pendingCourses = new ArrayList<>();

		// Kept in a field so the handler can change the load-more footer text and image later.
		refreshHolder = new RefreshLoadViewHolder(getContext(), true, true);
		viewRefresh.setDelegate(this);
		viewRefresh.setRefreshViewHolder(refreshHolder);
		refreshHolder.updateLoadingMoreText("加载更多");

		// The adapter is built over courses, the list the handler clears or extends before calling
		// notifyDataSetChanged.
		adapter = new CourseAdapter(courses);
		rvContent.setFocusableInTouchMode(true);
		LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		rvContent.setLayoutManager(manager);
		rvContent.setAdapter(adapter);
		adapter.setListener(listener);
	}

	private boolean readOnly;
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public View createContentView() {
		return null;
	}

    private boolean signed;

    /**
     * Calls the sign-up API for classId; a successful call whose data result is true posts 4,
     * which opens the selected course, and every other outcome stores errorMessage and posts 5.
     */
    private void checkSignIn() {
        loadingDialog = new LoadingDialog(getContext());
        SpecialApi.signUp(classId, new ResponseCallback<ResultBean>() {

            @Override
            public void onFailure(ApiError error) {
                if (isPageDestroyed()) {
                    return;
                }

                errorMessage = "接口请求失败";
                postStatus(5);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                if (isPageDestroyed()) {
                    return;
                }

                if (bean.isCode()) {
                    if (bean.getData().isResult()) {
                        postStatus(4);
                    } else {
                        errorMessage = bean.getData().getMessage();
                        postStatus(5);
                    }
                } else {
                    errorMessage = "接口请求失败";
                    postStatus(5);
                }
            }
        });
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (viewRefresh != null) {
			viewRefresh.beginRefreshing();
		}
	}
}
