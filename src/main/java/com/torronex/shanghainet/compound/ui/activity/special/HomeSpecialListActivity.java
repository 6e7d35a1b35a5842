/*
 * Shows a two-column grid of special topics with pull-to-refresh and load-more. The isStationary
 * extra chooses which of two list endpoints is called. onCreate reads the extras, sets up the
 * views and adapter, creates the handler, then starts a refresh; BGARefreshLayout calls back into
 * this delegate, which sets loadMode and calls loadData. The network callback stores the reply in
 * newItems and posts message 0 or 1, and the handler then applies it to items and ends the active
 * spinner. items, newItems and loadMode are the state these steps share, so loadMode must be set
 * before each request.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.Toaster;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.http.entity.special.SpecialBean4;
import com.torronex.http.entity.special.SpecialInfoNew;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.HomeSpecialAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialListActivity extends BiBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;

    /**
     * Intent key onCreate reads to pick the stationary or channel mode.
     */
    public static final String EXTRA_IS_STATIONARY = "isStationary";

    /**
     * Intent key for the type string that loadData sends to the stationary class list.
     */
    public static final String EXTRA_NAME_TYPE = "nameType";

    /**
     * Chooses the endpoint in loadData and whether a fixed title is shown, and is passed on when a
     * topic is opened.
     */
    private boolean isStationary = false;

    private String nameType = "";

    /**
     * Posts result code 0 (success) or 1 (failure) to the handler; once onDestroy has cleared
     * handler, a late network reply is dropped here instead of touching views.
     */
    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Uses viewBar, so it must run after ButterKnife.bind; the back button finishes the activity
     * and the right button does nothing.
     */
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

        // Only the stationary mode replaces the title with fixed text; otherwise the layout's
        // title stays.
        if (isStationary) {
            viewBar.setTitleName("本专题线上拓展资料");
        }

        // initAdapter creates items before any refresh can begin, so the delegate methods never
        // see a null list.
        initAdapter();
    }

    /**
     * Both branches treat a reply the same way: a true isCode puts the inner data list into
     * newItems, or an empty list if it is null, then posts 0; a failure or a false isCode posts 1.
     */
    private void loadData() {
        if (isStationary) {
            // Only the stationary endpoint takes nameType; the channel endpoint takes no argument.
            SpecialApi.loadStationaryClassList(nameType, new ResponseCallback<SpecialBean4>() {
                @Override
                public void onFailure(ApiError error) {
                    sendMessage(1);
                }

                @Override
                public void onSuccess(SpecialBean4 bean) {
                    // newItems is assigned before sendMessage(0) because the handler reads it when
                    // the message arrives.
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
        } else {
            SpecialApi.loadFrequencyChannels(new ResponseCallback<SpecialBean4>() {
                @Override
                public void onFailure(ApiError error) {
                    sendMessage(1);
                }

                @Override
                public void onSuccess(SpecialBean4 bean) {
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

    private Handler handler;

    /**
     * Handler(Callback) binds to the Looper of the calling thread, the main thread in onCreate, so
     * handleMessage may update views whichever thread the network callback ran on.
     */
    private void initHandler() {
        handler = new Handler(new android.os.Handler.Callback() {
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
                            // For example, items holding 5 topics and a reply of 3 leaves items
                            // with exactly those 3, and the whole grid is redrawn.
                            items.addAll(newItems);
                            adapter.notifyDataSetChanged();
                            viewRefresh.endRefreshing();
                        } else {
                            //加载更多
                            if (newItems.size() == 0) {
                                // An empty load-more reply hides the footer image and shows the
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
                        break;
                    }
                }

                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    private LoadMoreWrapperAdapter dataHelper;
    private CourseListAdapter videoHelper;
    private List<SpecialInfoNew> items;
    private List<SpecialInfoNew> newItems;
    private int page;
    /**
     * Set by the delegate methods just before loadData and read only when the reply's message is
     * handled.
     */
    private int loadMode;//0 刷新 1 加载
    private HomeSpecialAdapter adapter;
    private RefreshLoadViewHolder refreshViewHolder;

    /**
     * The adapter keeps the same items list object, so the handler must mutate items in place and
     * then call notifyDataSetChanged; assigning a new list would not reach the adapter.
     */
    private void initAdapter() {
        items = new ArrayList<>();
        newItems = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(manager);

        refreshViewHolder = new RefreshLoadViewHolder(this, false, true);
        // Registers this activity so pulls and scroll-to-bottom call the two delegate methods
        // below.
        viewRefresh.setDelegate(this);
        viewRefresh.setRefreshViewHolder(refreshViewHolder);

        adapter = new HomeSpecialAdapter(items);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view) {
                SpecialInfoNew item = (SpecialInfoNew) object;
                // The null check guards the cast result before routing to the lesson list with the
                // current mode, the topic's class id and its name.
                if (item != null) {
                    PageRouter.openSpecialLessonList(HomeSpecialListActivity.this, isStationary, item.getClassid(), item.getClassname());
                }
            }
        });
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh resets page to 1 and sets loadMode 0 so the handler replaces items instead of
        // appending.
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
        setContentView(R.layout.activity_home_special_list);

        ButterKnife.bind(this);

        try {
            if (getIntent() != null) {
                isStationary = getIntent().getBooleanExtra(EXTRA_IS_STATIONARY, false);
                // getStringExtra returns null when the extra is absent, which replaces the ""
                // default.
                nameType = getIntent().getStringExtra(EXTRA_NAME_TYPE);
            }
        } catch (Exception e) {
            // On an exception the error is logged and the defaults stay.
            Logger.error(e);
        }

        initView();
        // The handler must exist before viewRefresh.beginRefreshing() is called, since sendMessage drops
        // messages while handler is null.
        initHandler();
        // beginRefreshing calls onBGARefreshLayoutBeginRefreshing, so the first load takes the
        // same path as a pull.
        viewRefresh.beginRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing queued messages and nulling handler keeps pending results from touching
            // views after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
