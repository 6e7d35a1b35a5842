/*
 * Shows a vertical list of courses for one special class, with pull-to-refresh and load-more. The
 * courses come from the stationary or the channel course endpoint, chosen by the isStationary
 * extra. onCreate binds the views, reads isStationary, classid and title from the intent, builds
 * the adapter, creates the handler and starts a refresh. Network callbacks store the reply in
 * newItems and post message 0 or 1. The handler applies the reply to items, stops the active
 * spinner and, after a success, switches between the list and an empty image. Tapping a row opens
 * that course.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.SpecialBean5;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.TextLessonAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpecialLessonListActivity extends BiBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;

    /**
     * Filled by readIntent: isStationary picks the endpoint, classId is sent to either endpoint,
     * and title replaces the bar title when it is not empty.
     */
    private boolean isStationary = false;
    private String classId;
    private String title;

    /**
     * Posts result code 0 (success) or 1 (failure); any message sent while handler is still null
     * is dropped.
     */
    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Keeps exactly one of the empty image and the list visible.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            emptyImage.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looked up with findViewById in initView rather than bound, so it is null until initView
     * runs, and showEmptyView must not be called before then.
     */
    private ImageView emptyImage;

    private void initView() {
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // An empty title from the intent leaves the layout's own title in place.
        if (!StringUtils2.isEmpty(title)) {
            viewBar.setTitleName(title);
        }

        // emptyImage is assigned before initAdapter so the view is ready before any refresh result
        // arrives.
        emptyImage = (ImageView) findViewById(R.id.imageView);
        initAdapter();
    }

    /**
     * Both branches send classId and treat a reply the same way: a true isCode puts the inner list
     * into newItems, or an empty list if it is null, then posts 0; a failure or a false isCode
     * posts 1.
     */
    private void loadData() {
        if (isStationary) {
            SpecialApi.loadStationaryCourseList(classId, new ResponseCallback<SpecialBean5>() {
                @Override
                public void onFailure(ApiError error) {
                    sendMessage(1);
                }

                @Override
                public void onSuccess(SpecialBean5 bean) {
                    if (bean.isCode()) {
                        // newItems is assigned before sendMessage(0) because the handler reads it
                        // when the message arrives.
                        newItems = bean.getData().getData();
                        if (newItems == null) {
                            newItems = new ArrayList<>();
                        }
                        sendMessage(0);
                    } else {
                        sendMessage(1);
                    }
                }
            });
        } else {
            SpecialApi.loadChannelCourseList(classId, new ResponseCallback<SpecialBean5>() {
                @Override
                public void onFailure(ApiError error) {
                    sendMessage(1);
                }

                @Override
                public void onSuccess(SpecialBean5 bean) {
                    if (bean.isCode()) {
                        newItems = bean.getData().getData();
                        if (newItems == null) {
                            newItems = new ArrayList<>();
                        }
                        sendMessage(0);
                    } else {
                        sendMessage(1);
                    }
                }
            });

        }
    }

    /**
     * Reads the extras "isStationary", "classid" and "title". If reading throws, classId and title
     * become "" while isStationary keeps any value already read.
     */
    private void readIntent() {
        try {
            if (getIntent() != null) {
                isStationary = getIntent().getBooleanExtra("isStationary", false);
                classId = getIntent().getStringExtra("classid");
                title = getIntent().getStringExtra("title");
            }
        } catch (Exception e) {
            Logger.error(e);
            classId = "";
            title = "";
        }
    }

    private Handler handler;

    private void initHandler() {
        // Handler(Callback) uses the Looper of the thread that builds it, the main thread from
        // onCreate, so handleMessage may change views.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        //数据失败
                        if (loadMode == 0) {
                            // loadMode picks which spinner to stop, so a failed refresh or
                            // load-more does not keep spinning.
                            viewRefresh.endRefreshing();
                        } else {
                            viewRefresh.endLoadingMore();
                        }
                        Toaster.showGlobal("数据加载失败");
                        break;
                    }
                    case 0: {
                        //请求成功
                        if (loadMode == 0) {
                            //刷新
                            items.clear();
                            // Example: 4 shown courses and a reply of 2 leave items with exactly
                            // those 2 after a refresh.
                            items.addAll(newItems);
                            adapter.notifyDataSetChanged();
                            viewRefresh.endRefreshing();
                        } else {
                            //加载更多
                            if (newItems.size() == 0) {
                                // An empty load-more reply only changes the footer to the
                                // no-more-data text; a non-empty one is appended and the footer is
                                // reset.
                                refreshViewHolder.hideLoadingMoreImg();
                                refreshViewHolder.updateLoadingMoreText("没有更多数据");
                            } else {
                                items.addAll(newItems);
                                adapter.notifyDataSetChanged();
                                refreshViewHolder.showLoadingMoreImg();
                                refreshViewHolder.updateLoadingMoreText("加载更多");
                            }
                            viewRefresh.endLoadingMore();
                        }

                        // Runs only after a success, so a failure leaves visibility unchanged. For
                        // example, a refresh returning 0 courses empties items, which shows the
                        // image and hides the list.
                        if (items != null && items.size() > 0) {
                            showEmptyView(false);
                        } else {
                            showEmptyView(true);
                        }

                        break;
                    }
                }

                // Returning false lets the Handler's own handleMessage run, which does nothing for
                // a plain Handler.
                return false;
            }
        });
    }

    private LoadMoreWrapperAdapter dataHelper;
    private CourseListAdapter videoHelper;
    private List<CourseInfo> items;
    private List<CourseInfo> newItems;
    private int page;
    /**
     * Set by the delegate methods before loadData and read when the reply is handled.
     */
    private int loadMode;//0 刷新 1 加载
    private TextLessonAdapter adapter;
    private RefreshLoadViewHolder refreshViewHolder;

    /**
     * The adapter keeps the same items list object, so items is only cleared or appended to, never
     * reassigned.
     */
    private void initAdapter() {
        items = new ArrayList<>();
        newItems = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(manager);

        refreshViewHolder = new RefreshLoadViewHolder(this, false, true);
        viewRefresh.setDelegate(this);
        viewRefresh.setRefreshViewHolder(refreshViewHolder);

        adapter = new TextLessonAdapter(items);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view) {
                // The clicked object is cast to CourseInfo without a null check and passed to the
                // router with null as the second argument.
                PageRouter.openCourse(SpecialLessonListActivity.this, null, (CourseInfo) object);
            }
        });
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh resets page to 1 and sets loadMode 0 so the handler replaces items.
        page = 1;
        loadMode = 0;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The endpoints return the whole list at once, so a non-empty list has nothing more to add.
        if (!items.isEmpty()) {
            return false;
        }
        page++;
        loadMode = 1;
        loadData();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_lesson_list);

        ButterKnife.bind(this);
        // readIntent must come before initView, which shows title, and before the refresh, which
        // sends classId.
        readIntent();

        initView();
        initHandler();
        // The handler must exist before viewRefresh.beginRefreshing() is called, since sendMessage drops
        // messages while handler is null.
        viewRefresh.beginRefreshing();
    }
}
