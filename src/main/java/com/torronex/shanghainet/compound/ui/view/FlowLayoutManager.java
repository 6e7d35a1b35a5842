/*
 * Lays RecyclerView items out in rows, wrapping to a new row when the next item would pass the
 * right padding edge. Each layout pass detaches every view and places all items from scratch at
 * their measured sizes.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：列表项从左到右排列，一行放不下时换行（搜索热词、搜索历史）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        // Every item is laid out, visible or not, and views are rebound on each pass.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // The x > left test puts an item wider than the row on a row of its own instead of
            // skipping lines. With the right edge at 300, x at 250 and width 80, the end is 330,
            // so the item starts a new row at left.
            if (x + width > right && x > left) {
                x = left;
                // The next row starts below the tallest item of the previous row.
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
