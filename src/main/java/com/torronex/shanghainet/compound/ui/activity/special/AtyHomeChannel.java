/*
 * Shows a two-column grid of channels on a screen whose back button closes it. onCreate inflates
 * and binds the layout, and initView sets the title and back action. setupRecycler, which initView
 * calls, creates the channel list and its adapter. Then loadChannels adds two fixed entries with
 * relative image paths and redraws the grid. Tapping an entry opens one of two pages chosen by its
 * class name. The pull-to-refresh callbacks reset or advance the page counter and call
 * loadChannels again.
 */
package com.torronex.shanghainet.compound.ui.activity.special;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.http.entity.special.SpecialInfoNew;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.HomeSpecialAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页频道
 */

public class AtyHomeChannel extends BiBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;

    private HomeSpecialAdapter adapter;

    private Handler handler;

    private RefreshLoadViewHolder refreshHelper;

    /**
     * 0-refresh 1-loadMore
     */
    private int loadMode;
    /**
     * Set to 1 on pull-to-refresh and raised by one per load-more request.
     */
    private int page;
    private List<SpecialInfoNew> pendingList;
    private List<SpecialInfoNew> channelList;

    /**
     * Does nothing while handler is null, including after onDestroy clears it.
     */
    private void sendMessage(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    private void initView() {
        viewBar.setTitleName("频道");
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        setupRecycler();
    }

    private void loadChannels() {
        SpecialInfoNew archimedes = new SpecialInfoNew();
        archimedes.setClassname("阿基米德");
        archimedes.setImagephoto("2018/09/img/pindaoPhoto/a345d-65412.png");
        channelList.add(archimedes);

        SpecialInfoNew knowledgeBase = new SpecialInfoNew();
        knowledgeBase.setClassname("上网知库");
        knowledgeBase.setImagephoto("2018/09/img/pindaoPhoto/123456.png");
        channelList.add(knowledgeBase);

        // channelList is the list handed to the adapter in setupRecycler, so the adapter is told
        // to redraw after the entries are added.
        adapter.notifyDataSetChanged();
    }

    private void setupRecycler() {
        channelList = new ArrayList<>();
        pendingList = new ArrayList<>();

        // Two equal columns per row, scrolling vertically in normal order.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(manager);
        adapter = new HomeSpecialAdapter(channelList);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View view) {
                // instanceof is also false for null, so any click whose data is not a
                // SpecialInfoNew is ignored.
                if (data == null || !(data instanceof SpecialInfoNew)) return;
                // Comparing from the literal keeps a null class name from throwing; such an entry
                // takes the else branch and opens the message page.
                if ("阿基米德".equals(((SpecialInfoNew) data).getClassname())) {
                    PageRouter.openAJMDList(AtyHomeChannel.this);
                } else {
                    PageRouter.openAlterMessage(AtyHomeChannel.this, "上网知库", "请到PC端期刊库进行查阅");
                }
            }
        });
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        loadMode = 0;
        loadChannels();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        loadMode = 1;
        loadChannels();
        // Returning true reports to BGARefreshLayout that loading more has begun.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_channel);
        ButterKnife.bind(this);

        // initView must run first: setupRecycler inside it creates channelList and adapter, which
        // loadChannels writes to.
        initView();
        loadChannels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
