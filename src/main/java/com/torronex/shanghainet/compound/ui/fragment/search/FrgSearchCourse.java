/*
 * Shows paged course search results for a keyword and sort order in a pull-to-refresh list. A
 * refresh or load-more from BGARefreshLayout first sets page and refreshing. It then calls
 * loadCourses, which asks CourseListApi for that page. The callback fills the shared courses list
 * and posts 0 or 1 to handler, which ends the matching layout state, notifies the adapter, toggles
 * the empty image and reports the count to countListener. Keyword changes from outside and sort
 * radio changes restart the list from page 1 by beginning a refresh.
 */
package com.torronex.shanghainet.compound.ui.fragment.search;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.search.SearchCourse;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.CourseLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.dialog.LoadingDialog;

public class FrgSearchCourse extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private List<CourseInfo> courses = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; a refresh resets it to 1 and each load-more
     * adds one before the request.
     */
    private int page = 1;
    /**
     * Sort code sent with each request; the three radio buttons set it to "0", "1" or "2" and then
     * restart from page 1.
     */
    private String sortType = "0";
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private RefreshLoadViewHolder refreshHolder;
    private BGARefreshLayout refreshLayout;
    private RadioButton sortRadio1;
    private RadioButton sortRadio2;
    private RadioButton sortRadio3;
    private CourseLessonAdapter adapter;
    private String keyword = "";
    private CountListener countListener;

    /**
     * True while the pending request is a refresh and false for a load-more; the handler reads it
     * to choose endRefreshing or endLoadingMore, and loadCourses reads it to decide whether to
     * clear the list.
     */
    private boolean refreshing = true;

    // 0: data loaded, 1: request failed
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The handler runs on the looper of the thread that built the fragment, so the
            // callbacks in loadCourses only post a code and all view work happens here.
            switch (message.what) {
                case 0:
                    if (refreshing)
                        refreshLayout.endRefreshing();
                    else
                        refreshLayout.endLoadingMore();
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (refreshing)
                        refreshLayout.endRefreshing();
                    else {
                        // A failed load-more rolls page back, so the next load-more asks for the
                        // same page again: page 3 fails, page returns to 2, and the next attempt
                        // requests 3 again.
                        page -= 1;
                        refreshLayout.endLoadingMore();
                    }
                    break;
                default:
                    return false;
            }
            // Both outcomes refresh the empty image and report the count; countListener is called
            // without a null check, so it must be set before the first response arrives.
            updateEmptyState();
            return false;
        }
    });

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyler_list);
        emptyImage = view.findViewById(R.id.imageView);
        refreshLayout = view.findViewById(R.id.bga_rl);
        sortRadio1 = view.findViewById(R.id.rb_px_1);
        sortRadio2 = view.findViewById(R.id.rb_px_2);
        sortRadio3 = view.findViewById(R.id.rb_px_3);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseLessonAdapter(courses, "");
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view) {
                if (data == null || !(data instanceof CourseInfo))
                    return;
                // When MyApplication.initialized is true the tap only shows the login prompt;
                // otherwise the course is opened through PageRouter.
                if (MyApplication.initialized) {
                    showLoginDialog();
                } else {
                    CourseInfo courseInfo = (CourseInfo) data;
                    PageRouter.openCourseWithType(getActivity(), null, courseInfo, 100);
                }
            }
        });
    }

    private void showEmptyView(boolean empty) {
        if (empty) {
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        refreshHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshHolder);
        refreshHolder.updateLoadingMoreText("加载更多");
    }

    private void updateEmptyState() {
        // A null or empty list shows the empty image in place of the list.
        showEmptyView(courses == null || courses.size() <= 0);
        if (courses != null)
            countListener.onCountChanged(courses.size());
    }

    private void initRadioListeners() {
        sortRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button acts, because the button being unchecked also
                // fires with false; this gives one refresh per sort change.
                if (b) {
                    sortType = "0";
                    if (refreshLayout != null)
                        refreshLayout.beginRefreshing();
                }
            }
        });
        sortRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sortType = "1";
                    if (refreshLayout != null)
                        refreshLayout.beginRefreshing();
                }
            }
        });
        sortRadio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sortType = "2";
                    if (refreshLayout != null)
                        refreshLayout.beginRefreshing();
                }
            }
        });
    }

    private void showLoginDialog() {
        LoadingDialog.showConfirm("提示", "请先登录", "取消", "确定", getActivity(), new LoadingDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PageRouter.openLogin(getActivity());
                // Confirming opens the login page and finishes the host activity; cancel does
                // nothing.
                getActivity().finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        refreshing = true;
        loadCourses();
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Unlike setKeyword, this also starts a refresh, which goes through
     * onBGARefreshLayoutBeginRefreshing and so reloads from page 1; before the view exists only
     * the keyword is stored.
     */
    public void searchByKeyword(String keyword) {
        this.keyword = keyword;
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page += 1;
        refreshing = false;
        loadCourses();
        // Returning true tells the layout a load is in progress, so its loading-more state stays
        // until the handler calls endLoadingMore.
        return true;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.frg_search_course, null);
        initViews(view);
        initRefresh();
        initRadioListeners();
        // The first page loads as soon as the view is built, using whatever keyword was set
        // beforehand, or the empty string.
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();

        return view;
    }

    public void setKeyword(String newQ) {
        keyword = newQ;
    }

    public void loadCourses() {
        // page is sent as a decimal string, for example page 2 becomes "2".
        CourseListApi.searchHotCourseList(page + "", sortType, keyword, new ResponseCallback<SearchCourse>() {
            @Override
            public void onFailure(ResponseCallback.ApiError err) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(SearchCourse b) {
                if (b.isCode() && b.getData() != null) {
                    // A refresh clears the old items only once a good response arrives, so a
                    // failed refresh keeps the previous results on screen.
                    if (refreshing) {
                        courses.clear();
                    }

                    // An empty page still counts as success: nothing is added, page stays
                    // advanced, and the handler ends loading normally.
                    if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                        List<CourseInfo> newCourses = b.getData().getData();
                        courses.addAll(newCourses);
                    }

                    handler.sendEmptyMessage(0);
                } else {
                    // A response whose code check fails or whose data is null is handled like a
                    // network failure.
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }
}
