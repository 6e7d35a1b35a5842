package com.easefun.polyvsdk.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the last item is fully visible.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int currentPage = 1; // Sets the starting page index
    private LinearLayoutManager mLinearLayoutManager;
    protected EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // A dy of 0 comes from layout passes, not from the user scrolling.
        if(dy == 0){
            return;
        }
        int visibleItemCount = view.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        // 最后一个完全显示出来的item
        int lastCompletelyVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Loading ends only when the item count grows. If a load adds nothing, no further page is
        // requested until refresh.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Page 1 is assumed loaded at start, so the first request is for page 2.
        if (!loading && (visibleItemCount > 0) && (lastCompletelyVisiblePosition >= totalItemCount - 1)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }
    /**
     * On Load More 在此回调中加载更多
     */
    public abstract void onLoadMore(int currentPage);
    /**
     * Set state Refresh
     */
    public void refresh() {
        // After a reset the next load again asks for page 2.
        loading = true;
        previousTotal = 0;
        currentPage = 1;
    }
}
