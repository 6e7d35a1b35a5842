/*
 * Stand-in for the vendored RecyclerViewPager library (not served): a RecyclerView that settles on one
 * page at a time (PagerSnapHelper) and reports page changes. getAdapter() returns the adapter the caller
 * gave when it was wrapped in a LoopPagerAdapter. Fling factor and trigger offset are kept but paging
 * is left to the snap helper.
 */
package com.torronex.common_ui.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    private int currentPosition;
    private boolean singlePageFling;
    private float flingFactor;
    private float triggerOffset;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * The flag is stored but never read, so flings here settle through the PagerSnapHelper alone;
     * the library's RecyclerViewPager uses it to limit a fling to one page.
     */
    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    /**
     * 当前页在包装后的适配器中的位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.remove(listener);
    }

    @Override
    public Adapter getAdapter() {
        Adapter adapter = super.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        pageTo(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        pageTo(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != NO_POSITION) {
                pageTo(position);
            }
        }
    }

    private void pageTo(int position) {
        int old = currentPosition;
        if (old == position) {
            return;
        }
        currentPosition = position;
        for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
            listener.onPageChanged(old, position);
        }
    }
}
