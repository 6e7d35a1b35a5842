/*
 * Extends the library's normal refresh header and footer with a switch for pull-down refresh and
 * with methods that change the footer text and spinner after the footer exists. The pull-down flag
 * is kept until the holder is attached to a layout and applied then.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 下拉刷新、上拉加载的头部和底部：可分别关闭加载更多和下拉刷新，底部文字和加载图标可单独设置
 */
public class RefreshLoadViewHolder extends BGANormalRefreshViewHolder {

    private final boolean pullDownEnabled;

    public RefreshLoadViewHolder(Context context, boolean loadMoreEnabled, boolean pullDownEnabled) {
        super(context, loadMoreEnabled);
        this.pullDownEnabled = pullDownEnabled;
    }

    @Override
    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        super.setRefreshLayout(refreshLayout);
        // Applied after super, at the first point where the layout is known.
        refreshLayout.setPullDownRefreshEnable(pullDownEnabled);
    }

    /**
     * 底部的提示文字，如"加载更多"、"没有更多数据"
     */
    public void updateLoadingMoreText(String text) {
        // Stored for footers built later; the direct setText covers a footer that already exists.
        setLoadingMoreText(text);
        if (mFooterStatusTv != null) {
            mFooterStatusTv.setText(text);
        }
    }

    public void hideLoadingMoreImg() {
        // Null until the footer view has been created; until then these calls do nothing.
        if (mFooterChrysanthemumIv != null) {
            mFooterChrysanthemumIv.setVisibility(View.GONE);
        }
    }

    public void showLoadingMoreImg() {
        if (mFooterChrysanthemumIv != null) {
            mFooterChrysanthemumIv.setVisibility(View.VISIBLE);
        }
    }
}
