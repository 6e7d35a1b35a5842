/*
 * Renders a two-column grid of course cards for a home tab that never scrolls by itself.
 * createContentView inflates the layout and then wires the adapter chain (CourseListAdapter
 * wrapped in LoadMoreWrapperAdapter) and the refresh layout. The host then fills courseList
 * through one of the three loaders or through replaceCourses. Every fill path clears and refills
 * the same courseList and ends in refreshAdapters, which sizes the grid to its row count before
 * notifying both adapters. Taps go through itemClickListener, which sends visitors to a login
 * prompt and everyone else to the course page with sourceCode.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import core.app.AppSession;
import ui.binding.ViewBinder;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.HomeCourseDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.polyv.model.PolyvInfo;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.AtyHomePager;
import com.torronex.shanghainet.compound.ui.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FrgHomeTabList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;
    private CourseListAdapter courseAdapter;
    private LoadMoreWrapperAdapter<PolyvInfo> wrapperAdapter;
    /**
     * Backing list handed to courseAdapter in setupAdapter. Every load path clears and refills it
     * in place, and it is never reassigned.
     */
    private List<CourseInfo> courseList = new ArrayList<>();
    /**
     * Read once when the fragment object is built, so a later change of user in the session is not
     * picked up here. An empty id becomes "", and the session must already hold a user at
     * construction time.
     */
    private String studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
    private String keyword = "";
    /**
     * Passed to PageRouter.openCourseWithType on each tap. It stays 100 until setSourceCode
     * changes it.
     */
    private int sourceCode = 100;
    private boolean initialized = true;

    public FrgHomeTabList() {
    }

    /**
     * Must run before setupAdapter and setupRefresh, which both use the views found here.
     */
    private void initView(View view) {
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyler_list);
        this.refreshLayout = (BGARefreshLayout)view.findViewById(R.id.bga_rl);
    }

    /**
     * courseAdapter draws courseList through HomeCourseDelegate, and wrapperAdapter wraps it with
     * the empty_load_error empty view. The RecyclerView is given the wrapper, not the inner
     * adapter.
     */
    private void setupAdapter() {
        this.courseAdapter = new CourseListAdapter(this.getActivity(), this.courseList);
        HomeCourseDelegate delegate = new HomeCourseDelegate(this.getActivity(), this.itemClickListener);
        this.courseAdapter.addItemViewDelegate(delegate);
        this.wrapperAdapter = new LoadMoreWrapperAdapter(this.courseAdapter);
        this.wrapperAdapter.setEmptyView(R.layout.empty_load_error);
        if (this.recyclerView != null) {
            // two-column grid that never scrolls on its own; its height is set in adjustListHeight()
            LinearLayoutManager manager = new GridLayoutManager(this.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(manager);
            // 8 dp gutters for 2 columns, matching the span count of the grid manager above.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(DensityUtils.dp2px(this.getActivity(), 8.0F), 2);
            this.recyclerView.addItemDecoration(decoration);
            this.recyclerView.setAdapter(this.wrapperAdapter);
        }

    }

    /**
     * Needs refreshLayout from initView. Registering this fragment as delegate routes
     * pull-to-refresh and load-more events to the two BGA callbacks below.
     */
    private void setupRefresh() {
        this.refreshLayout.setDelegate(this);
        this.refreshViewHolder = new RefreshLoadViewHolder(this.getActivity(), true, true);
        this.refreshLayout.setRefreshViewHolder(this.refreshViewHolder);
        this.refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    /**
     * Bound into HomeCourseDelegate in setupAdapter. Items that are not CourseInfo are ignored.
     */
    ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object item, View view) {
            if (item != null && item instanceof CourseInfo) {
                // Assumes the host activity is AtyHomePager; with any other host this cast fails.
                if (((AtyHomePager)FrgHomeTabList.this.getActivity()).isVisitor) {
                    FrgHomeTabList.this.showLoginDialog();
                    return;
                }

                CourseInfo info = (CourseInfo)item;
                PageRouter.openCourseWithType(FrgHomeTabList.this.getActivity(), null, info, FrgHomeTabList.this.sourceCode);
            }

        }
    };

    /**
     * Confirming opens the login page and finishes the host activity; cancelling does nothing.
     */
    private void showLoginDialog() {
        LoadingDialog.showConfirm("提示", "请先登录", "取消", "确定", this.getActivity(), new LoadingDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                PageRouter.openLogin(FrgHomeTabList.this.getActivity());
                FrgHomeTabList.this.getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Only taps made after this call are affected, because the click handler reads the field at
     * click time.
     */
    public void setSourceCode(int sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
    }

    /**
     * Fill path for data fetched elsewhere. The list is cleared and refilled in place, so
     * courseAdapter keeps the same list instance, and a null list fails at addAll.
     */
    public void replaceCourses(List<CourseInfo> list) {
        this.courseList.clear();
        this.courseList.addAll(list);
        this.refreshAdapters();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        return false;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(this.getActivity(), R.layout.frg_home_tab_list, null);
        this.initView(view);
        this.setupAdapter();
        this.setupRefresh();
        return view;
    }

    public void loadFeaturedCourses() {
        // The three loaders make the same call and differ only in the third argument (2 here, 1
        // and 0 below) and in the otherType tag written on each item ("10", "8", "6").
        CourseListApi.getElectiveCourseList(1, 1, 2, 1, 6, this.studentId, new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                FrgHomeTabList.this.isPageDestroyed();
            }

            @Override
            public void onSuccess(CourseXuanKCGet response) {
                if (!FrgHomeTabList.this.isPageDestroyed()) {
                    // Only a successful, non-empty list replaces the grid. A failed, null or empty
                    // response keeps what is already shown.
                    if (response != null && response.isCode() && response.getData() != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        // Each item is tagged with fileType "2" and this loader's otherType before
                        // it enters courseList.
                        for(int index = 0; index < response.getData().getList().size(); ++index) {
                            ((CourseInfo)response.getData().getList().get(index)).setFileType("2");
                            ((CourseInfo)response.getData().getList().get(index)).setOtherType("10");
                        }

                        FrgHomeTabList.this.courseList.clear();
                        FrgHomeTabList.this.courseList.addAll(response.getData().getList());
                        FrgHomeTabList.this.refreshAdapters();
                    }
                }

            }
        });
    }

    public void loadSelectedCourses() {
        // Same flow as loadFeaturedCourses, with third argument 1 and otherType "8".
        CourseListApi.getElectiveCourseList(1, 1, 1, 1, 6, this.studentId, new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                FrgHomeTabList.this.isPageDestroyed();
            }

            @Override
            public void onSuccess(CourseXuanKCGet response) {
                if (!FrgHomeTabList.this.isPageDestroyed()) {
                    if (response != null && response.isCode() && response.getData() != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        for(int index = 0; index < response.getData().getList().size(); ++index) {
                            ((CourseInfo)response.getData().getList().get(index)).setFileType("2");
                            ((CourseInfo)response.getData().getList().get(index)).setOtherType("8");
                        }

                        FrgHomeTabList.this.courseList.clear();
                        FrgHomeTabList.this.courseList.addAll(response.getData().getList());
                        FrgHomeTabList.this.refreshAdapters();
                    }
                }

            }
        });
    }

    public void loadRequiredCourses() {
        // Same flow as loadFeaturedCourses, with third argument 0 and otherType "6".
        CourseListApi.getElectiveCourseList(1, 1, 0, 1, 6, this.studentId, new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                FrgHomeTabList.this.isPageDestroyed();
            }

            @Override
            public void onSuccess(CourseXuanKCGet response) {
                if (!FrgHomeTabList.this.isPageDestroyed()) {
                    if (response != null && response.isCode() && response.getData() != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                        for(int index = 0; index < response.getData().getList().size(); ++index) {
                            ((CourseInfo)response.getData().getList().get(index)).setFileType("2");
                            ((CourseInfo)response.getData().getList().get(index)).setOtherType("6");
                        }

                        FrgHomeTabList.this.courseList.clear();
                        FrgHomeTabList.this.courseList.addAll(response.getData().getList());
                        FrgHomeTabList.this.refreshAdapters();
                    }
                }

            }
        });
    }

    /**
     * Height is set before notifying, so the grid already has its new size when items rebind. Both
     * adapters are notified because the RecyclerView observes the wrapper.
     */
    public void refreshAdapters() {
        this.adjustListHeight();
        if (this.courseAdapter != null) {
            this.courseAdapter.notifyDataSetChanged();
        }

        if (this.wrapperAdapter != null) {
            this.wrapperAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Height is rows times 169 dp. For example, 5 courses is odd, so 5/2+1 = 3 rows, while 4
     * courses give 2 rows. Seven or more are capped at 3 rows, and an empty list still reserves 1
     * row.
     */
    public void adjustListHeight() {
        int itemHeight = DensityUtils.dp2px(this.getActivity(), 169.0F);
        int size = this.courseList.size();
        // two items per row, at most three rows
        int rows = 1;
        if (size > 0) {
            if (size > 6) {
                rows = 3;
            } else if (size % 2 == 1) {
                rows = size / 2 + 1;
            } else {
                rows = size / 2;
            }
        }

        // -1 is MATCH_PARENT width. The 10 side margins are raw pixels, not dp, and the params
        // type assumes a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, rows * itemHeight);
        params.leftMargin = 10;
        params.rightMargin = 10;
        this.recyclerView.setLayoutParams(params);
    }

}
