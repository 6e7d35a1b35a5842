/*
 * Stand-in for the vendored RecyclerViewPager library (not served): wraps an adapter for looping. With
 * more than one item, raw position 0 repeats the last item and raw position count+1 repeats the first,
 * so positions 1..count are the real items.
 */
package com.torronex.common_ui.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LoopPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView.Adapter<VH> adapter;

    public LoopPagerAdapter(LoopRecyclerViewPager pager, RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<VH> getWrappedAdapter() {
        return adapter;
    }

    private boolean looping() {
        return adapter.getItemCount() > 1;
    }

    /**
     * 包装后的位置对应的真实位置
     */
    public int getRealPosition(int position) {
        if (!looping()) {
            return position;
        }
        int count = adapter.getItemCount();
        return ((position - 1) % count + count) % count;
    }

    @Override
    public int getItemCount() {
        return looping() ? adapter.getItemCount() + 2 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(getRealPosition(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, getRealPosition(position));
    }
}
