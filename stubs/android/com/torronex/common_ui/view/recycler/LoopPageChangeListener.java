/*
 * Stand-in for the vendored RecyclerViewPager library (not served): passes page changes on with real
 * item positions instead of the looping adapter's raw positions.
 */
package com.torronex.common_ui.view.recycler;

public class LoopPageChangeListener implements OnPageChangedListener {

    private final LoopRecyclerViewPager pager;
    private final OnPageChangedListener listener;

    public LoopPageChangeListener(LoopRecyclerViewPager pager, OnPageChangedListener listener) {
        this.pager = pager;
        this.listener = listener;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        listener.onPageChanged(toReal(oldPosition), toReal(newPosition));
    }

    private int toReal(int position) {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        if (count <= 1) {
            return position;
        }
        return ((position - 1) % count + count) % count;
    }
}
